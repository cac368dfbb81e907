/*
 * Serializable saved-game record with the same fields as SavedBoardGame except OpponentName and
 * OpponentELO; SavedBoardGameHelper.migrate converts it into the current form.
 */
package elmelio.ui.games;

import java.io.Serializable;

import elmelio.utility.DateTime;

public class SavedBoardGameOLD  implements Serializable
{    
	public String	Title           		= "";	
	public String 	Description 			= "";	
	
	
	public long		Created					= DateTime.Now().getTicks();
	public long 	WhitePlayerDuration		= 0;
	public long 	BlackPlayerDuration		= 0;
	public boolean 	IsSinglePlayer 			= true;		
	public boolean 	MyColorIsWhite 			= true;

	
	public boolean	BeginWhites 			= true;
		
	public String BoardData	 				= "";
	public String History	 				= ""; 
	public String CustomData 				= "";
	
	
	
    
	public SavedBoardGameOLD() 
	{
		
	}
	
	public void InitData()
	{       
	}   
}

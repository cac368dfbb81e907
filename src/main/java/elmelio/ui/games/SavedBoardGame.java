/*
 * Serializable record of one saved board game: title, opponent, timing, player mode and color,
 * plus board, history and custom data kept as strings.
 */
package elmelio.ui.games;

import java.io.Serializable;

import elmelio.utility.DateTime;

public class SavedBoardGame  implements Serializable
{    
	public String	Title           		= "";	
	public String 	Description 			= "";	
	public String 	OpponentName 			= "";
	public float  	OpponentELO 			= 0;
	
	/**
	 * Stamped with the current time at construction.
	 */
	public long		Created					= DateTime.Now().getTicks();
	public long 	WhitePlayerDuration		= 0;
	public long 	BlackPlayerDuration		= 0;
	public boolean 	IsSinglePlayer 			= true;		
	public boolean 	MyColorIsWhite 			= true;

	
	public boolean	BeginWhites 			= true;
		
	public String BoardData	 				= "";
	public String History	 				= ""; 
	public String CustomData 				= "";
	
	
	
    
	public SavedBoardGame() 
	{
		
	}	
}

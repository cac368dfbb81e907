/*
 * Builds SavedBoardGame objects field by field, either duplicating an existing one or converting
 * the older SavedBoardGameOLD form, singly or as a list.
 */
package elmelio.ui.games;

import java.util.ArrayList;
import java.util.List;

public class SavedBoardGameHelper 
{

	public static SavedBoardGame copy(SavedBoardGame source)
	{
		// The new object's own Created stamp is overwritten below. OpponentName and OpponentELO
		// are not assigned, so the copy keeps their defaults: an empty name and 0.
		SavedBoardGame newSavedGame = new SavedBoardGame();
		
		newSavedGame.Title           	= source.Title;	
		newSavedGame.Description 		= source.Description;	
		
		newSavedGame.Created			= source.Created;
		newSavedGame.WhitePlayerDuration= source.WhitePlayerDuration;
		newSavedGame.BlackPlayerDuration= source.BlackPlayerDuration;
		newSavedGame.IsSinglePlayer 	= source.IsSinglePlayer;		
		newSavedGame.MyColorIsWhite 	= source.MyColorIsWhite;

		newSavedGame.BeginWhites 		= source.BeginWhites;
			
		newSavedGame.BoardData	 		= source.BoardData;
		newSavedGame.History	 		= source.History; 
		newSavedGame.CustomData 		= source.CustomData;
		
		return newSavedGame;
	}
	
	public static SavedBoardGame migrate(SavedBoardGameOLD source)
	{
		// SavedBoardGameOLD has no opponent fields, so migrated games get an empty OpponentName
		// and an OpponentELO of 0.
		SavedBoardGame newSavedGame = new SavedBoardGame();
		
		newSavedGame.Title           	= source.Title;	
		newSavedGame.Description 		= source.Description;	
		
		newSavedGame.Created			= source.Created;
		newSavedGame.WhitePlayerDuration= source.WhitePlayerDuration;
		newSavedGame.BlackPlayerDuration= source.BlackPlayerDuration;
		newSavedGame.IsSinglePlayer 	= source.IsSinglePlayer;		
		newSavedGame.MyColorIsWhite 	= source.MyColorIsWhite;

		newSavedGame.BeginWhites 		= source.BeginWhites;
			
		newSavedGame.BoardData	 		= source.BoardData;
		newSavedGame.History	 		= source.History; 
		newSavedGame.CustomData 		= source.CustomData;
		
		return newSavedGame;
	}
	
	public static List<SavedBoardGame> migrate(List<SavedBoardGameOLD> oldList)
	{
		List<SavedBoardGame> newList = new ArrayList<>();
		
		// Order is kept; a null list or a null element throws NullPointerException.
		for (SavedBoardGameOLD source : oldList)
		{
			SavedBoardGame newSavedGame = migrate(source);
			
			newList.add(newSavedGame);
		}
		
		return newList;
	}

}

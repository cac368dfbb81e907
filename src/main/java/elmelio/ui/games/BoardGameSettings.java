/*
 * Keeps board-game options and progress in the inherited Preferences store, and commits each
 * change at once. Saved games, the composed position and solved puzzle IDs are stored as
 * serialized strings. Each is read on first access and then cached in a field, so later edits
 * change the cached object and must be written back through the matching save method. The chosen
 * debut and chosen puzzle live in static fields shared by every instance. The previous/next
 * methods step through getBaseDebutes and getBasePuzzles, which here always return new empty
 * lists.
 */
package elmelio.ui.games;

import android.app.Activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import elmelio.utility.StringUtils;

public abstract class BoardGameSettings extends GameSettings {
	/**
	 * Static, so a choice made through one settings instance, such as from the debut dialog, is
	 * seen by every other instance until changed.
	 */
	protected static BoardGameDebut chosenDebut = null;
	protected static List<BoardGameDebut> debutes = null;
	protected static List<BoardGameDebut> allDebutes = null;
		
	public static boolean UseBoardComposition = false;
	
	protected static BoardGamePuzzle chosenPuzzle = null;
	protected static List<BoardGamePuzzle> puzzles = null;
	
	private final String ForceJumpsKey = "ForceJumps";
	
	public boolean UseOnlineAutoMatchLevel = false;
	public boolean OnlineAutoMatchLevel = false;
	
	public boolean UseSavedGames = false;
	public boolean UseReviewGames = false;
	private SavedBoardGame savedGameToLoad = null;
	/**
	 * Null until getSavedGames first runs; saveGames writes nothing while it is still null.
	 */
	private List<SavedBoardGame> savedGames = null;
	private final String SavedGamesKey = "SavedGames2";
	public boolean UseDebutes = false;
	
	protected BoardCompositionManager compositionManager = null;
	protected SavedBoardGame ComposedGamePosition = null;
	private final String ComposedGamePositionKey = "ComposedGamePosition";
	private final String ComposedGameLastPositionKey = "ComposedGameLastPosition";
	
	
	protected final String ChoosenDashboardKey = "ChoosenDashboard";
	
	public boolean UsePuzzles = false;
	
	private List<String> solvedPuzzles = null;
	private final String SolvedPuzzlesKey = "SolvedPuzzles";
	
	public abstract SavedGameViewController getSavedGameViewController(SavedBoardGame game);
	
	public BoardGameSettings(Activity activity) {
		super(activity);
	}

	@Override
	public boolean getForceJumps() {
		// Defaults to true when the key has never been written.
		return Preferences.getBoolean(ForceJumpsKey, true);
	}
	
	@Override
	public void setForceJumps(boolean value) {
		Preferences.edit().putBoolean(ForceJumpsKey, value).commit();
	}
	
	public SavedBoardGame getSavedGameToLoad() {
		return savedGameToLoad;
	}
	
	public void setSavedGameToLoad(SavedBoardGame game) {
		savedGameToLoad = game;
	}
	
	/**
	 * Loads once and caches. An empty store or a failed deserialization both leave the fresh empty
	 * list in place, and later calls return that cached list without reading Preferences again.
	 */
	@SuppressWarnings("unchecked")
	public List<SavedBoardGame> getSavedGames() {
		
		if (savedGames == null) {
			savedGames = new ArrayList<SavedBoardGame>();
			
			String data = Preferences.getString(SavedGamesKey, "");
			if (StringUtils.IsNullOrEmpty(data)) {
				return savedGames;
			}
	
			try {
				savedGames = (List<SavedBoardGame>)(ObjectSerializer.deserialize(data));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return savedGames;
	}
	
	/**
	 * Writes the cached list back as one serialized string. It does nothing if getSavedGames was
	 * never called, and a serialization failure is only printed, so the old stored value stays.
	 */
	public void saveGames() {
		
		if (savedGames != null) {
			try {
				String data = ObjectSerializer.serialize((Serializable)savedGames);
				
				Preferences.edit().putString(SavedGamesKey, data).commit();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Moves the shared selection one step back and returns it. At the first entry, with no
	 * selection, or when the current debut is not in the list, it returns null and changes
	 * nothing. Unlike the puzzle version it does not wrap.
	 */
	public BoardGameDebut getPreviousDebut() {
		BoardGameDebut current = getChosenDebut();
		
		if (current != null) {
			int ind = getBaseDebutes().indexOf(current);
			if (ind > 0) {
				chosenDebut = getBaseDebutes().get(ind - 1);
				return chosenDebut;
			}
		}
		return null;
	}
	
	public BoardGameDebut getNextDebut() {
		BoardGameDebut current = getChosenDebut();
		
		if (current != null) {
			// A debut missing from the list gives index -1, so with a nonempty list this branch
			// selects the first entry.
			int ind = getBaseDebutes().indexOf(current);
			if (ind < getBaseDebutes().size() - 1) {
				chosenDebut = getBaseDebutes().get(ind + 1);
				return chosenDebut;
			}
		}
		return null;
	}
	
	public BoardGameDebut getChosenDebut() {
		return chosenDebut;
	}
	
	public void setChosenDebut(BoardGameDebut debut) {
		chosenDebut = debut;
	}
		
	public List<BoardGameDebut> getBaseDebutes() {
		return new ArrayList<BoardGameDebut>();
	}
	
	public List<BoardGameDebut> getOpenDebutes() {
		return new ArrayList<BoardGameDebut>();
	}
	
	public List<BoardGameDebut> getSemiOpenDebutes() {
		return new ArrayList<BoardGameDebut>();
	}
	
	public List<BoardGameDebut> getClosedDebutes() {
		return new ArrayList<BoardGameDebut>();
	}
	
	public void setCompositionManager(BoardCompositionManager manager) {
		compositionManager = manager;
	}
	
	public BoardCompositionManager getCompositionManager() {
		return compositionManager;
	}
		
	/**
	 * Returns only the BoardData string kept by saveGameComposition; resetComposition leaves it in
	 * place.
	 */
	public String getLastCompositionData() {
		return Preferences.getString(ComposedGameLastPositionKey, "");
	}
	
	/**
	 * An empty stored string returns null without caching. A failed deserialization leaves the
	 * cache null, so both cases read Preferences again on the next call.
	 */
	public SavedBoardGame getGameComposition() {
		
		if (ComposedGamePosition == null) {
			String data = Preferences.getString(ComposedGamePositionKey, "");
			if (StringUtils.IsNullOrEmpty(data)) {
				return null;
			}
	
			try {
				ComposedGamePosition = (SavedBoardGame)(ObjectSerializer.deserialize(data));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return ComposedGamePosition;
	}

	/**
	 * Clears both the cache and the stored serialized composition, so getGameComposition returns
	 * null afterwards.
	 */
	public void resetComposition() {
		ComposedGamePosition = null;
		Preferences.edit().putString(ComposedGamePositionKey, "").commit();
	}

	public void saveGameComposition(SavedBoardGame composition) {
		if (composition != null) {
			ComposedGamePosition = composition;
		}
		else {
			return;
		}
		
		try {
			// Two separate commits: first the whole serialized game, then its BoardData alone
			// under the last-position key.
			String data = ObjectSerializer.serialize(ComposedGamePosition);
			Preferences.edit().putString(ComposedGamePositionKey, data).commit();
			Preferences.edit().putString(ComposedGameLastPositionKey, ComposedGamePosition.BoardData).commit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stored codes: 0 is Figures, 1 is Timer, anything else is History; an unset key reads as 0.
	 */
	public GameDashboardType getChoosenDashboard()
	{
		GameDashboardType type;
		int type_int;
		
		type_int = Preferences.getInt(ChoosenDashboardKey, 0);
		switch(type_int)
		{
		case 0:
			type = GameDashboardType.Figures;
			break;
		case 1:
			type = GameDashboardType.Timer;
			break;
		default:
			type = GameDashboardType.History;
			break;
		}
		return type;
	}
	
	public void setChoosenDashboard(GameDashboardType value)
	{
		switch(value)
		{
		case Figures:
			Preferences.edit().putInt(ChoosenDashboardKey, 0).commit();
			break;
		case Timer:
			Preferences.edit().putInt(ChoosenDashboardKey, 1).commit();
			break;
		default:
			Preferences.edit().putInt(ChoosenDashboardKey, 2).commit();
			break;
		}
	}
	
	/**
	 * Cycles the stored code 0, 1, 2 and back: a stored 2 becomes 3, wraps to 0 and is returned as
	 * Figures.
	 */
	public GameDashboardType ChangeDashboard()
	{
		int type;
		
		type = Preferences.getInt(ChoosenDashboardKey, 0);
		type++;
		if (type == 3)
		{
			type = 0;
		}
		
		Preferences.edit().putInt(ChoosenDashboardKey, type).commit();
		
		return getChoosenDashboard();
	}
	
	/**
	 * Unlike the debut navigation this wraps: with five puzzles, previous from index 0 selects
	 * index 4, and next from index 4 selects index 0.
	 */
	public BoardGamePuzzle getPreviousPuzzle() {
		BoardGamePuzzle current = getChosenPuzzle();
		
		if (current != null) {
			int ind = getBasePuzzles().indexOf(current);
			if (ind > 0) {
				chosenPuzzle = getBasePuzzles().get(ind - 1);
			}
			else {
				chosenPuzzle = getBasePuzzles().get(getBasePuzzles().size() - 1);	
			}
			
			return chosenPuzzle;
		}
		return null;
	}
	
	public BoardGamePuzzle getNextPuzzle() {
		BoardGamePuzzle current = getChosenPuzzle();
		
		if (current != null) {
			int ind = getBasePuzzles().indexOf(current);
			if (ind < getBasePuzzles().size() - 1) {
				chosenPuzzle = getBasePuzzles().get(ind + 1);
			}
			else {
				chosenPuzzle = getBasePuzzles().get(0);
			}
			
			return chosenPuzzle;
		}
		return null;
	}
	
	public BoardGamePuzzle getChosenPuzzle() {
		return chosenPuzzle;
	}
	
	public void setChosenPuzzle(BoardGamePuzzle puzzle) {
		chosenPuzzle = puzzle;
	}
		
	public List<BoardGamePuzzle> getBasePuzzles() {
		return new ArrayList<BoardGamePuzzle>();
	}

	/**
	 * Same lazy load-and-cache pattern as getSavedGames. The returned list is the cached one, so
	 * adding to it changes what saveSolvedPuzzles writes.
	 */
	@SuppressWarnings("unchecked")
	public List<String> getSolvedPuzzleIDList() {
		
		if (solvedPuzzles == null) {
			solvedPuzzles = new ArrayList<String>();
			
			String data = Preferences.getString(SolvedPuzzlesKey, "");
			if (StringUtils.IsNullOrEmpty(data)) {
				return solvedPuzzles;
			}
	
			try {
				solvedPuzzles = (List<String>)(ObjectSerializer.deserialize(data));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return solvedPuzzles;
	}
	
	public boolean isPuzzleSolved(String id) {
		
		List<String> solved = getSolvedPuzzleIDList();
		
		return solved.contains(id);
	}
	
	/**
	 * Returns true and saves only when the ID is new; a duplicate returns false and writes
	 * nothing.
	 */
	public boolean solvePuzzle(String id) {
		
		List<String> solved = getSolvedPuzzleIDList();
		
		if (!solved.contains(id)) {
			solved.add(id);
			saveSolvedPuzzles();
			return true;
		}
		return false;
	}
	
	/**
	 * Guards against a list that was never loaded; when called through solvePuzzle, the list has
	 * always been loaded first.
	 */
	private void saveSolvedPuzzles() {
		if (solvedPuzzles == null) {
			return;
		}
		
		try {
			String data = ObjectSerializer.serialize((Serializable)solvedPuzzles);
			
			Preferences.edit().putString(SolvedPuzzlesKey, data).commit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}

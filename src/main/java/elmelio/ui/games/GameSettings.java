/*
 * Keeps a board game's user settings in the inherited Preferences store, each getter reading with
 * a fallback default and each setter committing at once. Other state lives only in memory: static
 * flags shared by every instance, public Use* and range fields that start at their initializer in
 * each new instance, figure resource IDs and the skin list. Stats and personal online info are
 * parsed into static caches on the first get. Changes to those cached objects reach storage only
 * through saveStats, resetStats, saveMyInfo or changeMyInfo. Ad records store DateTime ticks so
 * callers can measure elapsed time and test for the same day.
 */
package elmelio.ui.games;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.FigureColor;
import elmelio.games.board.PersonalOnlineInfo;
import elmelio.games.board.StatsData;
import elmelio.ui.AppSettings;
import elmelio.utility.DateTime;
import elmelio.utility.Encryption;
import elmelio.utility.StringUtils;

public class GameSettings extends AppSettings
{
	/**
	 * Key of the encrypted personal-info entry; the same string is also passed to encrypt and
	 * decrypt, so changing it affects both the lookup and those calls.
	 */
	private static final String myEncryptedOnlineInfoKey = "myEncryptedOnlineInfo";
	/**
	 * Key of a plain personal-info entry, which this class only reads and uses when no encrypted
	 * entry is stored.
	 */
	private static final String myOnlineInfoKey = "myOnlineInfo";
	
	/**
	 * These flags are static, so a value set through one instance is seen by every instance for
	 * the life of the process, but nothing here stores them across restarts.
	 */
	public static boolean UseForceJumps = false;
	public static boolean horizontalMode = false;	
	public static boolean UseDisablingUndoMove = false;
	public static boolean DefaultEnableUndo = true;
	/**
	 * In memory only; setIsSinglePlayer clears it whatever value it is given.
	 */
	private static boolean isOnlineMultiplayer = false;
	public static boolean ShowBoardFrameByDefault = true;
	
	/**
	 * Null means not loaded yet; getStats and getMyInfo fill these once and then return the same
	 * objects.
	 */
	private static StatsData statsData = null;
	private static PersonalOnlineInfo myInfo = null;
	
	public GameSettings(Activity activity)
	{
		super(activity);
	}	
	
	private final String ForceJumpsKey = "ForceJumps";
	public boolean getForceJumps()
	{
		return Preferences.getBoolean(ForceJumpsKey, true);
	}
		
	public void setForceJumps(boolean value)
	{
		// commit writes the change synchronously on the calling thread, as in every setter here.
		Preferences.edit().putBoolean(ForceJumpsKey, value).commit();
	}
	
	/**
	 * Public Use* fields are not stored; each new instance starts with the value given here.
	 */
	public boolean UseParentalControlPsw = false;
	private final String ParentalControlPswKey = "ParentalControlPsw";	
	public String getParentalControlPsw()
	{
		// Returns an empty string when no password has been stored.
		return Preferences.getString(ParentalControlPswKey, "");
	}
	
	public void setParentalControlPsw(String value)
	{
		Preferences.edit().putString(ParentalControlPswKey, value).commit();
	}
		
	public boolean UseOnline = false;
	private final String AutologinKey = "AutologinKey";
	public boolean getAutologin()
	{
		return Preferences.getBoolean(AutologinKey, false);
	}
	
	public void setAutologin(boolean value)
	{
		Preferences.edit().putBoolean(AutologinKey, value).commit();
	}
	
	private final String IsChatEnabledKey = "IsChatEnabledKey";
	public boolean isChatEnabled()
	{
		return Preferences.getBoolean(IsChatEnabledKey, true);
	}
	public void enableChat()
	{
		Preferences.edit().putBoolean(IsChatEnabledKey, true).commit();
	}
	public void disableChat()
	{
		Preferences.edit().putBoolean(IsChatEnabledKey, false).commit();
	}

	private final String IsFullAdShownTodayKey = "IsFullAdShownTodayKey";
	private final String IsFullAdShownNowKey = "IsFullAdShownNowKey";	
	
	/**
	 * Ticks elapsed since setIsFullAdShownToday last ran; with nothing stored the base is 0, so
	 * the result equals the current tick count.
	 */
	public long isFullAdShownBefore()
	{
		long val = Preferences.getLong(IsFullAdShownNowKey, 0);
		long diff = DateTime.Now().getTicks() - val;
		
		return diff;
	}
	
	/**
	 * With nothing stored, a DateTime built from 0 ticks is tested against today.
	 */
	public boolean isFullAdShownToday()
	{
		long val = Preferences.getLong(IsFullAdShownTodayKey, 0);
		return new DateTime(val).isToday();
	}
	
	/**
	 * Two values are stored: the start of today for the same-day test and the exact moment for the
	 * elapsed-time test.
	 */
	public void setIsFullAdShownToday()
	{
		long today = DateTime.today().getTicks();
		long now = DateTime.Now().getTicks();
		
		Preferences.edit().putLong(IsFullAdShownTodayKey, today).commit();
		Preferences.edit().putLong(IsFullAdShownNowKey, now).commit();
	}
	
	private final String AdClickKey = "AdClickKey";
	private final String AdClickTimeKey = "AdClickTimeKey";
	private final String AdClickCountKey = "AdClickCountKey";
	
	/**
	 * Same pattern as isFullAdShownBefore, measured from the time that setAdClick records.
	 */
	public long isAdClickBefore()
	{
		long val = Preferences.getLong(AdClickTimeKey, 0);
		long diff = DateTime.Now().getTicks() - val;
		
		return diff;
	}
	
	public boolean getIsAdClickToday()
	{
		long val = Preferences.getLong(AdClickKey, 0);
		return new DateTime(val).isToday();
	}
	
	/**
	 * Records both the day for getIsAdClickToday and the moment for isAdClickBefore.
	 */
	public void setAdClick()
	{
		long val = DateTime.today().getTicks();		
		Preferences.edit().putLong(AdClickKey, val).commit();
		
		val = DateTime.Now().getTicks();		
		Preferences.edit().putLong(AdClickTimeKey, val).commit();
	}
	
	public int getAdClickCount()
	{
		int val = Preferences.getInt(AdClickCountKey, 0);
		
		return val;
	}
	
	/**
	 * Reads the count, stores it plus one (2 becomes 3), then records the click time; no code here
	 * lowers the count.
	 */
	public void addAdClickCount()
	{
		int val = getAdClickCount();
		
		Preferences.edit().putInt(AdClickCountKey, val + 1).commit(); 
		
		setAdClick();
	}
	
	public boolean UseHint = false;
	private final String EnableHintKey = "EnableHintKey";
	public boolean getEnableHint()
	{
		return Preferences.getBoolean(EnableHintKey, false);
	}
	
	public void setEnableHint(boolean value)
	{
		Preferences.edit().putBoolean(EnableHintKey, value).commit();
	}
	
	public boolean UseMarkLastMove = false;
	private final String UseMarkLastMoveKey = "UseMarkLastMove";
	public boolean getMarkLastMove()
	{
		return Preferences.getBoolean(UseMarkLastMoveKey, true);
	}
	
	public void setMarkLastMove(boolean value)
	{
		Preferences.edit().putBoolean(UseMarkLastMoveKey, value).commit();
	}	
	
	private final String DisableUndoMoveKey = "DisableUndoMove";
	public boolean getDisableUndoMove()
	{
		// The key stores the inverse of "enabled"; with nothing stored and DefaultEnableUndo true
		// this returns false.
		return Preferences.getBoolean(DisableUndoMoveKey, !DefaultEnableUndo);
	}
	public boolean getEnableUndoMove()
	{
		// Negation of the same stored flag, so with nothing stored and DefaultEnableUndo true this
		// returns true.
		return !Preferences.getBoolean(DisableUndoMoveKey, !DefaultEnableUndo);
	}
	
	public void setEnableUndoMove(boolean value)
	{
		// Stores the negated value, so setEnableUndoMove(true) writes false under the disable key.
		Preferences.edit().putBoolean(DisableUndoMoveKey, !value).commit();
	}
	
	public boolean getIsOnlineMultiplayer()
	{
		return isOnlineMultiplayer;
	}
	public void setIsOnlineMultiplayer(boolean value)
	{
		isOnlineMultiplayer = value;
	}
	
	private final String IsSinglePlayerKey = "IsSinglePlayer";
	public boolean getIsSinglePlayer()
	{
		return Preferences.getBoolean(IsSinglePlayerKey, true);
	}
	
	/**
	 * Choosing a player mode always leaves online mode off, so setIsOnlineMultiplayer(true) must
	 * come after this call when online play is wanted.
	 */
	public void setIsSinglePlayer(boolean value)
	{
		Preferences.edit().putBoolean(IsSinglePlayerKey, value).commit();
		isOnlineMultiplayer = false;
	}
	
	private final String SavedGameIsSinglePlayerKey = "SavedGameIsSinglePlayer";
	public boolean getSavedGameIsSinglePlayer()
	{
		return Preferences.getBoolean(SavedGameIsSinglePlayerKey, true);
	}
	
	public void setSavedGameIsSinglePlayer(boolean value)
	{
		Preferences.edit().putBoolean(SavedGameIsSinglePlayerKey, value).commit();
	}
		
	private final String DifficultyAutoDetectKey = "DifficultyAutoDetect";
	public boolean getDifficultyAutoDetect()
	{
		return Preferences.getBoolean(DifficultyAutoDetectKey, false);
	}
	
	public void setDifficultyAutoDetect(boolean value)
	{
		Preferences.edit().putBoolean(DifficultyAutoDetectKey, value).commit();
	}
	
	/**
	 * This range sizes the stats table in getStats and resetStats: 7 - 1 + 1 gives 7 slots;
	 * setDifficultyValue does not check it.
	 */
	public int MinDifficultyValue = 1;
	public int MaxDifficultyValue = 7;
	public int DefaultDifficultyValue = 3;
	private final String DifficultyValueKey = "DifficultyValue";
	public int getDifficultyValue()
	{
		return Preferences.getInt(DifficultyValueKey, DefaultDifficultyValue);
	}
	
	public void setDifficultyValue(int value)
	{
		Preferences.edit().putInt(DifficultyValueKey, value).commit();
	}
	
	private final String SavedBoardSizeValueKey = "SavedBoardSizeValue";
	public int getSavedBoardSizeValue()
	{
		// Falls back to 1, while getBoardSizeValue falls back to DefaultBoardSize.
		return Preferences.getInt(SavedBoardSizeValueKey, 1);
	}
	
	public void setSavedBoardSizeValue(int value)
	{
		Preferences.edit().putInt(SavedBoardSizeValueKey, value).commit();
	}	
	
	private final String BoardSizeValueKey = "BoardSizeValue";
	public boolean UseBoardSize = false;
	/**
	 * Range 0 to 3 is not checked by setBoardSizeValue.
	 */
	public int MinBoardSize = 0;
	public int DefaultBoardSize = 0;
	public int MaxBoardSize = 3;
	public int getBoardSizeValue()
	{
		return Preferences.getInt(BoardSizeValueKey, DefaultBoardSize);
	}
	
	public void setBoardSizeValue(int value)
	{
		Preferences.edit().putInt(BoardSizeValueKey, value).commit();
	}
	
	private final String ShowBoardFrameKey = "ShowBoardFrame";
	public boolean UseBoardFrameHidding = false;
	public boolean getShowBoardFrame()
	{
		// The fallback is the static ShowBoardFrameByDefault, which applies only while no value is
		// stored.
		return Preferences.getBoolean(ShowBoardFrameKey, ShowBoardFrameByDefault);
	}
	
	public void setShowBoardFrame(boolean value)
	{
		Preferences.edit().putBoolean(ShowBoardFrameKey, value).commit();
	}
	
	private final String HighlightCellsKey = "HighlightCells";
	public boolean UseCells = true;
	public boolean getHighlightCells()
	{
		return Preferences.getBoolean(HighlightCellsKey, true);
	}
	
	public void setHighlightCells(boolean value)
	{
		Preferences.edit().putBoolean(HighlightCellsKey, value).commit();
	}	
	
	private final String SavedGameDifficultyKey = "SavedGameDifficulty";
	public int getSavedGameDifficulty()
	{
		return Preferences.getInt(SavedGameDifficultyKey, 0);
	}
	
	public void setSavedGameDifficulty(int value)
	{
		Preferences.edit().putInt(SavedGameDifficultyKey, value).commit();
	}	
	
	private final String SavedGameWhitePlayerDurationKey = "SavedGameWhitePlayerDuration";
	public long getSavedGameWhitePlayerDuration()
	{
		return Preferences.getLong(SavedGameWhitePlayerDurationKey, 0);
	}
	
	public void setSavedGameWhitePlayerDuration(long value)
	{
		Preferences.edit().putLong(SavedGameWhitePlayerDurationKey, value).commit();
	}
	
	private final String SavedGameBlackPlayerDurationKey = "SavedGameBlackPlayerDuration";
	public long getSavedGameBlackPlayerDuration()
	{
		return Preferences.getLong(SavedGameBlackPlayerDurationKey, 0);
	}
	
	public void setSavedGameBlackPlayerDuration(long value)
	{
		Preferences.edit().putLong(SavedGameBlackPlayerDurationKey, value).commit();
	}
	
	private final String SavedGameDiceDataKey = "SavedGameDiceData";
	public String getSavedGameDiceData()
	{
		return Preferences.getString(SavedGameDiceDataKey, "");
	}
	
	public void setSavedGameDiceData(String value)
	{
		Preferences.edit().putString(SavedGameDiceDataKey, value).commit();
	}
	
	private final String SavedGameBoardDataKey = "SavedGameBoardData";
	public String getSavedGameBoardData()
	{
		return Preferences.getString(SavedGameBoardDataKey, "");
	}
	
	public void setSavedGameBoardData(String value)
	{
		Preferences.edit().putString(SavedGameBoardDataKey, value).commit();
	}
	
	/**
	 * The stored key string differs from the constant's name; data is read and written under that
	 * string.
	 */
	private final String SavedGameHistoryKey = "ExtentedSavedGameHistory";
	public String getSavedGameHistory()
	{
		return Preferences.getString(SavedGameHistoryKey, "");
	}
	
	public void setSavedGameHistory(String value)
	{
		Preferences.edit().putString(SavedGameHistoryKey, value).commit();
	}	
		
	private final String SavedGameBeginWhitesKey = "SavedGameBeginWhites";
	public FigureColor getSavedGameBeginColor()
	{
		// true, or nothing stored, maps to WHITE; false maps to BLACK.
		return getSavedGameBeginWhites() ? FigureColor.WHITE : FigureColor.BLACK;
	}
	
	public boolean getSavedGameBeginWhites()
	{
		return Preferences.getBoolean(SavedGameBeginWhitesKey, true);
	}
	
	public void setSavedGameBeginWhites(boolean value)
	{
		Preferences.edit().putBoolean(SavedGameBeginWhitesKey, value).commit();
	}
	
	/**
	 * The key string mentions checkers; stored values are found only under that exact string.
	 */
	private final String SavedGameMyFiguresAreWhitesKey = "SavedGameMyCheckersAreWhites";
	public FigureColor getSavedGameMyFiguresColor()
	{
		return getSavedGameMyFiguresAreWhites() ? FigureColor.WHITE : FigureColor.BLACK;
	}
	
	public boolean getSavedGameMyFiguresAreWhites()
	{
		return Preferences.getBoolean(SavedGameMyFiguresAreWhitesKey, true);
	}
	
	public void setSavedGameMyFiguresAreWhites(boolean value)
	{
		Preferences.edit().putBoolean(SavedGameMyFiguresAreWhitesKey, value).commit();
	}
	
	private final String MyFiguresAreWhitesKey = "MyCheckersAreWhites";
	public FigureColor getMyFiguresColor()
	{
		return getMyFiguresAreWhites() ? FigureColor.WHITE : FigureColor.BLACK;
	}
	
	public boolean getMyFiguresAreWhites()
	{
		return Preferences.getBoolean(MyFiguresAreWhitesKey, true);
	}
	
	public void setMyFiguresAreWhites(boolean value)
	{
		Preferences.edit().putBoolean(MyFiguresAreWhitesKey, value).commit();
	}	
	
	/**
	 * Plain fields, 0 until the matching setWhiteFigureRes or setBlackFigureRes call.
	 */
	protected int whiteFigureResID = 0;
	protected int blackFigureResID = 0;
	protected int whiteFigureDescriptionID = 0;
	protected int blackFigureDescriptionID = 0;
	
	public int getWhiteFigureResID()
	{
		return whiteFigureResID;
	}
	
	public int getBlackFigureResID()
	{
		return blackFigureResID;
	}
	
	public int getWhiteFigureDescResID()
	{
		return whiteFigureDescriptionID;
	}
	
	public int getBlackFigureDescResID()
	{
		return blackFigureDescriptionID;
	}
	
	public void setWhiteFigureRes(int imageResID, int figureDescID)
	{
		whiteFigureResID = imageResID;
		whiteFigureDescriptionID = figureDescID;
	}
	
	public void setBlackFigureRes(int imageResID, int figureDescID)
	{
		blackFigureResID = imageResID;
		blackFigureDescriptionID = figureDescID;
	}
	
	public boolean IsNewGameDialogEnabled = false;
	public boolean IsSkinEnabled = false;
	/**
	 * Skin indices are 1-based, so defaultSkin 1 selects Skins.get(0).
	 */
	public int defaultSkin = 1;
	public List<BoardSkin> Skins = new ArrayList<BoardSkin>();		
	/**
	 * Adding any skin turns skin support on; duplicates are not checked.
	 */
	public void addSkin(BoardSkin skin)
	{
		IsSkinEnabled = true;
		
		Skins.add(skin);
	}
	
	private final String ChosenSkinKey = "ChosenSkin";
	public boolean getIsSkinChosen()
	{
		// The fallback here is 0, so with nothing stored this is false even though
		// getChosenSkinIndex would then return defaultSkin.
		return Preferences.getInt(ChosenSkinKey, 0) > 0;
	}
	
	public void chooseNextSkin()
	{
		int nextSkin = getChosenSkinIndex() + 1;		
		// Wraps past the end: with 3 skins and index 3, the next index 4 exceeds the size and
		// becomes 1.
		if (nextSkin > Skins.size())
			nextSkin = 1;
		
		chooseSkin(nextSkin);
	}
	public void chooseSkin(int skinIndex)
	{
		Preferences.edit().putInt(ChosenSkinKey, skinIndex).commit();
	}
	public int getChosenSkinIndex()
	{
		return Preferences.getInt(ChosenSkinKey, defaultSkin);
	}
	
	/**
	 * Skins.get throws IndexOutOfBoundsException when the stored index is 0 or larger than the
	 * list, so skins must be added before this is called.
	 */
	public BoardSkin getChosenSkin()
	{
		// skin indices are stored 1-based
		return Skins.get(getChosenSkinIndex() - 1);
	}	
	
	public boolean UseStatsTime = false;
	public boolean UseStatsDraw = true;
	private final String StatsKey = "StatsData";
	public StatsData getStats()
	{
		// Parsed once per process; later calls return the cached object even if the stored string
		// changes.
		if (statsData == null)
		{
			String data = Preferences.getString(StatsKey, "");
			statsData = StatsData.Parse(data, MaxDifficultyValue - MinDifficultyValue + 1);
		}
		
		return statsData;
	}
	
	public StatsData resetStats()
	{
		// Parsing an empty string builds fresh stats, which replace the cache and are stored right
		// away.
		statsData = StatsData.Parse("", MaxDifficultyValue - MinDifficultyValue + 1);
		String data = statsData.toString();		
		Preferences.edit().putString(StatsKey, data).commit();
		
		return statsData;
	}
	
	public void saveStats()
	{
		// Does nothing until getStats or resetStats has filled the cache.
		if (statsData != null)
		{
			String data = statsData.toString();
			Preferences.edit().putString(StatsKey, data).commit();
		}
	}
	
	public PersonalOnlineInfo getMyInfo()
	{
		if (myInfo == null)
		{
			// With no plain entry, the fallback is the serialized form of a new
			// PersonalOnlineInfo.
			String data = Preferences.getString(myOnlineInfoKey, (new PersonalOnlineInfo()).toString());
			
			// the encrypted entry takes precedence over the legacy plain one
			String encryptedData = Preferences.getString(myEncryptedOnlineInfoKey, "");			
			if (!StringUtils.IsNullOrEmpty(encryptedData))
				data = (new Encryption()).decrypt(myEncryptedOnlineInfoKey, encryptedData);
			
			myInfo = PersonalOnlineInfo.Parse(data);
			// An empty country code is filled from the device locale in memory only; it reaches
			// storage on the next saveMyInfo.
			if (myInfo.CountryCode.equals(""))
			{
				myInfo.CountryCode = AppResources.getConfiguration().locale.getCountry();
			}
		}
		
		return myInfo;
	}
	
	/**
	 * Writes only the encrypted entry; any plain entry stays but is passed over by getMyInfo once
	 * an encrypted one exists.
	 */
	public void saveMyInfo()
	{
		if (myInfo != null)
		{
			String data = myInfo.toString();
			String encryptedData = (new Encryption()).encrypt(myEncryptedOnlineInfoKey, data);
			Preferences.edit().putString(myEncryptedOnlineInfoKey, encryptedData).commit();
		}
	}
	
	public void changeMyInfo(PersonalOnlineInfo info)
	{
		// A null argument is ignored and the current info is kept.
		if (info != null)
		{
			myInfo = info;
		
			saveMyInfo();
		}
	}
	
	public boolean UseDoublingCube = false;
	private final String DoublingCubeKey = "DoublingCubeKey";
	public boolean getDoublingCube()
	{
		return Preferences.getBoolean(DoublingCubeKey, false);
	}
	
	public void setDoublingCube(boolean value)
	{
		Preferences.edit().putBoolean(DoublingCubeKey, value).commit();
	}
	
	public boolean UseBoardNumbers = false;
	private final String BoardNumbersKey = "BoardNumbersKey";
	public boolean getBoardNumbers()
	{
		return Preferences.getBoolean(BoardNumbersKey, false);
	}
	
	public void setBoardNumbers(boolean value)
	{
		Preferences.edit().putBoolean(BoardNumbersKey, value).commit();
	}
	
	public boolean UseAutoDice = false;
	private final String AutoDiceKey = "AutoDiceKey";
	public boolean getAutoDice()
	{
		// Automatic dice default to on when nothing is stored.
		return Preferences.getBoolean(AutoDiceKey, true);
	}
	
	public void setAutoDice(boolean value)
	{
		Preferences.edit().putBoolean(AutoDiceKey, value).commit();
	}
	
	/**
	 * In-memory flags with no stored value, like the other Use* fields.
	 */
	public boolean UseCoins = false;
	public boolean UseLongMoves = false;
	
	private final String LongMovesKey = "LongMovesKey";
	public boolean getLongMoves()
	{
		return Preferences.getBoolean(LongMovesKey, false);
	}
	
	public void setLongMoves(boolean value)
	{
		Preferences.edit().putBoolean(LongMovesKey, value).commit();
	}
}

/*
 * Holds the Boxes game state, meaning the board, its AI, the turn flags and the move history, and
 * runs the game's lifecycle. BeginGame builds an empty board, while ContinueGame rebuilds one from
 * the saved settings that StoreGame writes. StoreHistory snapshots positions, and UndoMove
 * restores an earlier one. Whenever the board is replaced, a new DotsAI is built for it, because
 * the AI is constructed around one Board instance.
 */
package elmelio.boxes;

import java.util.Random;

import elmelio.games.board.FigureColor;
import elmelio.games.dots.DotsAI;
import elmelio.utility.StringUtils;
import elmelio.utility.TimeSpan;

/**
 * This class provides game model and game management.
 */
public class Game {
	/**
	 * Filled only through StoreHistory and read back by UndoMove.
	 */
	BoxesHistory history = new BoxesHistory();
	BoxesGameManager manager = null;
	private Random random = new Random();
	
	public Game(BoxesGameManager manager) {
		this.manager = manager;
	}
	
	public boolean IsGameSaved() {
		return ! StringUtils.IsNullOrEmpty(this.manager.DataSettings.getSavedGameBoardData());
	}

	public boolean IsGameOver() {
		// Unfinished game win is defined if some of players own more than 50% of total area.
		int boardArea = this.board.GetTotalArea();
		
		// The game ends once no connection is possible or one owner holds more than half the area.
		// With a total area of 16, an owner area of 9 gives 18 > 16 and ends the game, while 8
		// gives 16, which is not greater.
		return ! this.board.IsPossibleToConnect() || (
			this.board.GetOwnerArea(FigureColor.BLACK) * 2 > boardArea ||
			this.board.GetOwnerArea(FigureColor.WHITE) * 2 > boardArea
		);
	}
	
	public void TerminateGame() {
		// With the flag cleared, the next StoreGame writes an empty save, so IsGameSaved turns
		// false.
		this.isGameStarted = false;
        this.history.Reset();
    }
	
	public void BeginGame(boolean newGame) {
		if (newGame) {
			this.BeginGame();
		}
		else {
			this.ContinueGame();
		}
	}
	
	public void BeginGame() {
		this.history.Reset();
		
		if (this.manager.DataSettings.getIsOnlineMultiplayer()) {
			// For automatching the board size will always be 2 (6 * 6).
			this.board = this.CreateBoard(2);
		}
		else {
			this.board    = this.CreateBoard(this.manager.DataSettings.getBoardSizeValue());
		}
		this.ai = new DotsAI(this.board);
        
        // Online play counts as single player, so the opponent's turns are handled through
        // isAutoPlayerTurn like the automatic player's.
        this.isSinglePlayer = this.manager.DataSettings.getIsSinglePlayer() || this.manager.DataSettings.getIsOnlineMultiplayer();
        this.myFigureColor = this.manager.DataSettings.getMyFiguresColor();
        this.currentPlayer = FigureColor.WHITE;
        if (this.myFigureColor == FigureColor.WHITE) {
            this.isAutoPlayerTurn = false;
        }
        else if (this.isSinglePlayer) {
            this.isAutoPlayerTurn = true;
        }
        
        this.isGameStarted = true;
		this.manager.scoresGadget.StartTime(new TimeSpan(0L));
	}
	
	public void ContinueGame() {
		// Without saved board data nothing changes, and the previous board and flags stay.
		if (this.IsGameSaved()) {
			this.history.Reset();
			
	        this.isGameStarted = true;
	        this.isSinglePlayer = this.manager.DataSettings.getSavedGameIsSinglePlayer();
	        this.myFigureColor = this.manager.DataSettings.getSavedGameMyFiguresColor();
			this.manager.scoresGadget.StartTime(new TimeSpan(this.manager.DataSettings.getSavedGameWhitePlayerDuration()));
	        if (this.manager.DataSettings.getSavedGameBeginWhites()) {
	        	this.currentPlayer = FigureColor.WHITE;
	        }
	        else {
	        	this.currentPlayer = FigureColor.BLACK;
	        }
	        // It is the automatic player's turn only in single player when the side to move is not
	        // mine.
	        this.isAutoPlayerTurn = this.isSinglePlayer && (this.currentPlayer != this.myFigureColor);
			// The size is saved as XSize - 4, so adding 4 restores it: a 6-dot board is saved as 2
			// and rebuilt as 6. The board is square.
			int xSize = this.manager.DataSettings.getSavedBoardSizeValue() + 4;
			int ySize = xSize;
			String entireBoardData = this.manager.DataSettings.getSavedGameBoardData();
			// Saved data has the form connections;boxes. String.split drops trailing empty parts,
			// so "abc;" yields one part and the boxes data defaults to "".
			String[] entireBoardDataSplit = entireBoardData.split(";"); 

	        String connectionsData = (entireBoardDataSplit.length < 1) ? "" : entireBoardDataSplit[0];
	        String figuresData = (entireBoardDataSplit.length < 2) ? "" : entireBoardDataSplit[1];
			this.board = new Board(xSize, ySize, connectionsData, figuresData);
			this.ai = new DotsAI(this.board);
		}
	}
	
	public void StoreGame() {
		if ( ! this.isGameStarted) {
			// A game that has not started clears the save, so ContinueGame will not resume it.
			this.manager.DataSettings.setSavedGameBoardData("");
			this.manager.DataSettings.setSavedGameWhitePlayerDuration(0L);
		}
		else {
			this.manager.DataSettings.setSavedGameMyFiguresAreWhites(this.myFigureColor == FigureColor.WHITE);
	        this.manager.DataSettings.setSavedGameIsSinglePlayer(this.isSinglePlayer);
			// The stopwatch's elapsed ticks are saved so ContinueGame can restart the timer from
			// them.
			this.manager.DataSettings.setSavedGameWhitePlayerDuration(this.manager.scoresGadget.Watcher.getDuration().Ticks);
			this.manager.DataSettings.setSavedGameBeginWhites(this.currentPlayer == FigureColor.WHITE);
			this.manager.DataSettings.setSavedBoardSizeValue(this.board.XSize - 4);

			String connectionsData = this.board.GetConnectionsData();
	        String boxesData = this.board.GetBoxesData();
			this.manager.DataSettings.setSavedGameBoardData(connectionsData+";"+boxesData);
		}
	}
	
	public void UndoMove() {
		// The start position, history entry 0, must stay after the two entries are removed, and
		// undo is blocked while the automatic player is to move.
		if ( ! this.isGameStarted || this.history.GetMovesCount() <= 2 || 
			(this.isSinglePlayer && this.isAutoPlayerTurn) ) {
			return;
		}

    	// Two pops remove the last own move and the reply. The newest remaining entry is the
    	// position to restore: 4 entries become 2, and the board is rebuilt from the second.
    	this.history.RemoveLastMove();
    	this.history.RemoveLastMove();

    	String connectionsData = this.history.GetLastMoveConnections();
    	String figuresData = this.history.GetLastMoveFigures();
    	
    	// Rebuilding keeps the dimensions and needs a fresh AI bound to the new board.
    	this.board = 
		    new Board(this.board.XSize, this.board.YSize, connectionsData, figuresData);
		this.ai = new DotsAI(this.board);
	}
	
	public void StoreHistory() {
		// Snapshots use the same two-string form as the saved game, so UndoMove can rebuild a
		// Board from them.
		String connectionsData = this.board.GetConnectionsData();
    	String boxesData = this.board.GetBoxesData();
    	this.history.AddMove(connectionsData, boxesData);
	}
	
    private Board CreateBoard(int boardSizeValue) {
		Board board;
		// Size values 0, 1 and 2 give 4, 5 and 6 dots per side. Any other value, including
		// negatives, gives 7.
		switch (boardSizeValue) {
		    case 0:
		    	board = new Board(4, 4, "", "");
		    	break;
		    case 1:
		    	board = new Board(5, 5, "", "");
		    	break;
		    case 2:
		    	board = new Board(6, 6, "", "");
		    	break;
	    	default:
		    	board = new Board(7, 7, "", "");
		    	break;
		}
    	return board;
    }
    
    
// Properties ---------------------------------------------------------------   
    public boolean isSinglePlayer;
    public FigureColor myFigureColor;
	public Board board = null;
	public DotsAI ai = null;
    public boolean isAutoPlayerTurn = false;
    
    /**
     * A fresh Game starts with white to move, matching BeginGame.
     */
    public FigureColor currentPlayer = FigureColor.WHITE;
    public boolean isGameStarted = false;
}

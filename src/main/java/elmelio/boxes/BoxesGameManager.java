package elmelio.boxes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import elmelio.games.board.FigureColor;
import elmelio.games.board.StatsDataRow;
import elmelio.games.dots.Connection;
import elmelio.games.dots.Dot;
import elmelio.games.dots.Square;
import elmelio.games.services.BoardGameOnlineGameManager;
import elmelio.games.services.OnlineResultsDialog;
import elmelio.games.board.PersonalOnlineInfo;
import elmelio.ui.OnRefreshMenuListener;
import elmelio.ui.Sounds;
import elmelio.ui.dots.DotBoardTapListener;
import elmelio.ui.dots.DotDraw;
import elmelio.ui.dots.DotsGadgetController;
import elmelio.ui.dots.DotsGadgetController.PositionSide;
import elmelio.ui.games.BoardGameManager;
import elmelio.ui.games.BoardGameSettings;
import elmelio.ui.games.ChooseFigureColorListener;
import elmelio.ui.games.GameManager;
import elmelio.ui.games.NewBoardGameDialog;
import elmelio.ui.games.ResultsDialog;
import elmelio.utility.GeneralListener;

/**
 * Runs a Boxes game: taps on the board, the computer's and the online opponent's moves, scores,
 * undo and the end of the game. Every change runs on the main thread.
 */
public class BoxesGameManager extends GameManager implements BoardGameManager {
	/**
	 * Pause before the computer moves, so its line is seen after the player's.
	 */
	private static final long AutoMoveDelay = 500;
	
	public Game game = null;
	public BoardGameSettings DataSettings = null;
	public DotsGadgetController scoresGadget = null;
	
	private BoxesBoardView boardView = null;
	private BoardGameOnlineGameManager onlineManager = null;
	private OnlineDotsPlayer onlineDotsPlayer = null;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Dot selectedDot = null;
	private int difficulty = 0;
	
	public BoxesGameManager(Activity context, BoxesBoardView boardView, DotsGadgetController scoresGadget,
			BoardGameSettings settings, BoardGameOnlineGameManager onlineManager, OnRefreshMenuListener refreshListener) {
		this.context = context;
		this.boardView = boardView;
		this.scoresGadget = scoresGadget;
		this.DataSettings = settings;
		this.onlineManager = onlineManager;
		this.onRefreshListener = refreshListener;
		this.sounds = new Sounds(context, settings);
		this.onlineDotsPlayer = new OnlineDotsPlayer(onlineManager, this);
		this.game = new Game(this);
		
		this.boardView.OnDotTap = new DotBoardTapListener() {
			@Override
			public void OnTap(Dot dot, DotDraw figure) {
				OnDotTap(dot);
			}
		};
		
		// The difficulty is read once here. Later changes apply only through UpdateDepth.
		UpdateDepth();
	}
	
	/**
	 * The new-game button: the player picks a colour and the mode, or goes online.
	 */
	public void StartGame(final boolean newGame) throws Exception {
		NewBoardGameDialog.show(context, DataSettings, new ChooseFigureColorListener() {
			@Override
			public void OnSelected(FigureColor color) {
				try {
					// The colour argument is not passed on.
					StartGameHelper(newGame);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new GeneralListener() {
			@Override
			public void OnEvent(Object sender) {
				onlineManager.onOnlineClicked();
			}
		});
	}
	
	/**
	 * Continues the saved game, else starts a new one with the stored colour and mode.
	 */
	@Override
	public void AutoStart() {
		try {
			// playInitial is false when a saved game exists, so that game is continued.
			StartGameHelper(!game.IsGameSaved());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void StartGameHelper(boolean playInitial) throws Exception {
		// A new Game object on each start. A pending computer move that holds the old one is
		// dropped by the check in NextTurn.
		game = new Game(this);
		game.BeginGame(playInitial);
		IsSinglePlayer = game.isSinglePlayer;
		selectedDot = null;
		
		boardView.initBoard(game.board);
		MarkDots();
		// The start position is history entry 0, which Game.UndoMove goes back to.
		game.StoreHistory();
		
		UpdateScores();
		scoresGadget.ResumeTime();
		sounds.Play(sounds.NewSound());
		refreshMenu();
		// May schedule the computer's move when the computer opens.
		NextTurn();
	}
	
	public void UndoMove() {
		game.UndoMove();
		// The selection is dropped, so a tap after undo starts over.
		selectedDot = null;
		boardView.initBoard(game.board);
		MarkDots();
		UpdateScores();
		refreshMenu();
	}
	
	/**
	 * Reads the difficulty the settings hold; the board size applies from the next game.
	 */
	public void UpdateDepth() {
		difficulty = DataSettings.getDifficultyValue();
	}
	
	/**
	 * The opponent's move, made of this board's own dots. It is played at once, before the next
	 * message: a game's last move is counted before the opponent's new stats arrive.
	 */
	public void PerformOnlineMove(Connection connection) {
		// Ignored when no game runs or it is not the opponent's turn, so a late or repeated
		// message draws nothing.
		if (isGameStarted() && game.isAutoPlayerTurn)
			PerformMove(connection, false);
	}
	
	/**
	 * A first tap selects a dot that can connect and marks its free neighbours; a tap on one of
	 * them draws the line, a second tap on the selected dot unselects it.
	 */
	private void OnDotTap(Dot dot) {
		// Taps are ignored during the computer's or the online opponent's turn, and when no game
		// is running.
		if (!isManualPlayerTurn())
			return;
		
		Board board = game.board;
		
		// A valid second tap takes precedence. The selection is cleared before the move, so the
		// next turn starts clean.
		if (selectedDot != null && board.CanConnect(selectedDot, dot)) {
			Connection connection = new Connection(selectedDot, dot);
			selectedDot = null;
			PerformMove(connection, true);
		}
		else if (selectedDot == dot) {
			selectedDot = null;
			MarkDots();
		}
		else if (board.CanDotConnect(dot)) {
			selectedDot = dot;
			boardView.MarkPossible(board.GetPossibleConnectingDots(dot));
			boardView.SelectDot(dot);
		}
	}
	
	/**
	 * Draws the line for the player to move; who closes a box moves again.
	 */
	private void PerformMove(Connection connection, boolean manual) {
		// Returns the boxes this line closed. An empty list means the turn passes.
		List<Square> closed = game.board.AddConnection(connection, game.currentPlayer);
		
		boardView.ConnectDots(connection, true);
		sounds.Play(sounds.ConnectSound());
		// Stored after every line, so undo steps back one line at a time.
		game.StoreHistory();
		
		// Only the local player's lines are sent. The opponent's lines came from the network.
		if (manual && DataSettings.getIsOnlineMultiplayer())
			onlineManager.sendMove(connection.toString());
		if (!manual && DataSettings.getMarkLastMove())
			boardView.MarkLastConnection();
		
		if (closed.isEmpty())
			game.currentPlayer = game.currentPlayer.getOpponentColor();
		
		MarkDots();
		UpdateScores();
		
		// Scores are updated before the game-over check, so the final score shows before the
		// result dialog.
		if (game.IsGameOver())
			FinishGame();
		else
			NextTurn();
	}
	
	/**
	 * The computer moves after a pause; online the opponent's move is awaited.
	 */
	private void NextTurn() {
		// In single-player mode the other colour is played by the computer or, online, by the
		// remote opponent.
		game.isAutoPlayerTurn = game.isSinglePlayer && game.currentPlayer != game.myFigureColor;
		
		if (!game.isAutoPlayerTurn)
			return;
		
		if (DataSettings.getIsOnlineMultiplayer()) {
			onlineDotsPlayer.NotifyAboutYourTurn();
			return;
		}
		
		// Captured so the delayed run can tell whether the game it was posted for is still
		// current.
		final Game movingGame = game;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A game restarted or ended meanwhile drops the move.
				if (movingGame != game || !isGameStarted() || !game.isAutoPlayerTurn)
					return;
				
				// The AI's dots are swapped for this board's own Dot objects, found by
				// coordinates, so the move uses the dots the view draws.
				Connection best = game.ai.GetBestConnection(difficulty);
				PerformMove(new Connection(game.board.GetDot(best.DotA.Y, best.DotA.X), game.board.GetDot(best.DotB.Y, best.DotB.X)), false);
			}
		}, AutoMoveDelay);
	}
	
	private void FinishGame() {
		int white = game.board.GetOwnerArea(FigureColor.WHITE);
		int black = game.board.GetOwnerArea(FigureColor.BLACK);
		boolean online = DataSettings.getIsOnlineMultiplayer();
		// win only matters when the scores differ. A draw is handled first below.
		boolean win = (white > black) == (game.myFigureColor == FigureColor.WHITE);
		
		game.TerminateGame();
		scoresGadget.SuspendTime();
		
		StatsDataRow.GameResult result;
		int message;
		if (white == black) {
			result = StatsDataRow.GameResult.Draw;
			message = R.string.term_message_draw;
			sounds.Play(sounds.DrawSound());
		}
		else if (game.isSinglePlayer) {
			result = win ? StatsDataRow.GameResult.Win : StatsDataRow.GameResult.Lost;
			message = win ? R.string.term_message_you_won : (online ? R.string.term_message_opponent_win : R.string.term_message_computer_wins);
			sounds.Play(win ? sounds.WinSound() : sounds.LostSound());
		}
		else {
			result = null;
			message = white > black ? R.string.term_message_red_won : R.string.term_message_blue_won;
			sounds.Play(sounds.WinSound());
		}
		
		if (online) {
			onlineManager.onGameOver(result == StatsDataRow.GameResult.Draw ? PersonalOnlineInfo.GameResult.Draw
					: (win ? PersonalOnlineInfo.GameResult.Win : PersonalOnlineInfo.GameResult.Lost));
			// The dialog is posted rather than shown at once, so it opens after this move's
			// handling ends.
			handler.post(OnlineResultsDialog.getShowAction(context, onlineManager, DataSettings, message, true));
		}
		else {
			if (game.isSinglePlayer) {
				// With equal scores, win is true for a player on black, so a draw must be excluded
				// here.
				IWinLastTime = win && result != StatsDataRow.GameResult.Draw;
				// Stats rows count from 1, starting at the minimum difficulty. E.g. minimum 1 and
				// difficulty 3 give row 3.
				DataSettings.getStats().GetRow(difficulty - DataSettings.MinDifficultyValue + 1).AppendRow(result, scoresGadget.Watcher.getDuration());
			}
			handler.post(ResultsDialog.getShowAction(context, DataSettings, message));
		}
		
		refreshMenu();
	}
	
	/**
	 * Dots with a free neighbour show as available, the others as disabled.
	 */
	private void MarkDots() {
		// All dots are reset to available first, then those with no free neighbour are disabled.
		boardView.MarkAvailable();
		for (Dot dot : game.board.GetDisabledDots())
			boardView.DisableDot(dot);
	}
	
	/**
	 * Red (white) scores on the left, blue (black) on the right; the side to move spins.
	 */
	private void UpdateScores() {
		scoresGadget.UpdateScores("" + game.board.GetOwnerArea(FigureColor.WHITE), "" + game.board.GetOwnerArea(FigureColor.BLACK));
		scoresGadget.ActivateSide(game.currentPlayer == FigureColor.WHITE ? PositionSide.Left : PositionSide.Right);
	}
	
	@Override
	public boolean isManualPlayerTurn() {
		return isGameStarted() && !game.isAutoPlayerTurn;
	}
	
	/**
	 * The online countdown shows its last 15 seconds in the level view, ticking on the player's
	 * own turn.
	 */
	@Override
	public void UpdateTimeOut(int seconds) {
		// Outside 1..15, including 0, the level view is cleared.
		if (seconds > 0 && seconds <= 15) {
			scoresGadget.updateLevel("" + seconds);
			if (isManualPlayerTurn())
				sounds.Play(sounds.TickSound());
		}
		else
			scoresGadget.updateLevel("");
	}
	
	@Override
	public void TerminateGame() {
		onlineManager.resetGameVars();
		game.TerminateGame();
		scoresGadget.SuspendTime();
		refreshMenu();
	}
	
	/**
	 * True once more than movesCount moves were made; history entry 0 is the start position.
	 */
	@Override
	public boolean isGameStarted(int movesCount) {
		// History entries less one gives the moves made. E.g. 4 entries mean 3 moves, which is
		// true for movesCount up to 2.
		return isGameStarted() && game.history.GetMovesCount() - 1 > movesCount;
	}
	
	@Override
	public boolean isGameStarted() {
		return game != null && game.isGameStarted;
	}
}

/*
 * Implements the library's game hooks with plain text, so screen tests run without a real board
 * game. Every board is a TextView, and the debut and puzzle lists are public, so a test fills them
 * before opening a screen. Debut and Review keep a counter and show the first count moves of a
 * space-separated string through played. Puzzle asks the main settings instance to mark it solved
 * when its board is tapped. Composer edits a row of "x" pieces according to the chosen operation
 * and returns it as the composed board.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The smallest game a caller hands the library's screens: a board is a TextView that shows the
 * moves played so far, a position is a space-separated list of moves.
 */
public class ScreensGame extends BoardGameSettings
{
	/**
	 * Each getter below returns these lists themselves, so adding to a list here is what the
	 * screens then see.
	 */
	public List<BoardGameDebut> baseDebutes = new ArrayList<BoardGameDebut>();
	public List<BoardGameDebut> openDebutes = new ArrayList<BoardGameDebut>();
	public List<BoardGameDebut> semiOpenDebutes = new ArrayList<BoardGameDebut>();
	public List<BoardGameDebut> closedDebutes = new ArrayList<BoardGameDebut>();
	public List<BoardGamePuzzle> basePuzzles = new ArrayList<BoardGamePuzzle>();

	public ScreensGame(Activity activity)
	{
		super(activity);
	}

	@Override public List<BoardGameDebut> getBaseDebutes() { return baseDebutes; }
	@Override public List<BoardGameDebut> getOpenDebutes() { return openDebutes; }
	@Override public List<BoardGameDebut> getSemiOpenDebutes() { return semiOpenDebutes; }
	@Override public List<BoardGameDebut> getClosedDebutes() { return closedDebutes; }
	@Override public List<BoardGamePuzzle> getBasePuzzles() { return basePuzzles; }

	@Override
	public SavedGameViewController getSavedGameViewController(SavedBoardGame game)
	{
		// Every saved game is reviewed through a fresh Review over that game.
		return new Review(game);
	}

	/**
	 * Keeps the first count space-separated moves: played("e4 e5 Nf3", 2) gives "e4 e5". A count
	 * above the list length is clamped, so 5 gives all three, and 0 gives an empty string.
	 */
	static String played(String moves, int count)
	{
		List<String> list = Arrays.asList(moves.split(" "));
		return String.join(" ", list.subList(0, Math.min(count, list.size())));
	}

	/**
	 * Each call builds a separate TextView showing position.
	 */
	static TextView board(Context context, String position)
	{
		TextView board = new TextView(context);
		board.setText(position);
		return board;
	}

	public static class Debut extends BoardGameDebut
	{
		/**
		 * count is how many moves are shown. board is the view last made by getGeneralBoardView or
		 * passed to initBoardView. PerformNextMove and UndoLastMove write to it, so one of those
		 * two must run first.
		 */
		int count = 0;
		TextView board = null;

		public Debut(String title, String moves) { super(title, moves); }

		/**
		 * The bold text holds only the moves played so far, not the whole line.
		 */
		@Override public String getDecoratedMovesText() { return "<b>" + played(Moves, count) + "</b>"; }
		/**
		 * Resetting zeroes the counter but leaves the board's text as it was.
		 */
		@Override public void ResetMoves() { count = 0; }
		@Override public View getGeneralBoardView(Context context) { return board = board(context, ""); }
		@Override public void initBoardView(Context context, View view) { board = (TextView)view; board.setText(played(Moves, count)); }
		@Override public void DemonstrateMoves() {}
		@Override public void CancelDemonstration() {}
		@Override public View getLastMoveBoardView(Context context) { return board(context, Moves); }

		@Override
		public boolean PerformNextMove(boolean withDemonstration)
		{
			// Returns false once every move is shown. For "e4 e5 Nf3" the fourth call returns
			// false and count stays at 3.
			if (count == Moves.split(" ").length)
				return false;
			board.setText(played(Moves, ++count));
			return true;
		}

		@Override
		public void UndoLastMove()
		{
			// An undo at zero does nothing, so count never goes below 0.
			if (count > 0)
				board.setText(played(Moves, --count));
		}
	}

	/** Solved by a tap on its board. */
	public static class Puzzle extends BoardGamePuzzle
	{
		public Puzzle(int id, String moves) { super(id, 1, moves, true, true, moves); }

		@Override public String getDescription() { return "Puzzle <b>" + ID + "</b>"; }
		@Override public View getReadOnlyBoardView(Context context) { return board(context, BoardData); }
		@Override public void CreateBanner(Context context, View sender, View frame) {}
		@Override public void ResetMoves() {}
		/**
		 * Resetting re-runs initBoardView, which restores both the text and the tap handler.
		 */
		@Override public void resetBoardView(Context context, View view) { initBoardView(context, view); }

		@Override
		public View getGeneralBoardView(Context context, boolean constraintSize)
		{
			// initBoardView attaches the tap handler, so this view can solve the puzzle.
			View board = board(context, BoardData);
			initBoardView(context, board);
			return board;
		}

		@Override
		public void initBoardView(Context context, View view)
		{
			((TextView)view).setText(BoardData);
			// A tap passes this puzzle's ID, as a string, to the main settings instance's
			// solvePuzzle and stores the result in IsSolved.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IsSolved = ((BoardGameSettings)getMainInstance()).solvePuzzle(String.valueOf(ID));
				}
			});
		}
	}

	/** Steps through the saved game's History. */
	public static class Review extends SavedGameViewController
	{
		/**
		 * count is how many History moves are shown. createBoardView must run before moveForward
		 * or moveBackward, which write to board.
		 */
		SavedBoardGame game;
		int count = 0;
		TextView board = null;

		Review(SavedBoardGame game) { this.game = game; }

		/**
		 * No dashboard: createDashboard returns null and updateDashboard does nothing.
		 */
		@Override public View createDashboard(Context context) { return null; }
		@Override public View createBoardView(Context context) { return board = board(context, ""); }
		/**
		 * With History "e4 e5 Nf3", three steps forward are allowed.
		 */
		@Override public boolean canMoveForward() { return count < game.History.split(" ").length; }
		@Override public boolean canMoveBackward() { return count > 0; }
		@Override public void updateDashboard() {}

		@Override
		public void moveForward()
		{
			if (canMoveForward())
				board.setText(played(game.History, ++count));
		}

		@Override
		public void moveBackward()
		{
			if (canMoveBackward())
				board.setText(played(game.History, --count));
		}

		@Override
		public SavedBoardGame trimGame()
		{
			SavedBoardGame trimmed = new SavedBoardGame();
			// The trimmed game keeps only the moves shown, in both History and BoardData. With
			// count 2 over "e4 e5 Nf3", both fields become "e4 e5".
			trimmed.History = trimmed.BoardData = played(game.History, count);
			return trimmed;
		}
	}

	/** A tap on the board moves, copies or removes a piece "x", after the chosen operation. */
	public static class Composer extends BoardCompositionManager
	{
		/**
		 * Set by getBoardView. RefreshBoardView and getComposedBoard rely on it being set first.
		 */
		TextView board = null;

		/**
		 * A refresh puts back a single piece.
		 */
		@Override public void RefreshBoardView(Context context) { board.setText("x"); }

		@Override
		public View getBoardView(Context context)
		{
			board = board(context, "x");
			board.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String position = board.getText().toString();
					// Copy appends a piece and Remove drops the first character. Any other
					// operation leaves the text unchanged.
					if (CompositionOperation == CompositionFigureOperation.Copy)
						board.setText(position + "x");
					else if (CompositionOperation == CompositionFigureOperation.Remove)
						board.setText(position.substring(1));
				}
			});
			return board;
		}

		@Override
		public SavedBoardGame getComposedBoard()
		{
			SavedBoardGame game = new SavedBoardGame();
			// The composed board is whatever text the view shows. For example, "x" becomes "xx"
			// after two copies and one removal.
			game.BoardData = board.getText().toString();
			return game;
		}
	}
}

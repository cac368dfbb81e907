/*
 * Base for an opening that a board view can show move by move. It holds the title, the move text
 * and the board data. Subclasses supply the board views, step forward or back through the moves,
 * cancel a demonstration and produce the decorated move text.
 */
package elmelio.ui.games;

import android.content.Context;
import android.view.View;

public abstract class BoardGameDebut
{
	public DebutCategory Category = DebutCategory.Base;
	public String Title = "";
	public String Description = "";
	public String Moves = "";
	public boolean BeginWhites = true;
	public String BoardData = "";
	public String History = "";
	public String CustomData = "";

	public BoardGameDebut(String title, String moves)
	{
		this.Title = title;
		this.Moves = moves;
	}

	public abstract String getDecoratedMovesText();

	public abstract void ResetMoves();

	public abstract View getGeneralBoardView(Context context);

	public abstract void initBoardView(Context context, View board);

	public abstract void DemonstrateMoves();

	public abstract void CancelDemonstration();

	public abstract boolean PerformNextMove(boolean withDemonstration);

	public abstract void UndoLastMove();

	public abstract View getLastMoveBoardView(Context context);
}

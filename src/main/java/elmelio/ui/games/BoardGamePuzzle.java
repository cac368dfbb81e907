/*
 * Base for a puzzle position. It stores the starting board data, the solution moves, which side
 * moves first and which side must win. Subclasses provide editable and read-only board views, a
 * banner and the description text.
 */
package elmelio.ui.games;

import android.content.Context;
import android.view.View;

public abstract class BoardGamePuzzle
{
	/**
	 * Counter shared by every puzzle. Each constructor pre-increments it, so the first puzzle
	 * created gets Sequence 1 and the next gets 2, independent of ID.
	 */
	public static int SEQUENCE = 0;
	
	public boolean IsStarred = false;
	public boolean IsSolved = false;
	public int Score = 1;
	public int ID = 0;
	public int Sequence = 0;
	public String Moves = "";
	public boolean BeginWhites = true;
	public boolean WhitesWin = true;

	public String BoardData = "";
	public String CustomData = "";

	public BoardGamePuzzle(int id, int score, String moves, boolean begin_whites, boolean whites_win, String data)
	{
		this.Score = score;
		this.ID = id;
		this.Sequence = ++SEQUENCE;
		this.Moves = moves;
		this.BeginWhites = begin_whites;
		this.WhitesWin = whites_win;
		this.BoardData = data;
	}

	public abstract View getGeneralBoardView(Context context, boolean constraintSize);
	
	public abstract View getReadOnlyBoardView(Context context);

	public abstract void CreateBanner(Context context, View sender, View frame);

	public abstract void initBoardView(Context context, View view);

	public abstract void ResetMoves();

	public abstract void resetBoardView(Context context, View view);

	public abstract String getDescription();
}

/*
 * Represents one board square holding at most one checker. AddChecker rejects null and an occupied
 * cell, so a checker must be removed before another is placed, while setChecker with null removes
 * instead. AcceptChecker defaults to true and is not checked when adding.
 */
package elmelio.games.checkers;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.GameBoardCellType;

public class CheckersBoardCell
{
	private Checker checker = null;
	public BoardPosition Position;
	public GameBoardCellType CellType;
	public boolean AcceptChecker;

	public void setChecker(Checker value) throws Exception
	{
		if (value == null)
			RemoveChecker();
		else
			AddChecker(value);
	}

	public Checker getChecker()
	{
		return this.checker;
	}

	public CheckersBoardCell(BoardPosition position, GameBoardCellType type, boolean acceptChecker)
	{
		this.Position = position;
		this.CellType = type;
		this.AcceptChecker = acceptChecker;
	}

	public CheckersBoardCell(BoardPosition position, GameBoardCellType type)
	{
		this(position, type, true);
	}

	public void RemoveChecker()
	{
		if (checker != null)
			this.checker = null;
	}

	public void AddChecker(Checker checker) throws Exception
	{
		if (checker == null)
			throw new Exception("Checker argument is null");
		if (getChecker() != null)
			throw new Exception("Checker cannot be overrided.");
		this.checker = checker;
	}

	/**
	 * Changes the queen flag on the held checker object itself, so other references to it, such as
	 * a CheckerMove's BeatChecker, see the change.
	 */
	public void UpgradeChecker() throws Exception
	{
		if (this.checker == null)
			throw new Exception("Checker is null.");
		this.checker.IsQueen = true;
	}

	public void DowngradeChecker() throws Exception
	{
		if (this.checker == null)
			throw new Exception("Checker is null.");
		this.checker.IsQueen = false;
	}
}

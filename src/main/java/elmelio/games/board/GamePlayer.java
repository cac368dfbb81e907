/*
 * Holds a player's color and turn flags: MovePerformed clears IsMyTurn and marks the sequence
 * intact, and MoveUndone marks it corrupted again.
 */
package elmelio.games.board;

public class GamePlayer {
	public FigureColor MyFigureColor;
	public boolean IsSequanceCorrupted = true;
	public boolean IsMyTurn = false;

	public void NotifyAboutYourTurn() {
		this.IsMyTurn = true;
	}

	public void MoveUndone() {
		this.IsSequanceCorrupted = true;
	}

	public void MovePerformed() {
		this.IsSequanceCorrupted = false;
		this.IsMyTurn = false;
	}
}

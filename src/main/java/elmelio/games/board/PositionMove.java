/*
 * A move given only by color and target square. IsEqual compares targets, and toString prints
 * forms such as "We4".
 */
package elmelio.games.board;

//position where figure should move
public class PositionMove {
	public FigureColor Color;
	public BoardPosition ToPos;

	public boolean IsEqual(PositionMove move) {
		return this.ToPos.IsEqual(move.ToPos);
	}

	public String toString() {
		return this.Color == FigureColor.WHITE ? String.format("W%s", this.ToPos.toString())
				: String.format("B%s",this.ToPos.toString());
	}
}

/*
 * A PositionMove that also records its start square. It prints as "W[e2>e4]" for a SimpleMove and
 * "W[e2xe4]" for any other type, and can be parsed from "e5-e6".
 */
package elmelio.games.board;

import elmelio.games.checkers.CheckerMove;

// figure move from one position to another
public class FigureMove extends PositionMove {
	public BoardPosition FromPos;
	public BoardPosition BeatPos;
	public FigureMoveType Type;
	public boolean WasUpgraded;

	public FigureMove(BoardPosition from, BoardPosition to) {
		this.FromPos = from;
		this.ToPos = to;
	}

	/**
	 * Compares only the start and target squares, ignoring color and type.
	 */
	public boolean IsEqual(CheckerMove move) {
		return (this.FromPos.IsEqual(move.FromPos) && this.ToPos
				.IsEqual(move.ToPos));
	}

	@Override
	public String toString() {
		// A null Type prints with 'x'. Any Color other than WHITE, null included, prints as B.
		return this.Color == FigureColor.WHITE ? (this.Type == FigureMoveType.SimpleMove ? String
				.format("W[%s>%s]", this.FromPos.toString(),
						this.ToPos.toString())
				: String.format("W[%sx%s]", this.FromPos.toString(),
						this.ToPos.toString()))
				: (this.Type == FigureMoveType.SimpleMove ? String.format(
						"B[%s>%s]", this.FromPos.toString(),
						this.ToPos.toString()) : String.format(
						"B[%sx%s]", this.FromPos.toString(),
						this.ToPos.toString()));
	}

	public String toPositionString() {
		return this.FromPos + "-" + this.ToPos;
	}

	//e5-e6
	public static FigureMove parsePositionMove(String move) throws Exception {
		String[] positions = move.split("-");

		BoardPosition from = BoardPosition.Parse(positions[0]);
		BoardPosition to = BoardPosition.Parse(positions[1]);

		return new FigureMove(from, to);
	}
}

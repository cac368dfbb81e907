package elmelio.games.backgammon;

import elmelio.games.board.FigureColor;

/**
 * The checkers of both colours and the side to move. The text form is each side's 26 counts, comma
 * separated, then the side to move: "2,0,...,0/0,...,2/W".
 */
public class BGBoard {

	public BGBoardSide White;

	public BGBoardSide Black;

	/**
	 * White to move.
	 */
	public boolean Wtm = true;

	/**
	 * The one snapshot that restore() goes back to.
	 */
	private BGBoard saved = null;

	public BGBoard() {
		// Only this constructor sets up the opening. The other constructors take the sides as
		// given.
		init();
	}

	public BGBoard(BGBoardSide white, BGBoardSide black) {
		White = white;
		Black = black;
	}

	public BGBoard(String data) throws Exception {
		String[] parts = data.split("/");

		if (parts.length != 3)
			throw new Exception("Invalid board data: " + data);

		White = parseSide(true, parts[0]);
		Black = parseSide(false, parts[1]);
		// Only the first character of the third part is read.
		Wtm = FigureColor.parseChar(parts[2].charAt(0)) == FigureColor.WHITE;
	}

	/**
	 * The backgammon opening; NardeBoard sets its own.
	 */
	protected void init() {
		// init runs from the BGBoard constructor, so an override runs before the subclass's own
		// field initialisers.
		BGBoard opening = BGBoards.Default();

		White = opening.White;
		Black = opening.Black;
	}

	public BGBoardSide getActiveSide() {
		return Wtm ? White : Black;
	}

	public BGBoardSide getPassiveSide() {
		return Wtm ? Black : White;
	}

	public FigureColor getActiveColor() {
		return Wtm ? FigureColor.WHITE : FigureColor.BLACK;
	}

	public BGBoard copy() {
		// The new board keeps the side to move. saved is not carried over.
		BGBoard board = new BGBoard(White.copy(), Black.copy());
		board.Wtm = Wtm;

		return board;
	}

	public void save() {
		// A new save replaces the previous one. Only one level of restore exists.
		saved = copy();
	}

	/**
	 * Goes back to the last save in this same object, which the judge, the players and the engine
	 * share; without a save nothing changes.
	 */
	public void restore() {
		if (saved != null) {
			// The save is read through copy() and left in place, so restore can be repeated.
			White = saved.White.copy();
			Black = saved.Black.copy();
			Wtm = saved.Wtm;
		}
	}

	@Override
	public String toString() {
		return sideToString(White) + "/" + sideToString(Black) + "/" + getActiveColor().toChar();
	}

	private static String sideToString(BGBoardSide side) {
		StringBuilder text = new StringBuilder();

		// Every slot is written, bar and borne-off included, so parseSide can require the same
		// count.
		for (int i = 0; i < side.Positions.length; i++)
			text.append(i == 0 ? "" : ",").append(side.Positions[i]);

		return text.toString();
	}

	private static BGBoardSide parseSide(boolean isWhite, String data) throws Exception {
		String[] counts = data.split(",");
		BGBoardSide side = new BGBoardSide();

		if (counts.length != side.Positions.length)
			throw new Exception("Invalid board side: " + data);

		// A parsed white side is always the Clockwise one.
		side.Clockwise = isWhite;

		for (int i = 0; i < counts.length; i++)
			side.Positions[i] = Integer.parseInt(counts[i]);

		return side;
	}
}

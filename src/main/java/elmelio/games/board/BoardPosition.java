/*
 * Holds a square as column HorPos and row VerPos, where row 0 is rank 8, and converts it to and
 * from text such as "e5".
 */
package elmelio.games.board;

import elmelio.utility.StringUtils;

public class BoardPosition {
	/**
	 * Row-major index on an 8-wide board: HorPos 4 and VerPos 3 give 28.
	 */
	public int getIndex() {
		return VerPos * MaxPosition + HorPos;
	}

	public static int MaxPosition = 8;
	public static int Undefined = -1;

	public int HorPos;
	public int VerPos;

	public BoardPosition(int horPos, int verPos) {
		this.HorPos = horPos;
		this.VerPos = verPos;
	}

	public BoardPosition(BoardPosition positionToClone) {
		this.HorPos = positionToClone.HorPos;
		this.VerPos = positionToClone.VerPos;
	}

	@Override
	public String toString() {
		// The rank is MaxPosition minus VerPos, so HorPos 4 and VerPos 3 print "e5".
		return new StringBuilder(getFile()).append(
				new Integer(MaxPosition - VerPos).toString()).toString();
	}

	public String getFile() {
		// Returns an empty string if either coordinate is negative, so toString then prints only
		// the rank.
		return (this.HorPos >= 0 && this.VerPos >= 0) ? new Character(
				(char) ((byte) 'a' + (byte) this.HorPos)).toString() : "";
	}

	/**
	 * Accepts two or three characters and lowercases the letter: "E5" gives HorPos 4 and VerPos 3.
	 * A non-numeric rank makes Integer.parseInt throw.
	 */
	public static BoardPosition Parse(String value) throws Exception {
		if (StringUtils.IsNullOrEmpty(value) || value.length() < 2
				|| value.length() > 3)
			throw new Exception("Invalid position to parse: " + value);

		char leter = value.toLowerCase().charAt(0);
		String integer = value.substring(1);

		return new BoardPosition(leter - 'a', MaxPosition
				- Integer.parseInt(integer));
	}

	public BoardPosition Translate(int x, int y) {
		return new BoardPosition(this.HorPos + x, this.VerPos + y);
	}

	public boolean IsEqual(BoardPosition pos) {
		return (this.HorPos == pos.HorPos && this.VerPos == pos.VerPos);
	}
}

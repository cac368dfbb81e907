/*
 * Counts how often each position has occurred, keyed by the color char followed by the position
 * hash, so the same layout with the other side to move counts separately. addPosition and
 * removePosition raise and lower the count. Reset clears the map and counts the start position
 * once.
 */
package elmelio.games.board;

import java.util.Hashtable;
import java.util.Map;

public class RepetitionDetector {

	// hash<positionhash,counter>
	Map<String, Integer> data = new Hashtable<String, Integer>();

	public RepetitionDetector() {

	}

	/**
	 * Counts the starting position once, as Reset does.
	 */
	public RepetitionDetector(FigureColor color, String positionHash) {
		data.put(new StringBuilder(String.valueOf(color.toChar()))
				.append(positionHash).toString(), 1);
	}

	public void Reset(FigureColor color, String positionHash) {
		data.clear();
		data.put(new StringBuilder(String.valueOf(color.toChar()))
				.append(positionHash).toString(), 1);
	}

	public int detectRepetition(FigureColor color, String positionHash) {
		// Unboxes the stored count, so the key must already have been added.
		return data.get(new StringBuilder(String.valueOf(color.toChar()))
				.append(positionHash).toString());
	}

	public void addPosition(FigureColor color, String positionHash) {
		String s = new StringBuilder(String.valueOf(color.toChar()))
				.append(positionHash).toString();
		if (data.containsKey(s)) {
			data.put(s, data.get(s) + 1);
		} else
			data.put(s, 1);
	}

	public void removePosition(FigureColor color, String positionHash) {
		String s = new StringBuilder(String.valueOf(color.toChar()))
				.append(positionHash).toString();
		if (data.containsKey(s)) {
			// A count can fall to zero, but its key stays in the map.
			data.put(s, data.get(s) - 1);
		}
	}
}

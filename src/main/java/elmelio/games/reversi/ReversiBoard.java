/*
 * Holds a Reversi position as two 64-bit disc masks, one per colour, plus the side to move. doMove
 * saves the masks, last move and hash into the history slot for the current ply. It then flips the
 * discs getFlipMask finds, places the new disc, updates the hash incrementally and passes the
 * turn. undoMove reloads that slot. Move generation takes empty squares beside an opponent disc as
 * candidates, and isLegalMove filters them.
 */
package elmelio.games.reversi;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.bitboard.BitBoard;
import elmelio.games.bitboard.Geometry;
import elmelio.games.bitboard.Hashing;
import elmelio.games.bitboard.IntVector;

public class ReversiBoard {
	private long hashKey;
	
	/**
	 * Number of moves and passes played, and also the index of the history slot that the next
	 * doMove or doNull fills.
	 */
	private int ply = 0;
	/**
	 * Slots are reused: the list only grows when ply reaches its size, so after undoing, deeper
	 * slots keep old data until they are overwritten.
	 */
	private List history = new ArrayList();
	private int lastMove = Move.NULL_MOVE;
	
	private long whiteMask;
	private long blackMask;
	
	private boolean wtm;
	
	public ReversiBoard(long theWhiteMask, long theBlackMask, boolean theWtm) {
		whiteMask = theWhiteMask;
		blackMask = theBlackMask;
		wtm = theWtm;
	}
	
	public ReversiBoard() {
		// Starting position with black to move. White is on squares 27 and 36 and black on 28 and
		// 35, the four centre squares, since an index is rank times 8 plus file.
		this(BitBoard.SET_MASK[36] | BitBoard.SET_MASK[27], BitBoard.SET_MASK[28] | BitBoard.SET_MASK[35], false);
	}
	
	public long getWhite() {
		return whiteMask;
	}
	
	public long getBlack() {
		return blackMask;
	}
	
	public boolean isWtm() {
		return wtm;
	}
	
	private void storeHistory() {
		if (history.size() <= ply) {
			history.add(new History());
		}
		
		History hist = (History)history.get(ply);
		hist.whiteMask = whiteMask;
		hist.blackMask = blackMask;
		hist.lastMove = lastMove;
		hist.hashKey = hashKey;
	}
	
	public void doMove(int to) {
		storeHistory();
		long flipMask;
		if (wtm) {
			flipMask = getFlipMask(whiteMask, blackMask, to);
		} else {
			flipMask = getFlipMask(blackMask, whiteMask, to);
		}
		// flipMask holds only opponent discs, so XOR on both masks moves each of them to the
		// mover's colour.
		whiteMask ^= flipMask;
		blackMask ^= flipMask;
		if (wtm) {
			whiteMask |= BitBoard.SET_MASK[to];
		} else {
			blackMask |= BitBoard.SET_MASK[to];
		}
		lastMove = to;
		
		// Each flipped square toggles both colour keys, which swaps its colour in the hash. The
		// new disc then adds the mover's key, so wtm must flip only after this.
		updateHash(flipMask);
		hashKey ^= Hashing.HASH_KEYS[wtm ? 0 : 1][to];
		// toggle side to move in the hash
		hashKey ^= Hashing.WTM_KEY;

		wtm = !wtm;
		
		ply++;
	}
	
	public void doNull() {
		storeHistory();
		lastMove = Move.NULL_MOVE;
		
		hashKey ^= Hashing.WTM_KEY;

		wtm = !wtm;
		
		ply++;
	}
	
	public boolean wasLastMoveNull() {
		return (lastMove == Move.NULL_MOVE);
	}
	
	public int getLastMove() {
		return lastMove;
	}
	
	public void undoMove() {
		// Restores the slot that storeHistory filled for this ply; at ply 0 this would index -1,
		// so check canUndoMove first.
		ply--;
		wtm = !wtm;
		
		History hist = (History)history.get(ply);
		
		whiteMask = hist.whiteMask;
		blackMask = hist.blackMask;
		lastMove = hist.lastMove;
		hashKey = hist.hashKey;
	}
	
	/**
	 * For each own disc selected by Geometry.QUEEN_EPM[to], the INTER_PATH mask between it and to
	 * is flipped only when all of its bits are opponent discs. An empty path passes the test but
	 * adds nothing.
	 */
	long getFlipMask(long myMask, long yourMask, int to) {
		long flipMask = 0;
		long targets = (Geometry.QUEEN_EPM[to] & myMask);
		while (targets != 0) {
			int sq = BitBoard.findFirstOne(targets);
			targets &= BitBoard.CLEAR_MASK[sq];
			long path = Geometry.INTER_PATH[sq][to];
			if (path == (path & yourMask)) {
				flipMask |= path;
			}
		}
		return flipMask;
	}
	
	public void generatePseudoLegalMoves(IntVector moves) {
		generatePseudoLegalMoves(moves, -1);
	}
	
	/**
	 * Shifts the opponent mask in eight directions to get each square touching an opponent disc,
	 * then drops occupied squares and applies mask. The one-argument form passes -1, with all 64
	 * bits set, so nothing is filtered. Results are appended without clearing moves.
	 */
	public void generatePseudoLegalMoves(IntVector moves, long mask) {
		long yourMask;
		if (wtm) {
			yourMask = blackMask;
		} else {
			yourMask = whiteMask;
		}

		long maskShiftedUp = BitBoard.shiftUp(yourMask);
		long maskShiftedDown = BitBoard.shiftDown(yourMask);
		long targets = maskShiftedUp | maskShiftedDown | BitBoard.shiftLeft(maskShiftedUp)
				| BitBoard.shiftLeft(maskShiftedDown) | BitBoard.shiftRight(maskShiftedUp)
				| BitBoard.shiftRight(maskShiftedDown) | BitBoard.shiftLeft(yourMask) | BitBoard.shiftRight(yourMask);

		targets = (targets & ~(whiteMask | blackMask)) & mask;

		while (targets != 0) {
			int sq = BitBoard.findFirstOne(targets);
			targets &= BitBoard.CLEAR_MASK[sq];
			moves.add(sq);
		}
	}
	
	public boolean isLegalMove(int to) {
		if (((whiteMask | blackMask) & BitBoard.SET_MASK[to]) == 0) {
			long myMask;
			if (wtm) {
				myMask = whiteMask;
			} else {
				myMask = blackMask;
			}
			
			long yourMask;
			if (wtm) {
				yourMask = blackMask;
			} else {
				yourMask = whiteMask;
			}
			
			long targets = (Geometry.QUEEN_EPM[to] & myMask);
			while (targets != 0) {
				int sq = BitBoard.findFirstOne(targets);
				targets &= BitBoard.CLEAR_MASK[sq];
				
				long path = Geometry.INTER_PATH[sq][to];
				
				// path != 0 rejects an own disc right next to to, which would otherwise pass the
				// all-opponent test with nothing to flip.
				if (path != 0 && path == (path & yourMask)) {
					return true;
				}
			}
		}
		return false;
	}
	
	public void generateLegalMoves(IntVector moves) {
		IntVector tmpMoves = new IntVector();
		generatePseudoLegalMoves(tmpMoves);
		for (int i = 0; i < tmpMoves.size(); i++) {
			int move = tmpMoves.get(i);
			if (isLegalMove(move)) {
				moves.add(move);
			}
		}
	}
	
	/**
	 * Expects a side letter, a comma and 64 square letters, 2 + 64 = 66 characters, with squares
	 * read rank by rank from index 0. 'w' and 'b' set discs, and any other character leaves the
	 * square empty. A side other than "w" means black to move.
	 */
	public static ReversiBoard Parse(String data) throws Exception {
		if (data == null || data.length() != 66) {
			throw new Exception("Invalid data");
		}
		String[] splitted = data.split(",");
		String discs = splitted[1];

		long wBitBoard = 0;
		long bBitBoard = 0;
		
		int i;
		int ii = 0;
		
		for (int rk = 0; rk <= 7; rk++) {
			for (int fl = 0; fl < 8; fl++) {
				i = (rk << 3) + fl;
				if (discs.charAt(ii) == 'w') {
					wBitBoard |= BitBoard.SET_MASK[i];
				} else if (discs.charAt(ii) == 'b') {
					bBitBoard |= BitBoard.SET_MASK[i];
				}
				ii++;
			}
		}
		
		boolean wtm = splitted[0].equals("w");
		
		return new ReversiBoard(wBitBoard, bBitBoard, wtm);
	}
	
	/**
	 * Writes the same format Parse reads, with '_' for empty squares, so Parse(toDataString())
	 * rebuilds the masks and the side to move.
	 */
	public String toDataString() {
		StringBuffer buffer = new StringBuffer();
		
		if (wtm) {
			buffer.append("w,");
		} else {
			buffer.append("b,");
		}
		
		int i;
		
		for (int rk = 0; rk <= 7; rk++) {
			for (int fl = 0; fl < 8; fl++) {
				i = (rk << 3) + fl;
				if ((whiteMask & BitBoard.SET_MASK[i]) != 0) {
					buffer.append("w");
				} else if ((blackMask & BitBoard.SET_MASK[i]) != 0) {
					buffer.append("b");
				} else {
					buffer.append("_");
				}
			}
		}
		return buffer.toString();
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("   +---+---+---+---+---+---+---+---+\n");
		
		int i;
		
		for (int rk = 0; rk <= 7; rk++) {
			buffer.append(' ');
			buffer.append((char)(rk + '1'));
			buffer.append(' ');
			for (int fl = 0; fl < 8; fl++) {
				i = (rk << 3) + fl;
				buffer.append('|');
				if ((whiteMask & BitBoard.SET_MASK[i]) != 0) {
					buffer.append(" O ");
				} else if ((blackMask & BitBoard.SET_MASK[i]) != 0) {
					buffer.append(" * ");
				} else {
					buffer.append("   ");
				}
			}
			buffer.append("|");
			if (rk == 0) {
				buffer.append(" to move: " + (wtm ? "O" : "*"));
			}
			if (rk == 5) {
				buffer.append(" Disc count white: ");
				buffer.append(BitBoard.countBits(whiteMask));
			}
			if (rk == 6) {
				buffer.append(" Disc count black: ");
				buffer.append(BitBoard.countBits(blackMask));
			}
			buffer.append("\n   +---+---+---+---+---+---+---+---+\n");
		}
		buffer.append("     a   b   c   d   e   f   g   h\n");
		return buffer.toString();
	}

	/**
	 * White discs minus black discs; 40 white and 24 black give 16.
	 */
	public int getBalance() {
		int w = BitBoard.countBits(whiteMask);
		int b = BitBoard.countBits(blackMask);
		return w - b;
	}
	
	/**
	 * Slot i keeps the move made at ply i - 1, so slots 1 to ply - 1 plus lastMove list every move
	 * and pass in order. At ply 0 only lastMove is printed.
	 */
	public String dumpGame() {
		StringBuffer result = new StringBuffer();
		for (int i = 1; i < ply; i++) {
			History hist = (History)history.get(i);
			result.append(Move.toString(hist.lastMove));
			result.append(" ");
		}
		result.append(Move.toString(lastMove));
		return result.toString();
	}
	
	public long getPosHash() {
		return hashKey;
	}

	private void updateHash(long discs) {
		long tmp = discs;
		while (tmp != 0) {
			int sq = BitBoard.findFirstOne(tmp);
			tmp &= BitBoard.CLEAR_MASK[sq];
			hashKey ^= Hashing.HASH_KEYS[0][sq];
			hashKey ^= Hashing.HASH_KEYS[1][sq];
		}
	}
	
	public boolean canUndoMove() {
		return ply > 0;
	}
	
	/**
	 * -1 has all 64 bits set, so this is true only when every square holds a disc.
	 */
	public boolean isFinalPosition() {
		return (whiteMask | blackMask) == -1;
	}
	
	public int getDiscCount() {
		return BitBoard.countBits(whiteMask | blackMask);
	}
	
	public int getWhiteDiscCount() {
		return BitBoard.countBits(whiteMask);
	}
	
	public int getBlackDiscCount() {
		return BitBoard.countBits(blackMask);
	}
	
	private static class History {
		public long whiteMask;
		public long blackMask;
		public int lastMove;
		
		public long hashKey;
	}
}

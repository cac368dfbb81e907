/*
 * Scores a position for the side to move from corner ownership, discs that border empty squares,
 * and a little random noise. evaluateInternal() scores from white's side, and evaluate() negates
 * that score when black is to move.
 */
package elmelio.games.reversi;

import java.util.Random;

import elmelio.games.bitboard.BitBoard;

/**
 * Simple corners + mobility eval
 */
public class EvaluatorImpl2 implements Evaluator
{
    /**
     * Squares 0, 7, 56 and 63, which are the corners a1, h1, a8 and h8 in Move's numbering.
     */
    private static final long CORNER_MASK = BitBoard.SET_MASK[0] | BitBoard.SET_MASK[56] | BitBoard.SET_MASK[63] | BitBoard.SET_MASK[7];
    
    private Random random = new Random();
    private ReversiBoard board;
    
    public EvaluatorImpl2(ReversiBoard board)
    {
        this.board = board;
    }

    public int evaluate()
    {
        return (board.isWtm()) ? evaluateInternal() : -evaluateInternal();
    }

    private int evaluateInternal()
    {
        long white = board.getWhite();
        long black = board.getBlack();
        
        int cornersW = BitBoard.countBits(CORNER_MASK & white);
        int cornersB = BitBoard.countBits(CORNER_MASK & black);
        int corners = cornersW - cornersB;
        
        long free = ~(white | black);
        
        long maskShiftedUp = BitBoard.shiftUp(free);
        long maskShiftedDown = BitBoard.shiftDown(free);
        // Marks every square that borders an empty square in any of the eight directions.
        long freeShifted = ( maskShiftedUp | maskShiftedDown |
                             BitBoard.shiftLeft(maskShiftedUp) | BitBoard.shiftLeft(maskShiftedDown) |
                             BitBoard.shiftRight(maskShiftedUp) | BitBoard.shiftRight(maskShiftedDown) |
                             BitBoard.shiftLeft(free) | BitBoard.shiftRight(free) );

        // White gains a point for each black disc next to an empty square and loses a point for
        // each white disc next to one.
        int whiteMobi = BitBoard.countBits(freeShifted & black);
        int blackMobi = BitBoard.countBits(freeShifted & white);
        int mobi = whiteMobi - blackMobi;
        
        // Example: white holds 2 corners to black's 1, and the two counts are 10 and 6. That gives
        // 100 + 20 plus noise between -2 and 2, so 118 to 122.
        return corners * 100 + mobi * 5 + random.nextInt(5) - 2;
    }
}

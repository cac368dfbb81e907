/*
 * Plays a uniformly random legal move on its own board and ignores the depth and time settings.
 * The board is created by reset() or reset(String), one of which must run before any other call.
 */
package elmelio.games.reversi;

import java.util.Random;

import elmelio.games.bitboard.IntVector;

public class RandomEngine implements ReversiEngine
{
    private ReversiBoard board;
    private Random random = new Random();
    
    public ReversiBoard getBoard()
    {
        return board;
    }

    public String getName()
    {
        return "Random";
    }

    public void reset()
    {
        board = new ReversiBoard();
    }

    public void reset(String data) throws Exception
    {
        board = ReversiBoard.Parse(data);
    }

    public void setDepth(int depth)
    {
        
    }

    public int getMove()
    {
        IntVector moves = new IntVector();
        board.generateLegalMoves(moves);
        
        // nextInt(0) throws IllegalArgumentException, so this must not be called when the side to
        // move has no legal move.
        return moves.get(random.nextInt(moves.size()));
    }

    public void forceNull()
    {
        board.doNull();
    }

    public void forceMove(int move)
    {
        board.doMove(move);
    }

    public void setGameTime(long time)
    {
        
    }

    public void setRemainingTime(long time)
    {
        
    }

}

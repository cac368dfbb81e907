package elmelio.games.reversi;

import elmelio.games.bitboard.AlgorithmBasedTimer;
import elmelio.games.bitboard.LowerBoundTimerAlgorithm;

/**
 * Searches with Driver (ProbCut on, end-game search from 44 discs) and EvaluatorImpl2. A move
 * takes about 2 s at most unless setDepth or the time setters say otherwise; the hard limit is
 * six times that.
 */
public class AmyEngine2 implements ReversiEngine
{
    private static final int DEFAULT_TIME = 2000;

    /**
     * The timer outlives setBoard, so depth and duration settings survive a reset.
     */
    private LowerBoundTimerAlgorithm timerAlgorithm = new LowerBoundTimerAlgorithm(DEFAULT_TIME);
    private AlgorithmBasedTimer timer = new AlgorithmBasedTimer(timerAlgorithm);
    private ReversiBoard board;
    private Driver driver;

    public AmyEngine2()
    {
        reset();
    }

    public String getName()
    {
        return "Amy";
    }

    public void reset()
    {
        setBoard(new ReversiBoard());
    }

    public void reset(String data) throws Exception
    {
        setBoard(ReversiBoard.Parse(data));
    }

    /**
     * The evaluator and the driver keep the board, so both are built again for a new one.
     */
    private void setBoard(ReversiBoard newBoard)
    {
        board = newBoard;
        driver = new Driver(board, new EvaluatorImpl2(board), timer, true);
    }

    public ReversiBoard getBoard()
    {
        return board;
    }

    /**
     * The search stops after this many plies; 0 lets only the time decide.
     */
    public void setDepth(int depth)
    {
        timerAlgorithm.setMaxDepth(depth);
    }

    public void setGameTime(long time)
    {
        // The whole game time is spread as if it were the time remaining now.
        setRemainingTime(time);
    }

    /**
     * Spreads the remaining time (ms) evenly over this side's moves still to come.
     */
    public void setRemainingTime(long time)
    {
        // 20 discs gives 22 moves still to come. From 64 discs the quotient is 0, and the floor of
        // 1 keeps the division defined.
        int movesLeft = Math.max(1, (65 - board.getDiscCount()) / 2);
        // 30000 ms at 20 discs gives 1363 ms for this move.
        timerAlgorithm.setDuration((int) (time / movesLeft));
    }

    /**
     * Returns -1 when the side to move has no legal move.
     */
    public int getMove()
    {
        return driver.search();
    }

    public void forceMove(int move)
    {
        // The driver and the evaluator hold this same board, so they see the forced move.
        board.doMove(move);
    }

    public void forceNull()
    {
        board.doNull();
    }
}

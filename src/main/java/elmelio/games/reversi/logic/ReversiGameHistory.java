/*
 * Ordered list of played moves, passes included, that the judge appends to after each move and
 * pops during undo. It converts to and from a comma-separated string of move texts.
 */
package elmelio.games.reversi.logic;

import java.util.ArrayList;
import java.util.List;

import elmelio.utility.StringUtils;

public class ReversiGameHistory 
{
	public List<ReversiFigureMove> Moves = new ArrayList<ReversiFigureMove>();

	public void AddMove(ReversiFigureMove move)
	{
		Moves.add(move);
	}

	/**
	 * Returns and drops the newest move, or null when the history is empty.
	 */
	public ReversiFigureMove RemoveLastMove()
	{
		ReversiFigureMove move;
		if (Moves.size() > 0)
 		{
 			move = Moves.get(Moves.size() - 1);
 			Moves.remove(Moves.size() - 1);
 		}
 		else
 		{
 			move = null;
 		}
 		return move;
	}

	/**
	 * Copies the newest moves in order; e.g. with 5 moves and a count of 3 it returns indices 2 to
	 * 4, and a count above the size returns all.
	 */
	public List<ReversiFigureMove> GetLastMoves(int lastMovesCount)
	{
		List<ReversiFigureMove> lastMoves = new ArrayList<ReversiFigureMove>();
		for (int i = Math.max(0, Moves.size() - lastMovesCount); i < Moves.size(); i++)
		{
			lastMoves.add(Moves.get(i));
		}
		return lastMoves;
	}

	@Override
    public String toString()
    {
        String sMoves = "";
        for(ReversiFigureMove move : Moves)
        {
            sMoves += move.toString() + ",";
        }
        // The loop leaves a trailing comma, which is trimmed here.
        return StringUtils.TrimEnd(sMoves,',');
    }

    /**
     * Null or empty text is rejected; each comma-separated piece must parse as a move, and any
     * failure throws.
     */
    public static ReversiGameHistory Parse(String data) throws Exception
    {
        if (StringUtils.IsNullOrEmpty(data))
        {
            throw new Exception();
        }
        ReversiGameHistory history = new ReversiGameHistory();
        String[] moves = data.split(",");
        if (moves.length >= 1)
        {
            for (int i = 0; i < moves.length; i++)
            {
                history.AddMove(ReversiFigureMove.Parse(moves[i]));
            }
        }
        return history;
    }
}

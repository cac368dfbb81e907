/*
 * Records a game's moves together with the saved board string after each move, with a cursor for
 * stepping through them, and registers every position with a RepetitionDetector. Through these
 * methods FENs stays one entry longer than the move list: index 0 is the starting position and
 * index i+1 the position after move i. Consecutive moves of one colour are grouped into routed
 * moves (capture chains) for undo. SaveToString and Parse turn the whole history into a
 * "fens|moves" string with "&" between items and back, and copy relies on that round trip.
 */
package elmelio.games.checkers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import elmelio.games.board.FigureColor;
import elmelio.games.board.RepetitionDetector;
import elmelio.utility.StringUtils;

public class CheckersGameHistory
{
	public RepetitionDetector repetitionDetector = new RepetitionDetector();
	
	/**
	 * Ranges from 0 to the number of moves and counts the moves before the cursor.
	 */
	private int mCursor = 0;
	private List<CheckerMove> mMoves = new ArrayList<CheckerMove>();
	
	public List<String> FENs = new ArrayList<String>();

	// конструктор
	public CheckersGameHistory(String initialFen)
	{
		FENs.add(initialFen);
		// The starting position is registered with the detector under WHITE.
		repetitionDetector.addPosition(FigureColor.WHITE, initialFen);
	}

	public int getCursor()
	{
	    return mCursor;
	}
	public void setCursor(int pos)
	{
		// Values outside 0..size are ignored and the cursor stays where it was.
		if (pos >= 0 && pos <= mMoves.size())
			mCursor = pos;
	}
	
	public CheckerMove getNextCursorMove()
	{
		return (mCursor < mMoves.size()) ? mMoves.get(mCursor) : null;
	}
	
	public boolean canMoveForward()
	{
	    return (mCursor < mMoves.size() && mMoves.size() > 0);
	}
	public boolean canMoveBackward()
	{
	    return (mCursor > 0 && mMoves.size() > 0);
	}
	
	/**
	 * Both step methods return the move between the old and new cursor: with 3 moves, forward from
	 * 0 gives cursor 1 and move 0, and backward from 1 gives cursor 0 and the same move 0.
	 */
	public CheckerMove moveForward()
	{
	    if (!canMoveForward())
	        return null;
	    
	    mCursor++;
	    
	    return mMoves.get(mCursor - 1);
	}
	public CheckerMove moveBackward()
	{
	    if (!canMoveBackward())
	        return null;
	    
	    mCursor--;
	    
	    return mMoves.get(mCursor);
	}
	
	/**
	 * Yields a history that ends at the cursor; null if copy failed.
	 */
	public CheckersGameHistory copyTrimmedHistory()
	{
		CheckersGameHistory history = copy();
		
		if (history != null)
			history.trim();
		
		return history;
	}
	
	public void trim()
	{
		// removeLastMove pulls the cursor down only when it passes the end, so the loop stops once
		// the size equals the cursor.
		while (mCursor < mMoves.size())
	    {
	        removeLastMove();
	    }
	}
	
	/**
	 * Replaying through Parse rebuilds the repetition detector with addMove; the cursor is set
	 * afterwards because each addMove moves it to the end. On a parse error the stack trace is
	 * printed and null is returned.
	 */
	public CheckersGameHistory copy()
	{
		String data = SaveToString();
		
		CheckersGameHistory copy = null;
		
		try
		{
			copy = Parse(data);
			copy.setCursor(mCursor);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return copy;
	}
	
	// добавить новый ход в историю ходов
	public void addMove(CheckerMove move, String fen)
	{
		mMoves.add(move);
	    // Moves after an earlier cursor are not dropped here; trim does that.
	    mCursor = mMoves.size();
		FENs.add(fen);
		
		repetitionDetector.addPosition(move.Color, fen);
	}
	
	public int getLastRepetition()
	{
		// Returns 0 with no moves, otherwise the detector's answer for the latest position under
		// the colour that made the last move.
		return (mMoves.size() == 0)
			? 0
			: repetitionDetector.detectRepetition(mMoves.get(mMoves.size() - 1).Color, FENs.get(FENs.size() - 1));
	}

	// удалить последний ход из истории ходов
	public void removeLastMove()
	{
		if (mMoves.size() == 0)
			return;
		
		// Runs before the lists shrink so that the same colour and position that addMove
		// registered are the ones passed.
		repetitionDetector.removePosition(mMoves.get(mMoves.size() - 1).Color, FENs.get(FENs.size() - 1));
		
	    mMoves.remove(mMoves.size() - 1);
	    if (mCursor > mMoves.size())
	        mCursor = mMoves.size();
	    
	    FENs.remove(FENs.size() - 1);
	}

	// number of routed moves: each run of one colour's moves (a capture chain) counts once
	public int getRoutedMovesCount()
	{
	    FigureColor lastType = null;
	    int result = 0;
	    for (int i = 0; i < mMoves.size(); i++)
	    {
	        FigureColor type = mMoves.get(i).Color;
	        // E.g. colours W, B, B, W count as 3 routes.
	        if (lastType == null || lastType != type)
	        {
	            lastType = type;
	            result++;
	        }
	    }
	    
	    return result;
	}
	
	public void RemoveLastRoutedMove()
	{
	    CheckerRoutedMove move = GetLastRoutedMove();
	    if (move == null)
	        return; 
	   
		// Index of the route's first move: with 5 moves and a last route of 2, index is 3 and
		// moves 4 and 3 are removed.
		int index = mMoves.size() - move.Items.size();
	
		while (index < mMoves.size())
		{
			removeLastMove();
		}
	}

	// получить последний сделанный ход  
	public CheckerRoutedMove GetLastRoutedMove()
	{
		if (mMoves.size() == 0)
			return null;
		
		CheckerRoutedMove result = new CheckerRoutedMove();
		
	    FigureColor type = mMoves.get(mMoves.size() - 1).Color;
	    // Walks back while the colour matches, then reverses, so W, B1, B2 gives [B1, B2] in play
	    // order.
	    for (int i = mMoves.size() - 1; i >= 0; i--)
	    {
	        CheckerMove move = mMoves.get(i);
	        if (move.Color != type)
	            break;
	        
	        result.Items.add(move);
	    }
	    
	    Collections.reverse(result.Items);
	    
	    return result;
	}
	
	public List<CheckerMove> GetLastMoves(int lastMovesCount)
	{
	    List<CheckerMove> result = new ArrayList<CheckerMove>();
	    // Math.max keeps the start at 0 when fewer moves exist than asked, e.g. 3 moves with
	    // lastMovesCount 5 gives all 3.
	    for (int i = Math.max(0, mMoves.size() - lastMovesCount); i < mMoves.size(); i++)
	    	result.add(mMoves.get(i));

	    return result;
	}
	
	public CheckerMove getLastMove()
	{
	    return (mMoves.size() == 0) ? null : mMoves.get(mMoves.size() - 1);
	}
	
	public CheckerMove getMove(int location)
	{
		// An index outside the list throws IndexOutOfBoundsException from List.get.
		return mMoves.get(location);
	}
	
	public String GetLastMovesAsString()
	{
	    String result = "";
	    for (CheckerMove move : GetLastMoves(5))
	        result += move.toString() + " ";

	    return result;
	}
	
	public int size()
	{
		return mMoves.size();
	}
	
	public static CheckersGameHistory Parse(String data) throws Exception
	{
		if (StringUtils.IsNullOrEmpty(data))
			return null;
		
		if (StringUtils.IsNullOrEmpty(data))
			return null;

		String[] movesANDfens = data.split("\\|");

		if (movesANDfens.length == 0)
			return null;
		
		String[] fens = movesANDfens[0].split("\\&");

		CheckersGameHistory history = new CheckersGameHistory(fens[0]);

		if (movesANDfens.length == 2)
		{
			String[] moves = movesANDfens[1].split("\\&");
			// Move i is paired with fens[i+1], and the loop stops at the shorter side, so
			// unmatched extra items are not loaded.
			for (int i = 0; i + 1 < fens.length && i < moves.length; i++)
			{
				history.addMove(CheckerMove.parseCheckerMove(moves[i]),
						fens[i + 1]);
			}
		}

		return history;
	}
	
	/**
	 * E.g. FENs [A, B] and one move m give "A&B|m", while a history with no moves gives just "A"
	 * once the trailing "|" is trimmed; items must not contain "&" or "|".
	 */
	public String SaveToString()
	{
		String sMoves = "";
		
		for (String fen : FENs)
			sMoves += fen + "&";
		
		
		sMoves = StringUtils.TrimEnd(sMoves, '&');
		sMoves += "|";
		
		for (CheckerMove move : mMoves)
			sMoves += move.toCheckerString() + "&";
		
	    sMoves = StringUtils.TrimEnd(StringUtils.TrimEnd(sMoves, '&'), '|');
	   
	    return sMoves;
	}
}

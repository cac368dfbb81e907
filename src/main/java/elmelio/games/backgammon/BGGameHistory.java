package elmelio.games.backgammon;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.FigureColor;
import elmelio.utility.StringUtils;

/**
 * Ordered list of moves made by both colors, with one level of snapshot for undo.
 */
public class BGGameHistory 
{
	BGGameHistory copy = null;

	public List<BGMove> Moves = new ArrayList<BGMove>();

	/// <summary>
	/// This constructs an empty game history
	/// </summary>
	public BGGameHistory()
	{
	}

	public BGGameHistory(List<BGMove> aMoves)
	{
		Moves.addAll(aMoves);
	}

	/// <summary>
	/// This clears the game history, clears all the data
	/// </summary>
	public void clear()
	{
		Moves.clear();
	}

	/// <summary>
	/// Adds the move to the history data
	/// </summary>
	/// <param name="move">Performed move</param>
	public void addMove(BGMove move)
	{
		Moves.add(move);
	}

	/// <summary>
	/// Creates the copy of this history
	/// </summary>
	/// <returns>Copy of this history</returns>
	public BGGameHistory copy()
	{
		// The copy goes through the text form, so it keeps only color and positions and not dice
		// value or beat flag.
		String data = toString();

		try
		{
			// An empty history has no text and parse rejects empty input, so that case is built
			// directly.
			return StringUtils.IsNullOrEmpty(data) ? new BGGameHistory() : BGGameHistory.parse(data);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();

			throw new RuntimeException(ex);
		}
	}

	/// <summary>
	/// Saves the history
	/// </summary>
	public void save()
	{
		copy = null;
		// Only one snapshot is kept; each save replaces the one before.
		copy = copy();
	}

	/// <summary>
	/// Restores history, to the previous version
	/// </summary>
	public void restore()
	{
		// Without a prior save, restore leaves the history unchanged.
		if(copy != null)
		{
			this.clear();
			for(BGMove move : copy.Moves)
				addMove(move);
			return;
		}
	}
	
	public BGMove removeLastMove()
	{
		BGMove move = null;
		
		if (Moves.size() > 0)
		{
			move = Moves.get(Moves.size() - 1);
			Moves.remove(Moves.size() - 1);
		}
		
		return move;
	}
	
	public List<BGMove> getLastMoves(int count)
	{
		List<BGMove> moves = new ArrayList<BGMove>();
		
		// With count larger than the list, for example count 5 with 3 moves, the start clamps to 0
		// and all 3 moves come back.
		int startIndex = Math.max(0, Moves.size() - count);
		for(int i = startIndex; i < Moves.size(); ++i)
		{
			moves.add(Moves.get(i));
		}
		
		return moves;
	}
	
	public List<BGMove> getLastMoves(FigureColor color)
	{
		List<BGMove> moves = new ArrayList<BGMove>();
		
		// Walks back from the end only while the color matches, so the result is the color's
		// latest unbroken run, newest first.
		for(int i = Moves.size() - 1; i >= 0 && Moves.get(i).Color == color; --i)
		{
			moves.add(Moves.get(i));
		}
		
		return moves;
	}
	
	/**
	 * True when the color has no moves before the latest turn by the other color, for example
	 * W,W,B asked for white gives false, and W,W asked for white gives true.
	 */
	public boolean isFirstMoves(FigureColor color)
	{
		if (Moves.size() == 0)
		{
			return true;
		}
		
		boolean isSecondStep = false;
		
		for(int i = Moves.size() - 1; i >= 0; --i)
		{
			if (Moves.get(i).Color != color)
			{
				isSecondStep = true;
				continue;
			}
			else if (isSecondStep && Moves.get(i).Color == color)
			{
				return false;
			}
		}
		
		return true;
	}

	@Override
	public String toString() 
	{
		String sMoves = "";

		for(BGMove move : Moves)
		{
			sMoves += move + ",";
		}

		// trim last ','
		sMoves = StringUtils.TrimEnd(sMoves, ',');

		return sMoves;
	}

	/// <summary>
	/// Parses history from it's string representation
	/// </summary>
	/// <param name="data">Data for parsing</param>
	/// <returns>parsed history</returns>
	public static BGGameHistory parse(String data) throws Exception
	{
		// Empty input throws, so an empty history has to be built without parsing.
		if(StringUtils.IsNullOrEmpty(data))
			throw new Exception();
		
		BGGameHistory history = new BGGameHistory();
		
		// Each comma-separated token becomes one move; a malformed token makes the whole parse
		// throw.
		String[] moves = data.split(",");
		
		if (moves.length >= 1)
		{
			for(int i = 0; i < moves.length; ++i)
				history.addMove(BGMove.parse(moves[i]));
		}
		
		return history;
	}
}

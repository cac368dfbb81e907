/*
 * Holds the single checker moves taken as one turn, in order, in Items.
 */
package elmelio.games.checkers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CheckerRoutedMove 
{
	public int QueenCount = 0;
	public List<CheckerMove> Items = new ArrayList<CheckerMove>();

	public CheckerRoutedMove()
	{
		
	}
	
	public CheckerRoutedMove(CheckerMove move) 	
	{
		this.Items.add(move);
	}

	/**
	 * Copies the list of move references, not the moves themselves, and leaves QueenCount at 0.
	 */
	public CheckerRoutedMove(CheckerRoutedMove baseRoutedMove) 
	{
		this.Items.addAll(baseRoutedMove.Items);
	}

	public void Reverse()
	{
		Collections.reverse(this.Items);
	}

	@Override
	public String toString() 
	{
		String str = "";
		for (CheckerMove m : this.Items)
		{
			str += m.toString() + " ";
		}
		return str;
	}
}

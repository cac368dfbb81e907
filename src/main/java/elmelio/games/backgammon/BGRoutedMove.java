/*
 * An ordered chain of single moves for checkers going from position to position; getCopy gives a
 * new list sharing the same move objects, and toString joins them with spaces.
 */
package elmelio.games.backgammon;

import java.util.ArrayList;
import java.util.Collections;

public class BGRoutedMove extends ArrayList<BGMove>
{
	public BGRoutedMove()
	{
		
	}
	public BGRoutedMove(BGMove move)
	{
		add(move);
	}
	
	public BGRoutedMove getCopy()
	{
		BGRoutedMove copy = new BGRoutedMove();
		for(BGMove m : this)
		{
			copy.add(m);
		}
		
		return copy;
	}
	
	public void Reverse()
	{
		Collections.reverse(this);
	}
	
	@Override
	public String toString()
	{
		String str = "";
		for(BGMove m : this)
		{
			str += m.toString() + " ";
		}
		
		return str;
	}
}

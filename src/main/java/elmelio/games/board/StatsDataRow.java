/*
 * Holds one difficulty's record: board size, win, loss and draw counts, and total and best times.
 * It is written and read as seven space-separated numbers, in the order toString gives them.
 */
package elmelio.games.board;

import elmelio.utility.TimeSpan;

public class StatsDataRow 
{
	public enum GameResult{
		Win,
		Lost,
		Draw
	}
	
	public int Difficulty = 0;
	public int BoardSize = 0;
	public int Wins = 0;
	public int Losts = 0;
	public int Draws = 0;
	public TimeSpan TotalTime = new TimeSpan(0);
	public TimeSpan BestTime = new TimeSpan(0);
	
	public int getTotalGames()
	{
		return Wins + Losts + Draws;
	}
	
	public StatsDataRow(int difficulty)
	{
		this.Difficulty = difficulty;
	}
	
	public TimeSpan GetTimeAverage()
	{
		return new TimeSpan(this.TotalTime.Ticks/this.getTotalGames());
	}
	
	public void AppendRow(GameResult result, TimeSpan time)
	{
		switch(result)
		{
			case Win: this.Wins++; break;
			case Lost: this.Losts++; break;
			case Draw: this.Draws++; break;
		}
		// A zero time counts the game but leaves both times untouched. A BestTime of 0 means
		// unset, so the first nonzero time fills it, and after that only a smaller time replaces
		// it.
		if(time.Ticks != 0)
		{
			TotalTime.Ticks += time.Ticks;
			if(BestTime.Ticks == 0 || (BestTime.Ticks>time.Ticks))
				BestTime.Ticks = time.Ticks;
		}
	}
	
	public static StatsDataRow Parse(String dataRow)
	{
		String[] list = dataRow.split(" ");
		StatsDataRow row = new StatsDataRow(Integer.parseInt(list[0]));
		// Only the difficulty field is required; if a later field is absent or not a number, the
		// fields already read stay and BestTime becomes Long.MAX_VALUE.
		try
		{
			row.BoardSize = Integer.parseInt(list[1]);
			row.Wins = Integer.parseInt(list[2]);
			row.Losts = Integer.parseInt(list[3]);
			row.Draws = Integer.parseInt(list[4]);
			row.TotalTime = new TimeSpan(Long.parseLong(list[5]));
			row.BestTime = new TimeSpan(Long.parseLong(list[6]));
		}
		catch(Exception e)
		{
			row.BestTime = new TimeSpan(Long.MAX_VALUE);
		}
		
		return row;
	}
	
	@Override
	public String toString()
	{
		return String.valueOf(Difficulty) + " " + 
				String.valueOf(BoardSize) + " " +
				String.valueOf(Wins) + " " +
				String.valueOf(Losts) + " " +
				String.valueOf(Draws) + " " + 
				String.valueOf(TotalTime.Ticks) + " " + 
				String.valueOf(BestTime.Ticks);
	}
}

/*
 * Keeps game statistics for each difficulty as a map of StatsDataRow keyed by difficulty, stored
 * as text with rows joined by ";". Parse first fills an empty row for each difficulty from 1 to
 * difficultyCount. Loaded rows then replace those rows by their own difficulty, which may lie
 * outside that range.
 */
package elmelio.games.board;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import elmelio.utility.StringUtils;

public class StatsData 
{
	Map<Integer, StatsDataRow> data = new Hashtable<Integer, StatsDataRow>();
	public int difficultyCount = 1;
	
	private StatsData(int difficultyCount)
	{
		this.difficultyCount = difficultyCount;
	}
	
	public static StatsData Parse(String dataToLoad, int difficultyCount)
	{
		StatsData sData = new StatsData(difficultyCount);
		for(int d=1; d<=difficultyCount; d++)
		{
			sData.data.put(d, new StatsDataRow(d));
		}
		if(!(StringUtils.IsNullOrEmpty(dataToLoad)))
		{
			String[] strList = dataToLoad.split(";");
			for(String str : strList)
			{
				StatsDataRow row = StatsDataRow.Parse(str);
				sData.data.put(row.Difficulty, row);
			}
		}
		
		return sData;
	}
	
	@Override
	public String toString()
	{
		String str = "";
		// i lets ";" go between rows but not after the last one; rows come out in the Hashtable's
		// iteration order, which need not follow difficulty.
		int i = 0;
		for(StatsDataRow row : data.values())
		{
			str += row.toString();
			i++;
			if(i < data.size())
				 str += ";";
		}
		return str;
	}
	
	public boolean IsEmpty()
	{
		return data.size()==0;
	}
	
	public StatsDataRow GetRow(int difficulty)
	{
		StatsDataRow row = data.get(difficulty);
		if(row==null)
			row = new StatsDataRow(difficulty);
		return row;
	}
	
	public int GetScores()
	{
		int scores = 0;
		// A row with any wins adds 1000 for each difficulty step above 1; then each draw adds the
		// difficulty and each win adds twice it. For example, difficulty 3 with 2 wins and 1 draw
		// gives 2000 + 3 + 12 = 2015.
		for(StatsDataRow row : data.values())
		{
			if(row.Wins>0)
				scores += Math.max(0, row.Difficulty-1) * 1000;
			if(row.getTotalGames()>0)
				scores += (row.Draws*row.Difficulty) + (row.Wins*2*row.Difficulty);
		}
		return scores;
	}
	
	public static StatsData GetDemoStats(int difficultyCount)
	{
		String sData = "1 0 3 0 0 0 0;3 1 2 1 0 0 0;5 2 0 1 0 0 0;6 11 12 5 0 0 0";
		return StatsData.Parse(sData, difficultyCount);
	}
	
	public List<StatsDataRow> GetOrderedRows()
	{
		List<StatsDataRow> myRows = new ArrayList<StatsDataRow>();
		for(int d=this.difficultyCount; d>0; d--)
		{
			// Walks from difficultyCount down to 1, so the list starts with the highest
			// difficulty.
			StatsDataRow row = this.data.get(d);
			myRows.add(row);
		}
		return myRows;
	}
}

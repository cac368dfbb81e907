/*
 * Feeds a grid of statistics text cells laid out as a fixed 5 columns by 9 rows. The first row
 * holds column labels, and the rows after it show StatsData rows in the order GetOrderedRows
 * returns. getView either picks a label or calls GetValueByPosition, which maps a flat position to
 * a data row and column and formats that field. Zero values print as "-", and rows past the end of
 * the data print as "".
 */
package elmelio.ui.games;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import elmelio.games.board.StatsData;
import elmelio.games.board.StatsDataRow;
import elmelio.ui.R;

public class StatsGridAdapter extends BaseAdapter
{ 
    private Context mContext;
    /**
     * Only the reference is kept, and GetOrderedRows is called again for each data cell.
     */
    private StatsData mData;

    public StatsGridAdapter(Context c, StatsData data) 
    {
        mContext = c;
        mData = data;
    }

    public int getColumnsCount()
    {
    	return 5;
    }
    
    public int getMaxRowsCounts()
    {
    	// Includes the header row, so at most 8 data rows are displayed and any further rows are
    	// never reached.
    	return 9;
    }
    
    public int getCount() 
    {
        // Always 45 cells whatever the data size; positions with no data row render as empty text.
        return getColumnsCount() * getMaxRowsCounts();
    }

    public Object getItem(int position) 
    {
        return null;
    }

    public long getItemId(int position) 
    {
        return 0;
    }

    // create a new TextView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        TextView textView;
        
        // Header styling is set on new views and set again on recycled ones, which may come from
        // a cell of the other kind.
        if (convertView == null) 
        {            
            // if it's not recycled, initialize some attributes            
            textView = new TextView(mContext);
            
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
            		ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setPadding(2, 2, 2, 2);
            // Same color as the header background in TableFactory.
            textView.setTextColor(0xFF481313);
            textView.setTextSize(12);
            
            if (position < getColumnsCount())
            {
            	textView.setTypeface(null, Typeface.BOLD);
            }
        } 
        else  				
        {
        	textView = (TextView) convertView;
        	textView.setTypeface(null, position < getColumnsCount() ? Typeface.BOLD : Typeface.NORMAL);
        }
        
        switch(position)
        {
        	case 0:
        	{
        		textView.setText("#");
        		break;
        	}
        	case 1:
        	{
        		textView.setText(R.string.term_stats_won);
        		break;
        	}
        	case 2:
        	{
        		textView.setText(R.string.term_stats_draw);
        		break;
        	}
        	case 3:
        	{
        		textView.setText(R.string.term_stats_lost);
        		break;
        	}
        	case 4:
        	{
        		// Blank label above column 4, which shows BestTime.
        		textView.setText("");
        		break;
        	}
        	default:
        	{
        		textView.setText(GetValueByPosition(position));
        		break;
        	}
        }
        
        return textView;
    }
    
    // cell text for a data position; the first grid row is the header
    private String GetValueByPosition(int position)
    {		
    	String Result = "";
        
        // The header occupies positions 0 to 4, hence the minus one: position 12 gives row 12/5 -
        // 1 = 1 and column 2, which is the Draws of the second ordered row.
        int row = (position / getColumnsCount()) - 1;
        int column = position % getColumnsCount();
        
        List<StatsDataRow> sRows = mData.GetOrderedRows();
        
        // For the positions getView sends here, row is at least 0; the upper check covers grids
        // longer than the data.
        if ((row < 0) || (row >= sRows.size()))
        	Result =  "";
        else
        {
        	StatsDataRow sRow = sRows.get(row);
        	
        	switch(column)
        	{
        		case 0:
        		{
        			// Values of 0 or less print as "-".
        			Result =  sRow.Difficulty > 0 ? sRow.Difficulty + "" : "-";
        			break;
        		}
        		case 1:
        		{
        			Result =  sRow.Wins > 0 ? sRow.Wins + "" : "-";
        			break;
        		}
        		case 2:
        		{
        			Result =  sRow.Draws > 0 ? sRow.Draws + "" : "-";
        			break;
        		}
        		case 3:
        		{
        			Result =  sRow.Losts > 0 ? sRow.Losts + "" : "-";
        			break;
        		}
        		case 4:
        		{
        			Result =  sRow.BestTime.Ticks > 0 ? sRow.BestTime.toString() + "" : "-";
        			break;
        		}
        		default:
        		{
        			Result =  "";
        			break;
        		}
        	}
        }
        
        return Result;
    }
}

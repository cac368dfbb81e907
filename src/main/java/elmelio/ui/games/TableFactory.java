/*
 * Fills a TableLayout from a Content description: one bold header row, then one row per data list,
 * with every second row shaded. Content gathers the header and rows through chainable add methods,
 * and its columns value caps how many cells each row gets; shorter lists simply yield fewer cells.
 * fillTable appends to whatever the table already holds, so calling it twice adds a second header
 * and a second copy of the rows.
 */
package elmelio.ui.games;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TableFactory
{
	public static void fillTable(TableLayout table, Content content)
	{		
		Context context = table.getContext();
		
		table.setGravity(Gravity.LEFT);
		table.setStretchAllColumns(true);
		
		//Head
	    TableRow tr_head = new TableRow(context);
	    tr_head.setGravity(Gravity.LEFT);
	    tr_head.setBackgroundColor(0xFF481313);
	    tr_head.setLayoutParams(new ViewGroup.LayoutParams(
	                ViewGroup.LayoutParams.MATCH_PARENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT));   
		  
		// Cells are limited by both counts: with columns 4 and a 6-entry header only 4 cells
		// appear, and with a 2-entry header only 2.
		for (int i=0; i< content.columns; i++)
		{
			if (i < content.header.size())
			{
				addHeaderCell(context, tr_head, content.header.get(i));
			}
		} 
		
		table.addView(tr_head, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		//Fill      
		addData(table, content);
	}
	
	private static void addHeaderCell(Context context, TableRow tr_head, String value)
	{
		TextView cell = new TextView(context);
		cell.setGravity(Gravity.LEFT);
		cell.setText(value);      
		cell.setTypeface(null, Typeface.BOLD);
		cell.setTextColor(0xFFFFEDB5);
		cell.setPadding(2, 2, 2, 2);
		cell.setTextSize(12);            
		tr_head.addView(cell);
	}
	
	private static void addHeaderCell(Context context, TableRow tr_head, int valueID)
	{
		TextView cell = new TextView(context);
		cell.setGravity(Gravity.LEFT);
		cell.setText(valueID);    
		cell.setTypeface(null, Typeface.BOLD);
		cell.setTextColor(0xFFFFEDB5);
		cell.setPadding(2, 2, 2, 2);
		cell.setTextSize(12);            
		tr_head.addView(cell);
	}
	
	private static void addCell(Context context, TableRow row, String value)
	{
		TextView cell = new TextView(context);    
		cell.setText(value);            
		cell.setTextColor(0xFF481313);
		cell.setPadding(2, 1, 2, 1);
		cell.setTextSize(11);            
		row.addView(cell);
	}
	
	private static void addData(TableLayout table, Content content)
	{
		Context context = table.getContext();
		   
		// Starts true, so the first data row is unshaded and the second, fourth and so on get
		// background 0x11000000.
		boolean even = true;
		for (List<String> sRow : content.rows)
		{ 
			TableRow tRow = new TableRow(context);
			tRow.setGravity(Gravity.LEFT);
			
			if (!even)
				tRow.setBackgroundColor(0x11000000);                
			
			if (even)
				even = false;
			else
				even = true;
			
			tRow.setLayoutParams(new ViewGroup.LayoutParams(
			        ViewGroup.LayoutParams.MATCH_PARENT,
			        ViewGroup.LayoutParams.WRAP_CONTENT));   
				
			for (int i=0; i< content.columns; i++)
			{
				if (i < sRow.size())
				{
					addCell(context,  tRow, sRow.get(i));
				}
			} 
				
			table.addView(tRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
	public static class Content
	{		
		/**
		 * A null list passed to addHeader makes fillTable and toString throw NullPointerException.
		 */
		List<String> header = new ArrayList<String>();
		List<List<String>> rows = new ArrayList<List<String>>();
		
		public int columns = 0;
		
		public Content(int columns)
		{	
			this.columns = columns;
		}
		
		@Override
		public String toString()
		{
			// Ignores columns and emits every entry, each followed by a tab, one line per row:
			// header [A, B] and row [1, 2] give "A\tB\t\n1\t2\t\n".
			String data = "";
			
			for (String s : header)
			{
				data += s + "\t";
			}
			data += "\n";
			
			for (List<String> row : rows)
			{
				for (String r : row)
				{
					data += r + "\t";
				}
				data += "\n";
			}
			
			return data;
		}
		
		public Content addHeader(List<String> h)
		{
			// Stores the given list itself rather than a copy, as addRow does, so later edits to a
			// passed list still change what fillTable and toString output.
			this.header = h;
			return this;
		}
		
		public Content addRow(List<String> row)
		{
			this.rows.add(row);
			return this;
		}
	}
}

/*
 * Shows a statistics dialog listing one table row per StatsData row plus a total score line, built
 * from the GameSettings passed to show. FillTable adds a header row whose optional draw and time
 * columns follow the same two flags that AddData tests for each data row, so the columns line up.
 * Reset clears the stats through the settings and closes without calling the listener; OK calls
 * the listener and then closes.
 */
package elmelio.ui.games;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

import elmelio.games.board.StatsData;
import elmelio.games.board.StatsDataRow;
import elmelio.ui.CustomDialog;
import elmelio.ui.R;
import elmelio.utility.GeneralListener;

public class GameStatsDialog extends CustomDialog{

	public GameStatsDialog(Context context) {
		super(context, R.layout.game_stats_dialog, R.drawable.bkg_control_box);

	}
	
	public static void show(Context context, final GameSettings settings, final GeneralListener customListner){
		
		final GameStatsDialog dialog = new GameStatsDialog(context);
		// The stats object is read from the settings here and again for the score line, and the
		// draw and time columns are switched by the settings flags.
		FillTable(dialog, context, settings.getStats(), settings.UseStatsTime, settings.UseStatsDraw);

        TextView scoresView = (TextView)dialog.findViewById(R.id.scores);
        scoresView.setText(settings.getTranslation(R.string.term_stats_scores)  + ": " + settings.getStats().GetScores());

        Button buttonReset = (Button)dialog.findViewById(R.id.ButtonReset);
		buttonReset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				settings.resetStats();
				dialog.dismiss();
			}
		});
		Button button = (Button)dialog.findViewById(R.id.dialogButtonOK);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                if(customListner != null)
					customListner.OnEvent(dialog);

				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Header cells go in the order #, won, draw, lost, time; AddData must keep that order and the
	 * same showDraw and showTime tests or the values land under the wrong headings.
	 */
	private static void FillTable(GameStatsDialog dialog, Context context, StatsData data, boolean showTime, boolean showDraw){
		TableLayout table = (TableLayout) dialog.findViewById(R.id.scores_table);
		table.setGravity(Gravity.LEFT);
	    table.setStretchAllColumns(true);
	    
	    TableRow tr_head = new TableRow(context);
	    tr_head.setGravity(Gravity.LEFT); 
        // The header background uses the same color value as the data cell text in AddCell.
        tr_head.setBackgroundColor(0xff481313);
        tr_head.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));

        AddHeaderCell(context, tr_head, "#");
		AddHeaderCell(context, tr_head, R.string.term_stats_won);
		if(showDraw)
			AddHeaderCell(context, tr_head, R.string.term_stats_draw);
		AddHeaderCell(context, tr_head, R.string.term_stats_lost);
        if(showTime)
		    AddHeaderCell(context, tr_head, "MM:SS");

        table.addView(tr_head, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		AddData(context, table, data, showTime, showDraw);
	}
	
	/**
	 * The two header overloads differ only in taking literal text or a string resource id; the id
	 * form resolves its text from the app resources.
	 */
	private static void AddHeaderCell(Context context, TableRow tr_head, String value){
	    TextView cell = new TextView(context);
	    cell.setGravity(Gravity.LEFT);
	    cell.setText(value);
	    cell.setTypeface(null, Typeface.BOLD);
	    cell.setTextColor(0xffffedb5);
	    cell.setPadding(2, 2, 2, 2);
	    cell.setTextSize(12);
        tr_head.addView(cell);
	}

	private static void AddHeaderCell(Context context, TableRow tr_head, int valueID){
	    TextView cell = new TextView(context);
	    cell.setGravity(Gravity.LEFT);
	    cell.setText(valueID);
	    cell.setTypeface(null, Typeface.BOLD);
	    cell.setTextColor(0xffffedb5);
	    cell.setPadding(2, 2, 2, 2);
	    cell.setTextSize(12);
        tr_head.addView(cell);
	}
	
	private static void AddCell(Context context, TableRow row, String value){
	    TextView cell = new TextView(context);
	    cell.setText(value);
	    cell.setTextColor(0xff481313);
	    cell.setPadding(2, 1, 2, 1);
	    cell.setTextSize(11);
        row.addView(cell);
	}	
	
	private static void AddData(Context context, TableLayout table, StatsData data, boolean showTime, boolean showDraw){

        // Rows appear in the order GetOrderedRows returns them; an empty list leaves the table
        // with only the header.
        List<StatsDataRow> sRows = data.GetOrderedRows();
        boolean isOdd = true;
        for (StatsDataRow sRow : sRows) {
            TableRow tRow = new TableRow(context);
            tRow.setGravity(Gravity.LEFT);

            // Shading alternates starting unshaded: rows one, three and five keep the table
            // background, rows two and four get the tint.
            if (!isOdd)
                tRow.setBackgroundColor(0x11000000);
            if (isOdd)
                isOdd = false;
            else
                isOdd = true;

            tRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

            // Zero or negative values show as a dash, so a row with no wins reads as a dash rather
            // than 0.
            AddCell(context, tRow, sRow.Difficulty > 0 ? ("" + sRow.Difficulty) : "-");
            AddCell(context, tRow, sRow.Wins > 0 ? ("" + sRow.Wins) : "-");

            if(showDraw)
                AddCell(context, tRow, sRow.Draws > 0 ? ("" + sRow.Draws) : "-");

            AddCell(context, tRow, sRow.Losts > 0 ? ("" + sRow.Losts) : "-");

            // Best time is shown only above 1000 ticks; a row at or below that, such as 0, shows a
            // dash.
            if (showTime)
                AddCell(context, tRow, sRow.BestTime.Ticks > 1000 ? ("" + sRow.BestTime.toString()) : "-");

            table.addView(tRow, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
	
}

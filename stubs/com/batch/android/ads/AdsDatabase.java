/*
 * Impressions are stored with their retry count in the state column, and SENT (-1) marks rows
 * already sent, which getImpressions skips; it returns at most limit rows ordered by the moment id
 * column. countDisplay reads the current counts, adds one to each, and updates the row, or inserts
 * one with a first display date when no row matches. The daily count holds only for the last
 * display's day: a row last shown yesterday with a daily count of 3 reads as 0 today, so the next
 * countDisplay writes 1.
 */
package com.batch.android.ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateUtils;

import com.batch.android.impression.Impression;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Stands in for the Batch SDK's ads database, over MomentDatabaseHelper (ba_moment.db): the
 * impressions to send (state: failed sends, or SENT) and the display counts of ads
 * (moment_display) and module types (moment_ui_display).
 */
public final class AdsDatabase
{
    private static final int SENT = -1;

    private final MomentDatabaseHelper helper;

    private SQLiteDatabase database;

    public AdsDatabase(Context context)
    {
        helper = new MomentDatabaseHelper(context.getApplicationContext());
    }

    public void open()
    {
        database = helper.getWritableDatabase();
    }

    public void close()
    {
        helper.close();
        database = null;
    }

    public void addImpression(Impression impression)
    {
        ContentValues values = new ContentValues();
        values.put(MomentDatabaseHelper.idColumn, impression.getId());
        values.put(MomentDatabaseHelper.nameColumn, impression.getName());
        values.put(MomentDatabaseHelper.dateColumn, impression.getTimestamp());
        values.put(MomentDatabaseHelper.timezoneColumn, impression.getTimeZone().getID());
        values.put(MomentDatabaseHelper.parametersColumn, impression.getParams());
        values.put(MomentDatabaseHelper.stateColumn, impression.getRetries());
        database.insert(MomentDatabaseHelper.impressionTable, null, values);
    }

    /**
     * @return the oldest impressions not sent yet, at most limit
     */
    public List<Impression> getImpressions(int limit)
    {
        List<Impression> impressions = new ArrayList<>();
        Cursor cursor = database.query(MomentDatabaseHelper.impressionTable,
                new String[]{MomentDatabaseHelper.idColumn, MomentDatabaseHelper.nameColumn, MomentDatabaseHelper.dateColumn,
                        MomentDatabaseHelper.timezoneColumn, MomentDatabaseHelper.parametersColumn, MomentDatabaseHelper.stateColumn},
                MomentDatabaseHelper.stateColumn + " <> ?", new String[]{String.valueOf(SENT)},
                null, null, MomentDatabaseHelper.momentIdColumn, String.valueOf(limit));
        try
        {
            while (cursor.moveToNext())
            {
                impressions.add(new Impression(cursor.getString(0), cursor.getString(1), cursor.getLong(2),
                        TimeZone.getTimeZone(cursor.getString(3)), cursor.getString(4), cursor.getInt(5)));
            }
        }
        finally
        {
            cursor.close();
        }
        return impressions;
    }

    public void markImpressionsSent(String[] ids)
    {
        for (String id : ids)
        {
            database.execSQL("update " + MomentDatabaseHelper.impressionTable + " set " + MomentDatabaseHelper.stateColumn + " = ? where "
                    + MomentDatabaseHelper.idColumn + " = ?", new Object[]{SENT, id});
        }
    }

    public void incrementImpressionRetries(String[] ids)
    {
        for (String id : ids)
        {
            database.execSQL("update " + MomentDatabaseHelper.impressionTable + " set " + MomentDatabaseHelper.stateColumn + " = "
                    + MomentDatabaseHelper.stateColumn + " + 1 where " + MomentDatabaseHelper.idColumn + " = ?", new Object[]{id});
        }
    }

    public void deleteImpressions(String[] ids)
    {
        for (String id : ids)
        {
            database.delete(MomentDatabaseHelper.impressionTable, MomentDatabaseHelper.idColumn + " = ?", new String[]{id});
        }
    }

    /**
     * Counts one more display of an ad, or of a module type
     */
    public void countDisplay(String key, boolean moduleType)
    {
        String table = moduleType ? MomentDatabaseHelper.momentUiDisplayTable : MomentDatabaseHelper.momentDisplayTable;
        int[] counts = getDisplayCounts(key, moduleType);
        long now = System.currentTimeMillis();

        ContentValues values = new ContentValues();
        values.put(MomentDatabaseHelper.globalCountColumn, counts[0] + 1);
        values.put(MomentDatabaseHelper.dailyCountColumn, counts[1] + 1);
        values.put(MomentDatabaseHelper.lastDisplayDateColumn, now);
        if (database.update(table, values, MomentDatabaseHelper.momentIdKeyColumn + " = ?", new String[]{key}) == 0)
        {
            values.put(MomentDatabaseHelper.momentIdKeyColumn, key);
            values.put(MomentDatabaseHelper.firstDisplayDateColumn, now);
            database.insert(table, null, values);
        }
    }

    /**
     * @return the displays of an ad, or of a module type: in all, and today
     */
    public int[] getDisplayCounts(String key, boolean moduleType)
    {
        String table = moduleType ? MomentDatabaseHelper.momentUiDisplayTable : MomentDatabaseHelper.momentDisplayTable;
        Cursor cursor = database.query(table,
                new String[]{MomentDatabaseHelper.globalCountColumn, MomentDatabaseHelper.dailyCountColumn, MomentDatabaseHelper.lastDisplayDateColumn},
                MomentDatabaseHelper.momentIdKeyColumn + " = ?", new String[]{key}, null, null, null);
        try
        {
            if (!cursor.moveToFirst())
            {
                return new int[]{0, 0};
            }
            // The daily count is the last display's day's count.
            return new int[]{cursor.getInt(0), DateUtils.isToday(cursor.getLong(2)) ? cursor.getInt(1) : 0};
        }
        finally
        {
            cursor.close();
        }
    }
}

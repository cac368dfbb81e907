/*
 * Creates and migrates the "ba_moment.db" SQLite database that stores moment data.
 * SQLiteOpenHelper calls onCreate when the file does not exist yet and onUpgrade when the stored
 * version is lower than databaseVersion. There are three tables: "impression" holds one row per
 * recorded impression, and "moment_ui_display" and "moment_display" share one schema of display
 * counters and first and last display dates, keyed by a text moment id. The column name constants
 * are protected so other classes in this package can build queries against the same schema.
 */
package com.batch.android.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper for moments
 */
public final class MomentDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Database name
     */
    private static final String databaseName = "ba_moment.db";

    /**
     * Current database version
     */
    private static final int databaseVersion = 2;

    /**
     * Table impression
     */
    protected static final String impressionTable = "impression";

    /**
     * Column _moment_id (table impression)
     */
    protected static final String momentIdColumn = "_moment_id";

    /**
     * Column id (table impression)
     */
    protected static final String idColumn = "id";

    /**
     * Column name (table impression)
     */
    protected static final String nameColumn = "name";

    /**
     * Column date (table impression)
     */
    protected static final String dateColumn = "date";

    /**
     * Column timezone (table impression)
     */
    protected static final String timezoneColumn = "timezone";

    /**
     * Column parameters (table impression)
     */
    protected static final String parametersColumn = "parameters";

    /**
     * Column state (table impression)
     */
    protected static final String stateColumn = "state";

    /**
     * Column server time (table impression)
     */
    protected static final String serverTimestampColumn = "serverts";

    /**
     * Column sdate (table impression)
     */
    protected static final String sdateColumn = "sdate";

    /**
     * Table moment_ui_display
     */
    protected static final String momentUiDisplayTable = "moment_ui_display";

    /**
     * Table moment_display
     */
    protected static final String momentDisplayTable = "moment_display";

    /**
     * Column _moment_id (table moment_display/moment_ui_display)
     */
    protected static final String momentIdKeyColumn = "_moment_id";

    /**
     * Column global_count (table moment_display/moment_ui_display)
     */
    protected static final String globalCountColumn = "global_count";

    /**
     * Column daily_count (table moment_display/moment_ui_display)
     */
    protected static final String dailyCountColumn = "daily_count";

    /**
     * Column first_display_date (table moment_display/moment_ui_display)
     */
    protected static final String firstDisplayDateColumn = "first_display_date";

    /**
     * Column last_display_date (table moment_display/moment_ui_display)
     */
    protected static final String lastDisplayDateColumn = "last_display_date";

    /**
     * Constructor
     * 
     * @param appCtx
     */
    public MomentDatabaseHelper(Context appCtx) {
        // A null cursor factory selects SQLite's default cursors; passing version 2 makes
        // databases stored at version 1 go through onUpgrade on first open.
        super(appCtx, databaseName, null, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT on the integer key stops SQLite from reusing ids of deleted rows. The
        // sdate column is nullable and already part of the fresh schema, so new installs never
        // need the upgrade step.
        String createSql = "create table " + impressionTable + "("
                + momentIdColumn + " integer primary key autoincrement, "
                + idColumn + " text not null, "
                + nameColumn + " text not null, "
                + dateColumn + " integer not null, "
                + timezoneColumn + " text not null, "
                + parametersColumn + " text, "
                + stateColumn + " integer not null, "
                + serverTimestampColumn + " integer, "
                + sdateColumn + " integer null );";

        db.execSQL(createSql);

        // Unlike the impression table, this key is text and is the moment id itself, so each
        // moment has at most one counter row here.
        createSql = "create table " + momentUiDisplayTable + "("
                + momentIdKeyColumn + " text primary key, "
                + globalCountColumn + " integer not null, "
                + dailyCountColumn + " integer not null, "
                + firstDisplayDateColumn + " integer not null, "
                + lastDisplayDateColumn + " integer not null "
                + ");";

        db.execSQL(createSql);

        // Same columns and key as moment_ui_display, but kept as a separate table so the two sets
        // of counters are stored apart.
        createSql = "create table " + momentDisplayTable + "("
                + momentIdKeyColumn + " text primary key, "
                + globalCountColumn + " integer not null, "
                + dailyCountColumn + " integer not null, "
                + firstDisplayDateColumn + " integer not null, "
                + lastDisplayDateColumn + " integer not null "
                + ");";

        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Create sdate column in impression table
        if (oldVersion == 1) {
            // The column is added as nullable, so rows written under version 1 remain valid and
            // simply read null for sdate. Only an old version of 1 runs this statement; a stored
            // version of 2 or more runs nothing here.
            db.execSQL("ALTER TABLE " + impressionTable + " ADD COLUMN " + sdateColumn + " integer null;");
        }
    }
}

/*
 * Keeps the station's readings in a local SQLite database with two tables: one raw row per
 * received update, and one summary row per day holding each measurement's minimum and maximum.
 * Construction opens the database, makes sure both tables exist and adds any missing columns.
 * History then writes raw readings and answers nearest-value, average and per-day chart queries.
 * Archive folds whole days of raw rows older than a configurable number of days into summary rows
 * and deletes the rows it folded. DatabaseHelper owns the raw SQL for creation, indexing,
 * truncation and upgrades, and the two schema classes hold the names and statement text. History
 * and Archive are inner classes, so they share the enclosing instance's preferences and database
 * helper.
 */
package today.cba.gw1000station.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.core.util.Pair;
import androidx.preference.PreferenceManager;

import com.jjoe64.graphview.series.DataPoint;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import today.cba.gw1000station.models.API_Update;
import today.cba.gw1000station.models.API_UpdateArchive;
import today.cba.gw1000station.models.GW1000_UpdateArchive;

public class SQLHelper {
    /**
     * The default preferences, where history_realhistorydaysback and connection_type are stored.
     * Assigned before History and Archive are built, because the Archive constructor reads the
     * days-back setting from it straight away.
     */
    SharedPreferences prefs;
    /**
     * One helper per SQLHelper. Every method here asks it for the writable database on each call
     * rather than keeping its own connection field.
     */
    DatabaseHelper dbHelper;
    /**
     * Used only to open the preferences file and to construct the database helper.
     */
    Context ctx;
    /**
     * Inner-class instance bound to this object's dbHelper. It is usable once the constructor has
     * returned.
     */
    public History History;
    /**
     * Inner-class instance. Building it also refreshes the static daysBackWithRealHistory from
     * preferences.
     */
    public Archive Archive;
    /**
     * Number of most recent days left as raw rows before archiveHistory summarises older days. It
     * is static, so every Archive construction overwrites it for all SQLHelper instances at once.
     * It holds 7 until the first Archive reads the preference.
     */
    public static int daysBackWithRealHistory = 7;

    /**
     * The order of the steps matters: prefs must exist before new Archive() reads it, and dbHelper
     * must exist before createTablesIfMissing opens the database. If history_realhistorydaysback
     * holds a non-numeric value, Integer.valueOf throws inside the Archive constructor and
     * construction of this object fails; an empty value keeps the default of 7.
     */
    public SQLHelper(Context ctx) {
        this.ctx = ctx;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.ctx);
        this.dbHelper = new DatabaseHelper(this.ctx);
        this.History = new History();
        this.Archive = new Archive();
        this.createTablesIfMissing();
    }

    /**
     * Deletes raw and summary rows older than the start of the oldest day to keep, then rebuilds
     * each table's timestamp index. It returns true only when both deletions and both index
     * re-creations succeeded. The result of dropping the old index is not checked on its own; it
     * only matters through whether createIndex then succeeds.
     */
    public boolean truncateData(int daysBack)
    {
        // The cut-off is local midnight today moved back daysBack - 1 days. Example: with daysBack
        // = 7 the kept range is today plus the six days before it; with daysBack = 1 only today is
        // kept; with daysBack = 0 the cut-off moves forward to tomorrow's midnight, so today's
        // rows are deleted too.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, -(daysBack - 1));
        // Stored timestamps are whole seconds, so the cut-off is converted from the Calendar's
        // milliseconds to match.
        long secs = cal.getTimeInMillis() / 1000;
        int result = 0;
        boolean truncate_history = false;
        boolean truncate_olderHistory = false;
        // Both tables are truncated and re-indexed on the same writable connection.
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // onTruncate takes the logical names history and archive, not table names. For archive it
        // deletes from the olderHistory table, comparing the cut-off with the ts_date column.
        if (this.dbHelper.onTruncate(db, "history", secs))
        {
            // The index is dropped and then created again after the bulk delete. If the drop fails
            // because the index is already gone, createIndex can still succeed. If the drop fails
            // while the index is still present, createIndex fails too, because INDEX_TABLE has no
            // IF NOT EXISTS, and the flag stays false.
            this.dbHelper.dropIndex(db, "history");
            if(this.dbHelper.createIndex(db, "history"))
            {
                truncate_history = true;
            }
        }
        // Same sequence for the summary table. The two blocks do not depend on each other, so a
        // failure on history does not stop the summary truncation; it only makes the method return
        // false.
        if (this.dbHelper.onTruncate(db, "archive", secs))
        {
            this.dbHelper.dropIndex(db, "archive");
            if(this.dbHelper.createIndex(db, "archive"))
            {
                truncate_olderHistory = true;
            }
        }
        // result is only an intermediate value: the method returns true exactly when both flags
        // were set.
        if(truncate_history && truncate_olderHistory)
            result = 1;
        if (result == 1) return true;
        return false;
    }

    /**
     * Drops and recreates both timestamp indexes through DatabaseHelper. That method catches and
     * prints its own errors, so this call returns normally whether or not the indexes were
     * rebuilt.
     */
    public void reIndexTables()
    {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        this.dbHelper.reIndexTables(db);
    }

    /**
     * Ensures both tables exist and carry every expected column. On a brand-new file,
     * getWritableDatabase has already run onCreate, which builds both tables. The sqlite_master
     * checks therefore matter for a database file that exists but lacks one of the tables.
     */
    public void createTablesIfMissing()
    {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        // sqlite_master also lists each index under the name of its table, so several rows can
        // share a tbl_name. DISTINCT collapses them, and only whether the count is zero is used:
        // zero means the table is absent.
        String currentTable = historyDbSchema.TABLE_NAME;
        Cursor c = db.rawQuery("SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name='" + currentTable + "'", null);

        try {
            if (c != null) {
                if (c.getCount() == 0) {
                    // The logical name history creates both the table and its ts_index in one
                    // call.
                    this.dbHelper.onCreate(db, "history");
                }
            }
        } finally {
            // Closed in finally, so the cursor is released even if creating the table throws.
            if (c != null) c.close();
        }

        // The summary table is looked up by its real name, olderHistory, but it is created below
        // through the logical name archive.
        currentTable = archiveDbSchema.TABLE_NAME;
        c = db.rawQuery("SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name='" + currentTable + "'", null);

        try {
            if (c != null) {
                if (c.getCount() == 0) {
                    this.dbHelper.onCreate(db, "archive");
                }
            }
        } finally {
            if (c != null) c.close();
        }

        // Column checks run after creation and use real table names, not logical ones. They add
        // every column the expected list names but the table lacks. This includes total_rain_min
        // and total_rain_max, which the summary table's CREATE statement does not contain.
        doTableCheck(db, "olderHistory");
        doTableCheck(db, "history");
    }

    /**
     * Compares the table's actual columns against GetNeededHistoryColumns and adds each missing
     * one as a real column. A failing ALTER is skipped, and any other failure makes the method
     * return quietly, so it never throws. A table name that GetNeededHistoryColumns does not know
     * gets an empty list, and nothing is altered.
     */
    private void doTableCheck(SQLiteDatabase db, String tableName)
    {

        List<String> neededColumn = GetNeededHistoryColumns(tableName);

        try {
            List<String> exist = new ArrayList<String>();

            Cursor cursor = null;
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (cursor.moveToFirst())
            {
                do
                {
                    exist.add(cursor.getString(cursor.getColumnIndex("name")));
                } while (cursor.moveToNext());
            }
            cursor.close();

            // exist is not updated after an ALTER. A name that appears twice in neededColumn is
            // therefore attempted twice; the second attempt fails on the duplicate column, and the
            // inner catch moves on to the next name.
            for (int i = 0; i < neededColumn.size(); i++) {
                try
                {
                    // Columns are added as real, the type every measurement column has in the
                    // CREATE statements. Values inserted later go to these columns by name.
                    if(!exist.contains(neededColumn.get(i)))
                        db.execSQL("ALTER TABLE " + tableName + " ADD " + neededColumn.get(i) + " real;");
                }
                catch (Exception ex)
                {continue;}
            }
        }
        catch (Exception ex)
        {
            return;
        }


    }
    /**
     * Builds the expected column list for a real table name. olderHistory receives every _min and
     * _max name followed by the plain names. history receives only the plain names. Any other name
     * yields an empty list. uid and the timestamp columns are never listed, because both CREATE
     * statements always define them.
     */
    private List<String> GetNeededHistoryColumns(String tableName)
    {
        List<String> result = new ArrayList<String>();

        // A switch on a String compares with equals, so the match is case-sensitive. Only the
        // exact names olderHistory and history produce columns.
        switch (tableName)
        {
            case "olderHistory":
                // Minimum names come first. The order only affects the order of the ALTER
                // statements, because doTableCheck tests each name by membership in the existing
                // list.
                result.add("indoor_temp_min");
                result.add("outdoor_temp_min");
                result.add("outdoor_humidity_min");
                result.add("outdoor_dew_point_temp_min");
                result.add("indoor_temp_min");
                result.add("indoor_humidity_min");
                result.add("rate_rain_min");
                result.add("event_rain_min");
                result.add("hourly_rain_min");
                result.add("daily_rain_min");
                result.add("weekly_rain_min");
                result.add("monthly_rain_min");
                result.add("yearly_rain_min");
                result.add("total_rain_min");
                result.add("solar_min");
                result.add("UVI_min");
                result.add("relative_pressure_min");
                result.add("absolute_pressure_min");
                result.add("avg_wind_min");
                result.add("gust_wind_min");
                result.add("gust_daily_max_wind_min");
                result.add("direction_wind_min");
                result.add("extra1_temp_min");
                result.add("extra2_temp_min");
                result.add("extra3_temp_min");
                result.add("extra4_temp_min");
                result.add("extra5_temp_min");
                result.add("extra6_temp_min");
                result.add("extra7_temp_min");
                result.add("extra8_temp_min");
                result.add("extra1_humidity_min");
                result.add("extra2_humidity_min");
                result.add("extra3_humidity_min");
                result.add("extra4_humidity_min");
                result.add("extra5_humidity_min");
                result.add("extra6_humidity_min");
                result.add("extra7_humidity_min");
                result.add("extra8_humidity_min");
                result.add("soil1_humidity_min");
                result.add("soil2_humidity_min");
                result.add("soil3_humidity_min");
                result.add("soil4_humidity_min");
                result.add("soil5_humidity_min");
                result.add("soil6_humidity_min");
                result.add("soil7_humidity_min");
                result.add("soil8_humidity_min");
                result.add("lightning_time_min");
                result.add("lightning_num_min");
                result.add("lightning_distance_min");
                result.add("pm25_ch1_density_min");
                result.add("pm25_ch1_avg_24h_density_min");
                result.add("pm25_ch2_density_min");
                result.add("pm25_ch2_avg_24h_density_min");
                result.add("pm25_ch3_density_min");
                result.add("pm25_ch3_avg_24h_density_min");
                result.add("pm25_ch4_density_min");
                result.add("pm25_ch4_avg_24h_density_min");
                result.add("co2_temp_min");
                result.add("co2_humidity_min");
                result.add("pm25_co2_density_min");
                result.add("pm25_24h_co2_density_min");
                result.add("pm10_co2_density_min");
                result.add("pm10_24h_co2_density_min");
                result.add("co2_min");
                result.add("co2_24h_min");
                result.add("wn34_ch1_temp_min");
                result.add("wn34_ch2_temp_min");
                result.add("wn34_ch3_temp_min");
                result.add("wn34_ch4_temp_min");
                result.add("wn34_ch5_temp_min");
                result.add("wn34_ch6_temp_min");
                result.add("wn34_ch7_temp_min");
                result.add("wn34_ch8_temp_min");
                result.add("wn35_ch1_humidity_min");
                result.add("wn35_ch2_humidity_min");
                result.add("wn35_ch3_humidity_min");
                result.add("wn35_ch4_humidity_min");
                result.add("wn35_ch5_humidity_min");
                result.add("wn35_ch6_humidity_min");
                result.add("wn35_ch7_humidity_min");
                result.add("wn35_ch8_humidity_min");
                // Maximum names, each mirroring a minimum name above with the _max suffix.
                result.add("indoor_temp_max");
                result.add("outdoor_temp_max");
                result.add("outdoor_humidity_max");
                result.add("outdoor_dew_point_temp_max");
                result.add("indoor_temp_max");
                result.add("indoor_humidity_max");
                result.add("rate_rain_max");
                result.add("event_rain_max");
                result.add("hourly_rain_max");
                result.add("daily_rain_max");
                result.add("weekly_rain_max");
                result.add("monthly_rain_max");
                result.add("yearly_rain_max");
                result.add("total_rain_max");
                result.add("solar_max");
                result.add("UVI_max");
                result.add("relative_pressure_max");
                result.add("absolute_pressure_max");
                result.add("avg_wind_max");
                result.add("gust_wind_max");
                result.add("gust_daily_max_wind_max");
                result.add("direction_wind_max");
                result.add("extra1_temp_max");
                result.add("extra2_temp_max");
                result.add("extra3_temp_max");
                result.add("extra4_temp_max");
                result.add("extra5_temp_max");
                result.add("extra6_temp_max");
                result.add("extra7_temp_max");
                result.add("extra8_temp_max");
                result.add("extra1_humidity_max");
                result.add("extra2_humidity_max");
                result.add("extra3_humidity_max");
                result.add("extra4_humidity_max");
                result.add("extra5_humidity_max");
                result.add("extra6_humidity_max");
                result.add("extra7_humidity_max");
                result.add("extra8_humidity_max");
                result.add("soil1_humidity_max");
                result.add("soil2_humidity_max");
                result.add("soil3_humidity_max");
                result.add("soil4_humidity_max");
                result.add("soil5_humidity_max");
                result.add("soil6_humidity_max");
                result.add("soil7_humidity_max");
                result.add("soil8_humidity_max");
                result.add("lightning_time_max");
                result.add("lightning_num_max");
                result.add("lightning_distance_max");
                result.add("pm25_ch1_density_max");
                result.add("pm25_ch1_avg_24h_density_max");
                result.add("pm25_ch2_density_max");
                result.add("pm25_ch2_avg_24h_density_max");
                result.add("pm25_ch3_density_max");
                result.add("pm25_ch3_avg_24h_density_max");
                result.add("pm25_ch4_density_max");
                result.add("pm25_ch4_avg_24h_density_max");
                result.add("co2_temp_max");
                result.add("co2_humidity_max");
                result.add("pm25_co2_density_max");
                result.add("pm25_24h_co2_density_max");
                result.add("pm10_co2_density_max");
                result.add("pm10_24h_co2_density_max");
                result.add("co2_max");
                result.add("co2_24h_max");
                result.add("wn34_ch1_temp_max");
                result.add("wn34_ch2_temp_max");
                result.add("wn34_ch3_temp_max");
                result.add("wn34_ch4_temp_max");
                result.add("wn34_ch5_temp_max");
                result.add("wn34_ch6_temp_max");
                result.add("wn34_ch7_temp_max");
                result.add("wn34_ch8_temp_max");
                result.add("wn35_ch1_humidity_max");
                result.add("wn35_ch2_humidity_max");
                result.add("wn35_ch3_humidity_max");
                result.add("wn35_ch4_humidity_max");
                result.add("wn35_ch5_humidity_max");
                result.add("wn35_ch6_humidity_max");
                result.add("wn35_ch7_humidity_max");
                result.add("wn35_ch8_humidity_max");
                // falls through: the archive table also gets the plain history columns
            case "history":
                // These plain names match the historyDbSchema constants. They are also the columns
                // archiveHistory reads from each raw row when it builds a day's summary.
                result.add("indoor_temp");
                result.add("outdoor_temp");
                result.add("outdoor_humidity");
                result.add("outdoor_dew_point_temp");
                result.add("indoor_temp");
                result.add("indoor_humidity");
                result.add("rate_rain");
                result.add("event_rain");
                result.add("hourly_rain");
                result.add("daily_rain");
                result.add("weekly_rain");
                result.add("monthly_rain");
                result.add("yearly_rain");
                result.add("total_rain");
                result.add("solar");
                result.add("UVI");
                result.add("relative_pressure");
                result.add("absolute_pressure");
                result.add("avg_wind");
                result.add("gust_wind");
                result.add("gust_daily_max_wind");
                result.add("direction_wind");
                result.add("extra1_temp");
                result.add("extra2_temp");
                result.add("extra3_temp");
                result.add("extra4_temp");
                result.add("extra5_temp");
                result.add("extra6_temp");
                result.add("extra7_temp");
                result.add("extra8_temp");
                result.add("extra1_humidity");
                result.add("extra2_humidity");
                result.add("extra3_humidity");
                result.add("extra4_humidity");
                result.add("extra5_humidity");
                result.add("extra6_humidity");
                result.add("extra7_humidity");
                result.add("extra8_humidity");
                result.add("soil1_humidity");
                result.add("soil2_humidity");
                result.add("soil3_humidity");
                result.add("soil4_humidity");
                result.add("soil5_humidity");
                result.add("soil6_humidity");
                result.add("soil7_humidity");
                result.add("soil8_humidity");
                result.add("lightning_time");
                result.add("lightning_num");
                result.add("lightning_distance");
                result.add("pm25_ch1_density");
                result.add("pm25_ch1_avg_24h_density");
                result.add("pm25_ch2_density");
                result.add("pm25_ch2_avg_24h_density");
                result.add("pm25_ch3_density");
                result.add("pm25_ch3_avg_24h_density");
                result.add("pm25_ch4_density");
                result.add("pm25_ch4_avg_24h_density");
                result.add("co2_temp");
                result.add("co2_humidity");
                result.add("pm25_co2_density");
                result.add("pm25_24h_co2_density");
                result.add("pm10_co2_density");
                result.add("pm10_24h_co2_density");
                result.add("co2");
                result.add("co2_24h");
                result.add("wn34_ch1_temp");
                result.add("wn34_ch2_temp");
                result.add("wn34_ch3_temp");
                result.add("wn34_ch4_temp");
                result.add("wn34_ch5_temp");
                result.add("wn34_ch6_temp");
                result.add("wn34_ch7_temp");
                result.add("wn34_ch8_temp");
                result.add("wn35_ch1_humidity");
                result.add("wn35_ch2_humidity");
                result.add("wn35_ch3_humidity");
                result.add("wn35_ch4_humidity");
                result.add("wn35_ch5_humidity");
                result.add("wn35_ch6_humidity");
                result.add("wn35_ch7_humidity");
                result.add("wn35_ch8_humidity");
                break;
        }
        return result;
    }
    /**
     * Opens the gw1000station database file and groups the raw SQL steps: creating tables and
     * indexes, dropping and recreating indexes, deleting old rows, and adding columns on upgrade.
     * Methods that take a type use the logical names history and archive. An unrecognised type
     * matches no branch and runs nothing.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String DATABASE_NAME = "gw1000station";
        /**
         * Schema version handed to SQLiteOpenHelper. The helper calls onCreate for a new file, and
         * onUpgrade when the file's stored version is lower than this value.
         */
        public static final int DATABASE_Version = 6;

        public DatabaseHelper(Context context) // Constructor
        {
            // Passing a null cursor factory makes SQLiteOpenHelper use its default cursor type.
            super(context, DATABASE_NAME, null, DATABASE_Version);
        }
        /**
         * All four statements share one try. If dropping the history index fails, for example
         * because it is missing, nothing after it runs, and only one line is printed. DROP_INDEX
         * has no IF EXISTS, so it fails whenever the index is absent.
         */
        public void reIndexTables(SQLiteDatabase db) {
            try
            {
                db.execSQL(historyDbSchema.DROP_INDEX);
                db.execSQL(historyDbSchema.INDEX_TABLE);
                db.execSQL(archiveDbSchema.DROP_INDEX);
                db.execSQL(archiveDbSchema.INDEX_TABLE);
            }
            catch(Exception ex)
            {
                System.out.println("Error at " + "SQLHelper -> reIndexTables:" + ex.getMessage());
            }
        }

        /**
         * Called by SQLiteOpenHelper when the database file is first created. The four statements
         * run in order inside one try, so a failure on the history table or its index also skips
         * the summary table. createTablesIfMissing then creates the missing table during the same
         * construction.
         */
        @Override
        public void onCreate(SQLiteDatabase db)
        {
            try
            {
                db.execSQL(historyDbSchema.CREATE_TABLE);
                db.execSQL(historyDbSchema.INDEX_TABLE);
                db.execSQL(archiveDbSchema.CREATE_TABLE);
                db.execSQL(archiveDbSchema.INDEX_TABLE);
            }
            catch(Exception ex)
            {
                System.out.println("Error at " + "SQLHelper -> onCreate:" + ex.getMessage());
            }
        }

        /**
         * Creates one table and its index by logical name: history maps to the history table,
         * archive to olderHistory, and any other type does nothing. CREATE TABLE has no IF NOT
         * EXISTS, so calling this for a table that already exists throws; the error is caught and
         * printed.
         */
        public void onCreate(SQLiteDatabase db, String type)
        {
            try
            {
                if(type.equals("history")) {
                    db.execSQL(historyDbSchema.CREATE_TABLE);
                    db.execSQL(historyDbSchema.INDEX_TABLE);
                }
                else if (type.equals("archive")) {
                    db.execSQL(archiveDbSchema.CREATE_TABLE);
                    db.execSQL(archiveDbSchema.INDEX_TABLE);
                }
            }
            catch(Exception ex)
            {
                System.out.println("Error at " + "SQLHelper -> onCreate by table:" + ex.getMessage());
            }
        }

        /**
         * Returns true when the statement ran, and also when the type matched no branch. It
         * returns false only when execSQL threw, for example because the index does not exist.
         */
        public boolean dropIndex(SQLiteDatabase db, String type)
        {
            boolean result;
            try
            {
                if(type.equals("history")){
                    db.execSQL(historyDbSchema.DROP_INDEX);
                }
                else if(type.equals("archive"))
                {
                    db.execSQL(archiveDbSchema.DROP_INDEX);
                }
                result = true;
            }
            catch (Exception ex)
            {
                result = false;
                System.out.println(ex.getMessage());
            }
            return result;
        }

        /**
         * Same contract as dropIndex. INDEX_TABLE has no IF NOT EXISTS, so this returns false
         * while the index is still present, which is why truncateData drops the index first.
         */
        public boolean createIndex(SQLiteDatabase db, String type) {
            boolean result;
            try {
                if (type.equals("history")) {
                    db.execSQL(historyDbSchema.INDEX_TABLE);
                } else if (type.equals("archive")) {
                    db.execSQL(archiveDbSchema.INDEX_TABLE);
                }
                result = true;
            } catch (Exception ex) {
                result = false;
                System.out.println(ex.getMessage());
            }
            return result;
        }

        /**
         * Deletes rows of one table whose timestamp is below last, which callers pass as whole
         * seconds. history compares its ts column; archive compares ts_date, so a summary row is
         * kept or removed by its day stamp, not by ts_min or ts_max. Returns true whenever no
         * exception was thrown, including when nothing matched or the type was not recognised.
         */
        public boolean onTruncate(SQLiteDatabase db, String table, long last) {
            boolean result;

            try {
                if(table.equals("history")) {
                    db.execSQL("DELETE FROM " + historyDbSchema.TABLE_NAME + " WHERE " + historyDbSchema.timestamp + " < " + last);
                }
                else if (table.equals("archive")) {
                    db.execSQL("DELETE FROM " + archiveDbSchema.TABLE_NAME + " WHERE " + archiveDbSchema.timestamp_date + " < " + last);
                }
                result = true;
            } catch (Exception ex) {
                result = false;
                System.out.println(ex.getMessage());
            }
            return result;
        }

        /**
         * Each branch matches one stored version paired with a target version of 6, applies every
         * column group that stored version lacks, and returns; a pairing not listed changes
         * nothing. The helpers run their ALTER statements without per-column guards, and the
         * method has one catch that ignores errors. The first failing statement, such as adding a
         * column that already exists, therefore skips every later addition.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try
            {
                // Version 1 needs all seven groups. Each higher stored version below drops groups
                // from the front of this list, so later branches apply a tail of the same sequence
                // in the same order.
                if (oldVersion == 1 && newVersion == 6)
                {
                    AddWH57Columns(db);
                    AddPM25Columns(db);
                    AddOutdoorDewPointColumn(db);
                    AddRainTotalColumn(db);
                    Add5In1Columns(db);
                    AddWN34Columns(db);
                    AddWN35Columns(db);
                    return;
                }
                if (oldVersion == 2 && newVersion == 6)
                {
                    AddPM25Columns(db);
                    AddOutdoorDewPointColumn(db);
                    AddRainTotalColumn(db);
                    Add5In1Columns(db);
                    AddWN34Columns(db);
                    AddWN35Columns(db);
                    return;
                }
                if (oldVersion == 3 && newVersion == 6)
                {
                    AddRainTotalColumn(db);
                    Add5In1Columns(db);
                    AddWN34Columns(db);
                    AddWN35Columns(db);
                    return;
                }
                if (oldVersion == 4 && newVersion == 6)
                {
                    Add5In1Columns(db);
                    AddWN34Columns(db);
                    AddWN35Columns(db);
                    return;
                }
                if (oldVersion == 5 && newVersion == 6)
                {
                    AddWN34Columns(db);
                    AddWN35Columns(db);
                    return;
                }
            }
            catch(Exception ignored)
            {

            }
        }

        /**
         * Adds the three lightning columns to history, then their _min and _max counterparts to
         * olderHistory. Like the public group helpers, it lets any SQL error propagate to
         * onUpgrade, which stops the rest of that upgrade branch.
         */
        private void AddWH57Columns(SQLiteDatabase db)
        {
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.lightning_time + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.lightning_num + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.lightning_distance + " real;");

            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.lightning_time_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.lightning_num_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.lightning_distance_min + " real;");

            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.lightning_time_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.lightning_num_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.lightning_distance_max + " real;");
        }

        /**
         * Adds the eight pm25 channel columns to history, then sixteen summary columns to
         * olderHistory. The statements run in order, so a failure part way leaves the earlier
         * columns in place and the later ones missing, until doTableCheck adds them at the next
         * construction.
         */
        public void AddPM25Columns(SQLiteDatabase db)
        {
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.pm25_ch1_density + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.pm25_ch1_avg_24h_density + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.pm25_ch2_density + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.pm25_ch2_avg_24h_density + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.pm25_ch3_density + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.pm25_ch3_avg_24h_density + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.pm25_ch4_density + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.pm25_ch4_avg_24h_density + " real;");

            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm25_ch1_density_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm25_ch1_avg_24h_density_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm25_ch2_density_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm25_ch2_avg_24h_density_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm25_ch3_density_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm25_ch3_avg_24h_density_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm25_ch4_density_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm25_ch4_avg_24h_density_min + " real;");

            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm25_ch1_density_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm25_ch1_avg_24h_density_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm25_ch2_density_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm25_ch2_avg_24h_density_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm25_ch3_density_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm25_ch3_avg_24h_density_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm25_ch4_density_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm25_ch4_avg_24h_density_max + " real;");
        }
        /**
         * Adds one plain column plus its _min and _max pair. It follows the same three-statement
         * pattern as AddRainTotalColumn.
         */
        public void AddOutdoorDewPointColumn(SQLiteDatabase db)
        {
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.outdoor_dew_point_temp + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.outdoor_dew_point_temp_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.outdoor_dew_point_temp_max + " real;");
        }
        /**
         * Adds total_rain to history, and total_rain_min and total_rain_max to olderHistory. The
         * summary table's CREATE statement does not include this pair, so on a fresh install they
         * come only from doTableCheck.
         */
        public void AddRainTotalColumn(SQLiteDatabase db)
        {
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.total_rain + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.total_rain_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.total_rain_max + " real;");
        }
        /**
         * Adds the co2 group: eight plain columns first, then a set of _min columns and a set of
         * _max columns. Any statement that fails ends this method and, through onUpgrade's catch,
         * the remaining upgrade steps in the branch.
         */
        public void Add5In1Columns(SQLiteDatabase db)
        {
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.co2_temp + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.co2_humidity + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.pm25_co2_density + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.pm25_24h_co2_density + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.pm10_co2_density + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.pm10_24h_co2_density + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.co2 + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.co2_24h + " real;");

            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.co2_temp_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.co2_humidity_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm25_co2_density_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm25_24h_co2_density_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm10_co2_density_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm10_24h_co2_density_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.co2_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.co2_24h_min + " real;");

            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.co2_temp_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.co2_humidity_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm25_co2_density_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm25_24h_co2_density_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm10_co2_density_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.pm10_24h_co2_density_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.co2_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.co2_24h_max + " real;");
        }
        /**
         * Adds eight wn34 channel temperatures, then their sixteen summary counterparts, in the
         * same shape as AddWN35Columns. Every upgrade branch calls this just before
         * AddWN35Columns.
         */
        public void AddWN34Columns(SQLiteDatabase db)
        {
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.wn34_ch1_temp + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.wn34_ch2_temp + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.wn34_ch3_temp + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.wn34_ch4_temp + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.wn34_ch5_temp + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.wn34_ch6_temp + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.wn34_ch7_temp + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.wn34_ch8_temp + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn34_ch1_temp_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn34_ch2_temp_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn34_ch3_temp_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn34_ch4_temp_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn34_ch5_temp_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn34_ch6_temp_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn34_ch7_temp_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn34_ch8_temp_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn34_ch1_temp_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn34_ch2_temp_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn34_ch3_temp_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn34_ch4_temp_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn34_ch5_temp_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn34_ch6_temp_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn34_ch7_temp_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn34_ch8_temp_max + " real;");
        }
        /**
         * Adds eight wn35 channel humidities and sixteen summary columns. As the last call in
         * every upgrade branch, it runs only if every earlier statement in that branch succeeded.
         */
        public void AddWN35Columns(SQLiteDatabase db)
        {
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.wn35_ch1_humidity + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.wn35_ch2_humidity + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.wn35_ch3_humidity + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.wn35_ch4_humidity + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.wn35_ch5_humidity + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.wn35_ch6_humidity + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.wn35_ch7_humidity + " real;");
            db.execSQL("ALTER TABLE " + historyDbSchema.TABLE_NAME + " ADD " + historyDbSchema.wn35_ch8_humidity + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn35_ch1_humidity_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn35_ch2_humidity_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn35_ch3_humidity_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn35_ch4_humidity_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn35_ch5_humidity_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn35_ch6_humidity_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn35_ch7_humidity_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn35_ch8_humidity_min + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn35_ch1_humidity_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn35_ch2_humidity_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn35_ch3_humidity_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn35_ch4_humidity_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn35_ch5_humidity_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn35_ch6_humidity_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn35_ch7_humidity_max + " real;");
            db.execSQL("ALTER TABLE " + archiveDbSchema.TABLE_NAME + " ADD " + archiveDbSchema.wn35_ch8_humidity_max + " real;");
        }
    }

    /**
     * Column names and SQL text for the per-day summary table. Its real name is olderHistory,
     * while DatabaseHelper refers to it by the logical name archive. Each measurement appears
     * twice, with _min and _max suffixes. ts_min and ts_max hold the earliest and latest raw
     * timestamps folded into the row, and ts_date holds the day stamp used for lookups and
     * truncation.
     */
    public static class archiveDbSchema
    {
        /**
         * Real table name used in SQL. DatabaseHelper methods instead take the logical name
         * archive and resolve it to this value.
         */
        public static final String TABLE_NAME = "olderHistory";
        /**
         * Autoincrement primary key. Archive.delete removes rows by this value.
         */
        public static final String UID = "uid";

        /**
         * Holds the midnight that ends the summarised day, in seconds. archiveHistory writes it,
         * and getHistoryAtDate and truncation filter on it. Example: readings taken during one day
         * are stored with ts_date equal to the following midnight.
         */
        public static final String timestamp_date = "ts_date";

        /**
         * Each summary name is the history column name plus _min or _max. The reflective calls in
         * archiveHistory build API_UpdateArchive accessor names the same way, while insertUpdate
         * maps those accessors to these constants explicitly.
         */
        public static final String outdoor_temp_min = "outdoor_temp_min";
        public static final String outdoor_humidity_min = "outdoor_humidity_min";
        public static final String outdoor_dew_point_temp_min = "outdoor_dew_point_temp_min";
        public static final String outdoor_temp_max = "outdoor_temp_max";
        public static final String outdoor_humidity_max = "outdoor_humidity_max";
        public static final String outdoor_dew_point_temp_max = "outdoor_dew_point_temp_max";

        /**
         * Position within this class has no effect on queries, which always address columns by
         * name. Only CREATE_TABLE fixes the physical order of a new table.
         */
        public static final String indoor_temp_min = "indoor_temp_min";
        public static final String indoor_humidity_min = "indoor_humidity_min";
        public static final String indoor_temp_max = "indoor_temp_max";
        public static final String indoor_humidity_max = "indoor_humidity_max";

        /**
         * Rain minimum group. total_rain_min is declared here, but it reaches the table through
         * doTableCheck or AddRainTotalColumn, not CREATE_TABLE.
         */
        public static final String rate_rain_min = "rate_rain_min";
        public static final String event_rain_min = "event_rain_min";
        public static final String hourly_rain_min = "hourly_rain_min";
        public static final String daily_rain_min = "daily_rain_min";
        public static final String weekly_rain_min = "weekly_rain_min";
        public static final String monthly_rain_min = "monthly_rain_min";
        public static final String yearly_rain_min = "yearly_rain_min";
        public static final String total_rain_min = "total_rain_min";

        public static final String rate_rain_max = "rate_rain_max";
        public static final String event_rain_max = "event_rain_max";
        public static final String hourly_rain_max = "hourly_rain_max";
        public static final String daily_rain_max = "daily_rain_max";
        public static final String weekly_rain_max = "weekly_rain_max";
        public static final String monthly_rain_max = "monthly_rain_max";
        public static final String yearly_rain_max = "yearly_rain_max";
        public static final String total_rain_max = "total_rain_max";


        /**
         * Solar, UV and pressure are declared in two blocks of four, minimum first. CREATE_TABLE
         * lists every minimum column before every maximum column.
         */
        public static final String solar_min = "solar_min";
        public static final String UVI_min = "UVI_min";
        public static final String relative_pressure_min = "relative_pressure_min";
        public static final String absolute_pressure_min = "absolute_pressure_min";

        public static final String solar_max = "solar_max";
        public static final String UVI_max = "UVI_max";
        public static final String relative_pressure_max = "relative_pressure_max";
        public static final String absolute_pressure_max = "absolute_pressure_max";

        /**
         * direction_wind_min and direction_wind_max are folded with plain min and max like every
         * other column. They therefore hold the smallest and largest direction values seen that
         * day, not an average direction.
         */
        public static final String avg_wind_min = "avg_wind_min";
        public static final String gust_wind_min = "gust_wind_min";
        public static final String gust_daily_max_wind_min = "gust_daily_max_wind_min";
        public static final String direction_wind_min = "direction_wind_min";

        public static final String avg_wind_max = "avg_wind_max";
        public static final String gust_wind_max = "gust_wind_max";
        public static final String gust_daily_max_wind_max = "gust_daily_max_wind_max";
        public static final String direction_wind_max = "direction_wind_max";

        public static final String extra1_temp_min = "extra1_temp_min";
        public static final String extra2_temp_min = "extra2_temp_min";
        public static final String extra3_temp_min = "extra3_temp_min";
        public static final String extra4_temp_min = "extra4_temp_min";
        public static final String extra5_temp_min = "extra5_temp_min";
        public static final String extra6_temp_min = "extra6_temp_min";
        public static final String extra7_temp_min = "extra7_temp_min";
        public static final String extra8_temp_min = "extra8_temp_min";
        public static final String extra1_humidity_min = "extra1_humidity_min";
        public static final String extra2_humidity_min = "extra2_humidity_min";
        public static final String extra3_humidity_min = "extra3_humidity_min";
        public static final String extra4_humidity_min = "extra4_humidity_min";
        public static final String extra5_humidity_min = "extra5_humidity_min";
        public static final String extra6_humidity_min = "extra6_humidity_min";
        public static final String extra7_humidity_min = "extra7_humidity_min";
        public static final String extra8_humidity_min = "extra8_humidity_min";

        /**
         * Eight soil channels, mirroring history's soil1 to soil8 columns, each with a matching
         * _max name further down.
         */
        public static final String soil1_humidity_min = "soil1_humidity_min";
        public static final String soil2_humidity_min = "soil2_humidity_min";
        public static final String soil3_humidity_min = "soil3_humidity_min";
        public static final String soil4_humidity_min = "soil4_humidity_min";
        public static final String soil5_humidity_min = "soil5_humidity_min";
        public static final String soil6_humidity_min = "soil6_humidity_min";
        public static final String soil7_humidity_min = "soil7_humidity_min";
        public static final String soil8_humidity_min = "soil8_humidity_min";


        public static final String extra1_temp_max = "extra1_temp_max";
        public static final String extra2_temp_max = "extra2_temp_max";
        public static final String extra3_temp_max = "extra3_temp_max";
        public static final String extra4_temp_max = "extra4_temp_max";
        public static final String extra5_temp_max = "extra5_temp_max";
        public static final String extra6_temp_max = "extra6_temp_max";
        public static final String extra7_temp_max = "extra7_temp_max";
        public static final String extra8_temp_max = "extra8_temp_max";
        public static final String extra1_humidity_max = "extra1_humidity_max";
        public static final String extra2_humidity_max = "extra2_humidity_max";
        public static final String extra3_humidity_max = "extra3_humidity_max";
        public static final String extra4_humidity_max = "extra4_humidity_max";
        public static final String extra5_humidity_max = "extra5_humidity_max";
        public static final String extra6_humidity_max = "extra6_humidity_max";
        public static final String extra7_humidity_max = "extra7_humidity_max";
        public static final String extra8_humidity_max = "extra8_humidity_max";

        public static final String soil1_humidity_max = "soil1_humidity_max";
        public static final String soil2_humidity_max = "soil2_humidity_max";
        public static final String soil3_humidity_max = "soil3_humidity_max";
        public static final String soil4_humidity_max = "soil4_humidity_max";
        public static final String soil5_humidity_max = "soil5_humidity_max";
        public static final String soil6_humidity_max = "soil6_humidity_max";
        public static final String soil7_humidity_max = "soil7_humidity_max";
        public static final String soil8_humidity_max = "soil8_humidity_max";

        /**
         * Lightning summary columns. AddWH57Columns adds them on upgrade, and doTableCheck adds
         * them when missing.
         */
        public static final String lightning_time_min = "lightning_time_min";
        public static final String lightning_num_min = "lightning_num_min";
        public static final String lightning_distance_min = "lightning_distance_min";

        public static final String lightning_time_max = "lightning_time_max";
        public static final String lightning_num_max = "lightning_num_max";
        public static final String lightning_distance_max = "lightning_distance_max";

        /**
         * pm25 summary columns, added on upgrade by AddPM25Columns.
         */
        public static final String pm25_ch1_density_min = "pm25_ch1_density_min";
        public static final String pm25_ch1_avg_24h_density_min = "pm25_ch1_avg_24h_density_min";
        public static final String pm25_ch2_density_min = "pm25_ch2_density_min";
        public static final String pm25_ch2_avg_24h_density_min = "pm25_ch2_avg_24h_density_min";
        public static final String pm25_ch3_density_min = "pm25_ch3_density_min";
        public static final String pm25_ch3_avg_24h_density_min = "pm25_ch3_avg_24h_density_min";
        public static final String pm25_ch4_density_min = "pm25_ch4_density_min";
        public static final String pm25_ch4_avg_24h_density_min = "pm25_ch4_avg_24h_density_min";

        public static final String pm25_ch1_density_max = "pm25_ch1_density_max";
        public static final String pm25_ch1_avg_24h_density_max = "pm25_ch1_avg_24h_density_max";
        public static final String pm25_ch2_density_max = "pm25_ch2_density_max";
        public static final String pm25_ch2_avg_24h_density_max = "pm25_ch2_avg_24h_density_max";
        public static final String pm25_ch3_density_max = "pm25_ch3_density_max";
        public static final String pm25_ch3_avg_24h_density_max = "pm25_ch3_avg_24h_density_max";
        public static final String pm25_ch4_density_max = "pm25_ch4_density_max";
        public static final String pm25_ch4_avg_24h_density_max = "pm25_ch4_avg_24h_density_max";

        /**
         * co2 summary columns, added on upgrade by Add5In1Columns.
         */
        public static final String co2_temp_min = "co2_temp_min";
        public static final String co2_humidity_min = "co2_humidity_min";
        public static final String pm25_co2_density_min = "pm25_co2_density_min";
        public static final String pm25_24h_co2_density_min = "pm25_24h_co2_density_min";
        public static final String pm10_co2_density_min = "pm10_co2_density_min";
        public static final String pm10_24h_co2_density_min = "pm10_24h_co2_density_min";
        public static final String co2_min = "co2_min";
        public static final String co2_24h_min = "co2_24h_min";

        public static final String co2_temp_max = "co2_temp_max";
        public static final String co2_humidity_max = "co2_humidity_max";
        public static final String pm25_co2_density_max = "pm25_co2_density_max";
        public static final String pm25_24h_co2_density_max = "pm25_24h_co2_density_max";
        public static final String pm10_co2_density_max = "pm10_co2_density_max";
        public static final String pm10_24h_co2_density_max = "pm10_24h_co2_density_max";
        public static final String co2_max = "co2_max";
        public static final String co2_24h_max = "co2_24h_max";

        /**
         * wn34 summary temperatures, added on upgrade by AddWN34Columns. The wn35 humidities below
         * are added by AddWN35Columns.
         */
        public static final String wn34_ch1_temp_min = "wn34_ch1_temp_min";
        public static final String wn34_ch2_temp_min = "wn34_ch2_temp_min";
        public static final String wn34_ch3_temp_min = "wn34_ch3_temp_min";
        public static final String wn34_ch4_temp_min = "wn34_ch4_temp_min";
        public static final String wn34_ch5_temp_min = "wn34_ch5_temp_min";
        public static final String wn34_ch6_temp_min = "wn34_ch6_temp_min";
        public static final String wn34_ch7_temp_min = "wn34_ch7_temp_min";
        public static final String wn34_ch8_temp_min = "wn34_ch8_temp_min";

        public static final String wn35_ch1_humidity_min = "wn35_ch1_humidity_min";
        public static final String wn35_ch2_humidity_min = "wn35_ch2_humidity_min";
        public static final String wn35_ch3_humidity_min = "wn35_ch3_humidity_min";
        public static final String wn35_ch4_humidity_min = "wn35_ch4_humidity_min";
        public static final String wn35_ch5_humidity_min = "wn35_ch5_humidity_min";
        public static final String wn35_ch6_humidity_min = "wn35_ch6_humidity_min";
        public static final String wn35_ch7_humidity_min = "wn35_ch7_humidity_min";
        public static final String wn35_ch8_humidity_min = "wn35_ch8_humidity_min";

        public static final String wn34_ch1_temp_max = "wn34_ch1_temp_max";
        public static final String wn34_ch2_temp_max = "wn34_ch2_temp_max";
        public static final String wn34_ch3_temp_max = "wn34_ch3_temp_max";
        public static final String wn34_ch4_temp_max = "wn34_ch4_temp_max";
        public static final String wn34_ch5_temp_max = "wn34_ch5_temp_max";
        public static final String wn34_ch6_temp_max = "wn34_ch6_temp_max";
        public static final String wn34_ch7_temp_max = "wn34_ch7_temp_max";
        public static final String wn34_ch8_temp_max = "wn34_ch8_temp_max";

        public static final String wn35_ch1_humidity_max = "wn35_ch1_humidity_max";
        public static final String wn35_ch2_humidity_max = "wn35_ch2_humidity_max";
        public static final String wn35_ch3_humidity_max = "wn35_ch3_humidity_max";
        public static final String wn35_ch4_humidity_max = "wn35_ch4_humidity_max";
        public static final String wn35_ch5_humidity_max = "wn35_ch5_humidity_max";
        public static final String wn35_ch6_humidity_max = "wn35_ch6_humidity_max";
        public static final String wn35_ch7_humidity_max = "wn35_ch7_humidity_max";
        public static final String wn35_ch8_humidity_max = "wn35_ch8_humidity_max";


        /**
         * Written from the earliest and latest raw ts values folded into a row. Like ts_date, they
         * are declared varchar(50).
         */
        public static final String timestamp_min = "ts_min";
        public static final String timestamp_max = "ts_max";

        /**
         * Private, but reachable from DatabaseHelper because both are nested in SQLHelper. This
         * column list is what a new install starts with. Anything missing, such as the total_rain
         * pair, is appended later by doTableCheck, so those columns land after ts_date.
         */
        private static final String CREATE_TABLE =
                "CREATE TABLE " + TABLE_NAME + " ("
                        + UID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + outdoor_temp_min + " real, "
                        + outdoor_humidity_min + " real, "
                        + outdoor_dew_point_temp_min + " real, "
                        + indoor_temp_min + " real, "
                        + indoor_humidity_min + " real, "
                        + rate_rain_min + " real, "
                        + event_rain_min + " real, "
                        + hourly_rain_min + " real, "
                        + daily_rain_min + " real, "
                        + weekly_rain_min + " real, "
                        + monthly_rain_min + " real, "
                        + yearly_rain_min + " real, "
                        + solar_min + " real, "
                        + UVI_min + " real, "
                        + relative_pressure_min + " real, "
                        + absolute_pressure_min + " real, "
                        + avg_wind_min + " real, "
                        + gust_wind_min + " real, "
                        + gust_daily_max_wind_min + " real, "
                        + direction_wind_min + " real, "
                        + extra1_temp_min + " real, "
                        + extra2_temp_min + " real, "
                        + extra3_temp_min + " real, "
                        + extra4_temp_min + " real, "
                        + extra5_temp_min + " real, "
                        + extra6_temp_min + " real, "
                        + extra7_temp_min + " real, "
                        + extra8_temp_min + " real, "
                        + extra1_humidity_min + " real, "
                        + extra2_humidity_min + " real, "
                        + extra3_humidity_min + " real, "
                        + extra4_humidity_min + " real, "
                        + extra5_humidity_min + " real, "
                        + extra6_humidity_min + " real, "
                        + extra7_humidity_min + " real, "
                        + extra8_humidity_min + " real, "
                        + soil1_humidity_min + " real, "
                        + soil2_humidity_min + " real, "
                        + soil3_humidity_min + " real, "
                        + soil4_humidity_min + " real, "
                        + soil5_humidity_min + " real, "
                        + soil6_humidity_min + " real, "
                        + soil7_humidity_min + " real, "
                        + soil8_humidity_min + " real, "
                        + lightning_time_min + " real, "
                        + lightning_num_min + " real, "
                        + lightning_distance_min + " real, "
                        + pm25_ch1_density_min + " real, "
                        + pm25_ch1_avg_24h_density_min + " real, "
                        + pm25_ch2_density_min + " real, "
                        + pm25_ch2_avg_24h_density_min + " real, "
                        + pm25_ch3_density_min + " real, "
                        + pm25_ch3_avg_24h_density_min + " real, "
                        + pm25_ch4_density_min + " real, "
                        + pm25_ch4_avg_24h_density_min + " real, "
                        + co2_temp_min + " real, "
                        + co2_humidity_min + " real, "
                        + pm25_co2_density_min + " real, "
                        + pm25_24h_co2_density_min + " real, "
                        + pm10_co2_density_min + " real, "
                        + pm10_24h_co2_density_min + " real, "
                        + co2_min + " real, "
                        + co2_24h_min + " real, "
                        + wn34_ch1_temp_min + " real, "
                        + wn34_ch2_temp_min + " real, "
                        + wn34_ch3_temp_min + " real, "
                        + wn34_ch4_temp_min + " real, "
                        + wn34_ch5_temp_min + " real, "
                        + wn34_ch6_temp_min + " real, "
                        + wn34_ch7_temp_min + " real, "
                        + wn34_ch8_temp_min + " real, "
                        + wn35_ch1_humidity_min + " real, "
                        + wn35_ch2_humidity_min + " real, "
                        + wn35_ch3_humidity_min + " real, "
                        + wn35_ch4_humidity_min + " real, "
                        + wn35_ch5_humidity_min + " real, "
                        + wn35_ch6_humidity_min + " real, "
                        + wn35_ch7_humidity_min + " real, "
                        + wn35_ch8_humidity_min + " real, "
                        + outdoor_temp_max + " real, "
                        + outdoor_humidity_max + " real, "
                        + outdoor_dew_point_temp_max + " real, "
                        + indoor_temp_max + " real, "
                        + indoor_humidity_max + " real, "
                        + rate_rain_max + " real, "
                        + event_rain_max + " real, "
                        + hourly_rain_max + " real, "
                        + daily_rain_max + " real, "
                        + weekly_rain_max + " real, "
                        + monthly_rain_max + " real, "
                        + yearly_rain_max + " real, "
                        + solar_max + " real, "
                        + UVI_max + " real, "
                        + relative_pressure_max + " real, "
                        + absolute_pressure_max + " real, "
                        + avg_wind_max + " real, "
                        + gust_wind_max + " real, "
                        + gust_daily_max_wind_max + " real, "
                        + direction_wind_max + " real, "
                        + extra1_temp_max + " real, "
                        + extra2_temp_max + " real, "
                        + extra3_temp_max + " real, "
                        + extra4_temp_max + " real, "
                        + extra5_temp_max + " real, "
                        + extra6_temp_max + " real, "
                        + extra7_temp_max + " real, "
                        + extra8_temp_max + " real, "
                        + extra1_humidity_max + " real, "
                        + extra2_humidity_max + " real, "
                        + extra3_humidity_max + " real, "
                        + extra4_humidity_max + " real, "
                        + extra5_humidity_max + " real, "
                        + extra6_humidity_max + " real, "
                        + extra7_humidity_max + " real, "
                        + extra8_humidity_max + " real, "
                        + soil1_humidity_max + " real, "
                        + soil2_humidity_max + " real, "
                        + soil3_humidity_max + " real, "
                        + soil4_humidity_max + " real, "
                        + soil5_humidity_max + " real, "
                        + soil6_humidity_max + " real, "
                        + soil7_humidity_max + " real, "
                        + soil8_humidity_max + " real, "
                        + lightning_time_max + " real, "
                        + lightning_num_max + " real, "
                        + lightning_distance_max + " real, "
                        + pm25_ch1_density_max + " real, "
                        + pm25_ch1_avg_24h_density_max + " real, "
                        + pm25_ch2_density_max + " real, "
                        + pm25_ch2_avg_24h_density_max + " real, "
                        + pm25_ch3_density_max + " real, "
                        + pm25_ch3_avg_24h_density_max + " real, "
                        + pm25_ch4_density_max + " real, "
                        + pm25_ch4_avg_24h_density_max + " real, "
                        + co2_temp_max + " real, "
                        + co2_humidity_max + " real, "
                        + pm25_co2_density_max + " real, "
                        + pm25_24h_co2_density_max + " real, "
                        + pm10_co2_density_max + " real, "
                        + pm10_24h_co2_density_max + " real, "
                        + co2_max + " real, "
                        + co2_24h_max + " real, "
                        + wn34_ch1_temp_max + " real, "
                        + wn34_ch2_temp_max + " real, "
                        + wn34_ch3_temp_max + " real, "
                        + wn34_ch4_temp_max + " real, "
                        + wn34_ch5_temp_max + " real, "
                        + wn34_ch6_temp_max + " real, "
                        + wn34_ch7_temp_max + " real, "
                        + wn34_ch8_temp_max + " real, "
                        + wn35_ch1_humidity_max + " real, "
                        + wn35_ch2_humidity_max + " real, "
                        + wn35_ch3_humidity_max + " real, "
                        + wn35_ch4_humidity_max + " real, "
                        + wn35_ch5_humidity_max + " real, "
                        + wn35_ch6_humidity_max + " real, "
                        + wn35_ch7_humidity_max + " real, "
                        + wn35_ch8_humidity_max + " real, "
                        + timestamp_min + " varchar(50), "
                        + timestamp_max + " varchar(50), "
                        + timestamp_date + " varchar(50)"
                        + ");";

        private static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
        /**
         * One index on ts_date, the column both the date lookup in getHistoryAtDate and the
         * truncation delete filter on. The name has to differ from history's ts_index, because
         * SQLite index names share one namespace per database.
         */
        private static final String INDEX_TABLE ="CREATE INDEX archive_ts_index ON " + TABLE_NAME + "(" + timestamp_date + ");";
        /**
         * No IF EXISTS: running this when the index is absent throws. dropIndex reports that as
         * false, and reIndexTables prints it.
         */
        private static final String DROP_INDEX ="DROP INDEX archive_ts_index";
    }

    /**
     * Column names and SQL text for the raw readings table. Each row is one received update, with
     * every measurement as a nullable real and the reception time in ts.
     */
    public static class historyDbSchema
    {
        /**
         * The real name and the logical name used by DatabaseHelper are the same here.
         */
        public static final String TABLE_NAME = "history";
        public static final String UID = "uid";
        /**
         * These names double as the sensor column argument of the History query methods. Those
         * methods splice the argument directly into SQL text, so it must name an existing column.
         */
        public static final String outdoor_temp = "outdoor_temp";
        public static final String outdoor_humidity = "outdoor_humidity";
        public static final String outdoor_dew_point_temp = "outdoor_dew_point_temp";
        public static final String indoor_temp = "indoor_temp";
        public static final String indoor_humidity = "indoor_humidity";
        public static final String rate_rain = "rate_rain";
        public static final String event_rain = "event_rain";
        public static final String hourly_rain = "hourly_rain";
        public static final String daily_rain = "daily_rain";
        public static final String weekly_rain = "weekly_rain";
        public static final String monthly_rain = "monthly_rain";
        public static final String yearly_rain = "yearly_rain";
        /**
         * Part of CREATE_TABLE for history. AddRainTotalColumn adds it on upgrade from a stored
         * version before that column existed.
         */
        public static final String total_rain = "total_rain";
        public static final String solar = "solar";
        public static final String UVI = "UVI";
        public static final String relative_pressure = "relative_pressure";
        public static final String absolute_pressure = "absolute_pressure";
        public static final String avg_wind = "avg_wind";
        public static final String gust_wind = "gust_wind";
        public static final String gust_daily_max_wind = "gust_daily_max_wind";
        public static final String direction_wind = "direction_wind";
        public static final String extra1_temp = "extra1_temp";
        public static final String extra2_temp = "extra2_temp";
        public static final String extra3_temp = "extra3_temp";
        public static final String extra4_temp = "extra4_temp";
        public static final String extra5_temp = "extra5_temp";
        public static final String extra6_temp = "extra6_temp";
        public static final String extra7_temp = "extra7_temp";
        public static final String extra8_temp = "extra8_temp";
        public static final String extra1_humidity = "extra1_humidity";
        public static final String extra2_humidity = "extra2_humidity";
        public static final String extra3_humidity = "extra3_humidity";
        public static final String extra4_humidity = "extra4_humidity";
        public static final String extra5_humidity = "extra5_humidity";
        public static final String extra6_humidity = "extra6_humidity";
        public static final String extra7_humidity = "extra7_humidity";
        public static final String extra8_humidity = "extra8_humidity";
        public static final String soil1_humidity = "soil1_humidity";
        public static final String soil2_humidity = "soil2_humidity";
        public static final String soil3_humidity = "soil3_humidity";
        public static final String soil4_humidity = "soil4_humidity";
        public static final String soil5_humidity = "soil5_humidity";
        public static final String soil6_humidity = "soil6_humidity";
        public static final String soil7_humidity = "soil7_humidity";
        public static final String soil8_humidity = "soil8_humidity";
        /**
         * Lightning columns, added on upgrade by AddWH57Columns. Each has _min and _max twins in
         * archiveDbSchema.
         */
        public static final String lightning_time = "lightning_time";
        public static final String lightning_num = "lightning_num";
        public static final String lightning_distance = "lightning_distance";
        /**
         * pm25 channel columns, added on upgrade by AddPM25Columns. Each has _min and _max twins
         * in the summary table.
         */
        public static final String pm25_ch1_density = "pm25_ch1_density";
        public static final String pm25_ch1_avg_24h_density = "pm25_ch1_avg_24h_density";
        public static final String pm25_ch2_density = "pm25_ch2_density";
        public static final String pm25_ch2_avg_24h_density = "pm25_ch2_avg_24h_density";
        public static final String pm25_ch3_density = "pm25_ch3_density";
        public static final String pm25_ch3_avg_24h_density = "pm25_ch3_avg_24h_density";
        public static final String pm25_ch4_density = "pm25_ch4_density";
        public static final String pm25_ch4_avg_24h_density = "pm25_ch4_avg_24h_density";
        /**
         * co2 group, added on upgrade by Add5In1Columns. The summary twins use the same names with
         * _min and _max suffixes.
         */
        public static final String co2_temp = "co2_temp";
        public static final String co2_humidity = "co2_humidity";
        public static final String pm25_co2_density = "pm25_co2_density";
        public static final String pm25_24h_co2_density = "pm25_24h_co2_density";
        public static final String pm10_co2_density = "pm10_co2_density";
        public static final String pm10_24h_co2_density = "pm10_24h_co2_density";
        public static final String co2 = "co2";
        public static final String co2_24h = "co2_24h";
        /**
         * wn34 temperatures and the wn35 humidities below them are the newest groups. They are
         * added on upgrade by AddWN34Columns and AddWN35Columns.
         */
        public static final String wn34_ch1_temp = "wn34_ch1_temp";
        public static final String wn34_ch2_temp = "wn34_ch2_temp";
        public static final String wn34_ch3_temp = "wn34_ch3_temp";
        public static final String wn34_ch4_temp = "wn34_ch4_temp";
        public static final String wn34_ch5_temp = "wn34_ch5_temp";
        public static final String wn34_ch6_temp = "wn34_ch6_temp";
        public static final String wn34_ch7_temp = "wn34_ch7_temp";
        public static final String wn34_ch8_temp = "wn34_ch8_temp";
        public static final String wn35_ch1_humidity = "wn35_ch1_humidity";
        public static final String wn35_ch2_humidity = "wn35_ch2_humidity";
        public static final String wn35_ch3_humidity = "wn35_ch3_humidity";
        public static final String wn35_ch4_humidity = "wn35_ch4_humidity";
        public static final String wn35_ch5_humidity = "wn35_ch5_humidity";
        public static final String wn35_ch6_humidity = "wn35_ch6_humidity";
        public static final String wn35_ch7_humidity = "wn35_ch7_humidity";
        public static final String wn35_ch8_humidity = "wn35_ch8_humidity";
        /**
         * Stored as whole seconds since the epoch by History.insertUpdate. truncateData,
         * archiveHistory and getHistoryForSensorAtDate compare it against values in seconds.
         */
        public static final String timestamp = "ts";

        /**
         * uid is AUTOINCREMENT, so SQLite never reuses an id after a delete. archiveHistory
         * collects these ids to delete exactly the rows it has folded.
         */
        private static final String CREATE_TABLE =
                "CREATE TABLE " + TABLE_NAME + " ("
                        + UID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + outdoor_temp + " real, "
                        + outdoor_humidity + " real, "
                        + outdoor_dew_point_temp + " real, "
                        + indoor_temp + " real, "
                        + indoor_humidity + " real, "
                        + rate_rain + " real, "
                        + event_rain + " real, "
                        + hourly_rain + " real, "
                        + daily_rain + " real, "
                        + weekly_rain + " real, "
                        + monthly_rain + " real, "
                        + yearly_rain + " real, "
                        + total_rain + " real, "
                        + solar + " real, "
                        + UVI + " real, "
                        + relative_pressure + " real, "
                        + absolute_pressure + " real, "
                        + avg_wind + " real, "
                        + gust_wind + " real, "
                        + gust_daily_max_wind + " real, "
                        + direction_wind + " real, "
                        + extra1_temp + " real, "
                        + extra2_temp + " real, "
                        + extra3_temp + " real, "
                        + extra4_temp + " real, "
                        + extra5_temp + " real, "
                        + extra6_temp + " real, "
                        + extra7_temp + " real, "
                        + extra8_temp + " real, "
                        + extra1_humidity + " real, "
                        + extra2_humidity + " real, "
                        + extra3_humidity + " real, "
                        + extra4_humidity + " real, "
                        + extra5_humidity + " real, "
                        + extra6_humidity + " real, "
                        + extra7_humidity + " real, "
                        + extra8_humidity + " real, "
                        + soil1_humidity + " real, "
                        + soil2_humidity + " real, "
                        + soil3_humidity + " real, "
                        + soil4_humidity + " real, "
                        + soil5_humidity + " real, "
                        + soil6_humidity + " real, "
                        + soil7_humidity + " real, "
                        + soil8_humidity + " real, "
                        + lightning_time + " real, "
                        + lightning_num + " real, "
                        + lightning_distance + " real, "
                        + pm25_ch1_density + " real, "
                        + pm25_ch1_avg_24h_density + " real, "
                        + pm25_ch2_density + " real, "
                        + pm25_ch2_avg_24h_density + " real, "
                        + pm25_ch3_density + " real, "
                        + pm25_ch3_avg_24h_density + " real, "
                        + pm25_ch4_density + " real, "
                        + pm25_ch4_avg_24h_density + " real, "
                        + co2_temp + " real, "
                        + co2_humidity + " real, "
                        + pm25_co2_density + " real, "
                        + pm25_24h_co2_density + " real, "
                        + pm10_co2_density + " real, "
                        + pm10_24h_co2_density + " real, "
                        + co2 + " real, "
                        + co2_24h + " real, "
                        + wn34_ch1_temp + " real, "
                        + wn34_ch2_temp + " real, "
                        + wn34_ch3_temp + " real, "
                        + wn34_ch4_temp + " real, "
                        + wn34_ch5_temp + " real, "
                        + wn34_ch6_temp + " real, "
                        + wn34_ch7_temp + " real, "
                        + wn34_ch8_temp + " real, "
                        + wn35_ch1_humidity + " real, "
                        + wn35_ch2_humidity + " real, "
                        + wn35_ch3_humidity + " real, "
                        + wn35_ch4_humidity + " real, "
                        + wn35_ch5_humidity + " real, "
                        + wn35_ch6_humidity + " real, "
                        + wn35_ch7_humidity + " real, "
                        + wn35_ch8_humidity + " real, "
                        + timestamp + " varchar(50)"
                        + ");";

        private static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
        /**
         * Index on ts that serves the range filters. truncateData drops and recreates it after
         * deleting old rows.
         */
        private static final String INDEX_TABLE ="CREATE INDEX ts_index ON " + TABLE_NAME + "(" + timestamp + ");";
        /**
         * Fails when the index is absent, like its summary-table counterpart.
         */
        private static final String DROP_INDEX ="DROP INDEX ts_index";
    }

    /**
     * Builds, stores, reads and deletes per-day summary rows. Creating an instance refreshes the
     * shared daysBackWithRealHistory from preferences, and archiveHistory relies on that value to
     * decide which days are old enough to summarise.
     */
    public class Archive
    {
        archiveDbSchema dbSchema;
        public Archive()
        {
            this.dbSchema = new archiveDbSchema();
            // The preference is stored as a string, with 7 as the default for a missing or empty
            // value. Integer.valueOf throws NumberFormatException for a non-numeric value, and the
            // exception propagates out of the SQLHelper constructor.
            String daysBack = prefs.getString("history_realhistorydaysback", "");
            daysBackWithRealHistory = daysBack.isEmpty() ? 7 : Integer.valueOf(daysBack);
        }
        /**
         * Walks backward one day at a time, starting with the first day older than
         * daysBackWithRealHistory. For each day it reduces every raw row to one summary row of
         * per-column minima and maxima, inserts that row, then deletes the raw rows. It continues
         * until the window passes a fixed lower bound, so each call scans every day down to that
         * bound, including days already archived, which now return no rows.
         */
        public void archiveHistory()
        {
            // Lower bound for the walk, in milliseconds: local midnight of 1 February 2020. The
            // loop condition multiplies end by 1000 to bring seconds to this unit.
            long minAllowedUnixTime = new GregorianCalendar(2020, Calendar.FEBRUARY, 1).getTime().getTime();
            // The first window ends at local midnight daysBackWithRealHistory days before today.
            // Example with 7: if today's midnight is T, then start = T - 7*86400 seconds and end =
            // start - 86400. The first day summarised is the eighth day back, which leaves the
            // last seven full days plus today as raw rows.
            Calendar cal = new GregorianCalendar();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            cal.add(Calendar.DAY_OF_MONTH, -daysBackWithRealHistory);
            long start = cal.getTimeInMillis() / 1000;
            // Each window is exactly 86400 seconds, counted back from the midnight computed above,
            // rather than a calendar day.
            long end = start - 86400;

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Arguments are bound in query order: ts below start and ts above end. Both bounds are
            // strict, so a row stamped exactly on a midnight falls in neither adjacent window.
            String[] selectArgs = {String.valueOf(start), String.valueOf(end)};
            // Separate History instance, used only for deleteRows. It shares this SQLHelper's
            // dbHelper.
            History historyUtils = new History();
            // A null projection returns every column of history. Ordering by ts delivers rows
            // oldest first, so isFirst seeds the minimum and maximum from the earliest reading of
            // the day.
            Cursor cursor = db.query(historyDbSchema.TABLE_NAME, null,
                    "ts" + " < ? AND " + "ts" + " > ?", selectArgs, null, null,
                    historyDbSchema.timestamp);
            API_UpdateArchive update;
            // Read once per call. The switch below then picks the summary type exactly as
            // convertRowToUpdate does: gw1000 throws UnsupportedOperationException on the first
            // pass, before any row is read, and every other value yields GW1000_UpdateArchive.
            String collector = prefs.getString("connection_type", "fake");
            String columnName;
            Float columnValue;
            Long longValue;
            Method getMin, getMax, setMin, setMax;
            boolean isFirst;
            // uids of the rows folded into the current day. The list is cleared at the top of each
            // day, so ids from a failed insert never carry into the next day.
            List<Integer> toDeleteIds = new ArrayList<Integer>();
            // Continues while end, converted to milliseconds, is at or above the lower bound. The
            // day whose window is still above the bound is processed before the loop stops.
            while((end * 1000) >= minAllowedUnixTime)
            {
                toDeleteIds.clear();
                switch (collector) {
                    case "gw1000reverse":
                    case "fake":
                        // A new summary object is created per day, so values never carry over from
                        // one day to the next.
                        update = new GW1000_UpdateArchive();
                        break;
                    case "gw1000":
                        throw new UnsupportedOperationException(
                                "GW1000 is not yet supported");
                    default:
                        update = new GW1000_UpdateArchive();
                        break;
                }
                // The day stamp is the window's upper midnight, start, taken before start is moved
                // back for the next pass.
                update.set_timestamp_date(start);
                // isFirst makes the first row's values the initial minimum and maximum, instead of
                // comparing them with whatever defaults the new object holds.
                isFirst=true;
                while (cursor.moveToNext())
                {
                    try
                    {
                        // The uid is recorded before the columns are read, so it is collected even
                        // if a later column in the same row throws.
                        toDeleteIds.add(cursor.getInt(cursor.getColumnIndex(historyDbSchema.UID)));
                        // Iterates every column the query returned, so a column added to history
                        // is folded in automatically. The summary object's runtime class must
                        // declare set_name_min, set_name_max, name_min and name_max for it; a
                        // missing method throws NoSuchMethodException, and the rest of that row is
                        // skipped.
                        for (int i = 0; i < cursor.getColumnCount(); i++)
                        {
                            columnName = cursor.getColumnName(i);
                            // ts is handled in the else branch as a long. uid is read as a float
                            // here, but the test below keeps it out of the summary.
                            if(!columnName.equals(historyDbSchema.timestamp))
                            {
                                columnValue = cursor.getFloat(i);
                                if(!columnName.equals(historyDbSchema.UID))
                                {
                                    if(isFirst)
                                    {
                                        // Setters are looked up with a primitive float parameter,
                                        // so the summary class must declare them with float, not
                                        // Float, or the lookup fails.
                                        setMin = update.getClass().getMethod("set_" + columnName + "_min", float.class);
                                        setMin.invoke(update, columnValue);

                                        setMax = update.getClass().getMethod("set_" + columnName + "_max", float.class);
                                        setMax.invoke(update, columnValue);
                                    }
                                    else //handle min max values
                                    {
                                        // The getter result is cast to Float, and Math.min unboxes
                                        // it. A getter returning null would therefore throw and
                                        // skip the rest of the row.
                                        getMin = update.getClass().getMethod(columnName + "_min");
                                        Float min = (Float) getMin.invoke(update);
                                        // Example: a current min of 12.5 and max of 18.0 with a
                                        // new value of 11.0 gives min 11.0 and max 18.0.
                                        float newMin = Math.min(columnValue, min);
                                        setMin = update.getClass().getMethod("set_" + columnName + "_min", float.class);
                                        setMin.invoke(update, newMin);

                                        getMax = update.getClass().getMethod(columnName + "_max");
                                        Float max = (Float) getMax.invoke(update);
                                        float newMax = Math.max(columnValue, max);
                                        setMax = update.getClass().getMethod("set_" + columnName + "_max", float.class);
                                        setMax.invoke(update, newMax);
                                    }
                                }
                            }
                            else
                            {
                                //handle timestamp separately
                                longValue = cursor.getLong(i);
                                // The timestamp accessors use the fixed name timestamp, not the
                                // column name ts, and take long parameters. Their values feed
                                // ts_min and ts_max in insertUpdate.
                                if(isFirst) {
                                    setMin = update.getClass().getMethod("set_" + "timestamp" + "_min", long.class);
                                    setMin.invoke(update, longValue);

                                    setMax = update.getClass().getMethod("set_" + "timestamp" + "_max", long.class);
                                    setMax.invoke(update, longValue);
                                }
                                else
                                {
                                    getMin = update.getClass().getMethod("timestamp" + "_min");
                                    // The getter's result is cast to Long, so the summary class
                                    // must return long or Long here.
                                    Long min = (Long) getMin.invoke(update);
                                    // Example: ts values 1000, 1300 and 1600 seen in order leave
                                    // timestamp_min at 1000 and timestamp_max at 1600.
                                    Long newMin = Math.min(longValue, min);
                                    setMin = update.getClass().getMethod("set_" + "timestamp" + "_min", long.class);
                                    setMin.invoke(update, newMin);

                                    getMax = update.getClass().getMethod("timestamp" + "_max");
                                    Long max = (Long) getMax.invoke(update);
                                    Long newMax = Math.max(longValue, max);
                                    setMax = update.getClass().getMethod("set_" + "timestamp" + "_max", long.class);
                                    setMax.invoke(update, newMax);
                                }
                            }
                        }
                        // Reached only when every column of the row succeeded. A row that throws
                        // part way leaves isFirst unchanged, so the next row seeds min and max
                        // afresh.
                        isFirst=false;
                    }
                    catch (Exception ignored)
                    {
                    }
                }
                // The window slides back one day before the insert. update already carries the old
                // start as its day stamp, so this order does not change the stored row.
                start = end;
                end = start - 86400;
                // && short-circuits, so an empty day inserts nothing and creates no blank summary.
                // Raw rows are deleted only after their summary insert reported a positive row id,
                // so a failed insert leaves them in place for the next call.
                if(toDeleteIds.size() > 0 && this.insertUpdate(update))
                {
                    // Deletes by uid, one statement per row, through History.delete.
                    historyUtils.deleteRows(toDeleteIds);
                }

                // Queries the next, older day. The loop condition is then checked against the new
                // end.
                cursor.close();
                selectArgs = new String[] {String.valueOf(start), String.valueOf(end)};
                cursor = db.query(historyDbSchema.TABLE_NAME, null,
                        "ts" + " < ? AND " + "ts" + " > ?", selectArgs, null, null,
                        historyDbSchema.timestamp);
            }
            cursor.close();
        }

        /**
         * Writes one summary row from update's accessors, mapping each to its archiveDbSchema
         * column explicitly rather than by reflection. SQLiteDatabase.insert returns -1 on
         * failure, so true means a row was stored and false means nothing was.
         */
        public boolean insertUpdate(API_UpdateArchive update)
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();

            // If any key names a column the table lacks, the insert fails as a whole and the
            // method returns false.
            values.put(archiveDbSchema.timestamp_min, update.timestamp_min());
            // Keys are archiveDbSchema constants. Renaming a column therefore means changing the
            // constant, the CREATE text and GetNeededHistoryColumns together.
            values.put(archiveDbSchema.outdoor_temp_min, update.outdoor_temp_min());
            values.put(archiveDbSchema.outdoor_humidity_min, update.outdoor_humidity_min());
            values.put(archiveDbSchema.outdoor_dew_point_temp_min, update.outdoor_dew_point_temp_min());
            values.put(archiveDbSchema.indoor_temp_min, update.indoor_temp_min());
            values.put(archiveDbSchema.indoor_humidity_min, update.indoor_humidity_min());
            values.put(archiveDbSchema.rate_rain_min, update.rate_rain_min());
            values.put(archiveDbSchema.event_rain_min, update.event_rain_min());
            values.put(archiveDbSchema.hourly_rain_min, update.hourly_rain_min());
            values.put(archiveDbSchema.daily_rain_min, update.daily_rain_min());
            values.put(archiveDbSchema.weekly_rain_min, update.weekly_rain_min());
            values.put(archiveDbSchema.monthly_rain_min, update.monthly_rain_min());
            values.put(archiveDbSchema.yearly_rain_min, update.yearly_rain_min());
            // total_rain_min exists only after doTableCheck or AddRainTotalColumn has run. Without
            // it this insert fails.
            values.put(archiveDbSchema.total_rain_min, update.total_rain_min());
            values.put(archiveDbSchema.solar_min, update.solar_min());
            values.put(archiveDbSchema.UVI_min, update.UVI_min());
            values.put(archiveDbSchema.relative_pressure_min, update.relative_pressure_min());
            values.put(archiveDbSchema.absolute_pressure_min, update.absolute_pressure_min());
            values.put(archiveDbSchema.avg_wind_min, update.avg_wind_min());
            values.put(archiveDbSchema.gust_wind_min, update.gust_wind_min());
            values.put(archiveDbSchema.gust_daily_max_wind_min, update.gust_daily_max_wind_min());
            values.put(archiveDbSchema.direction_wind_min, update.direction_wind_min());
            values.put(archiveDbSchema.extra1_temp_min, update.extra1_temp_min());
            values.put(archiveDbSchema.extra2_temp_min, update.extra2_temp_min());
            values.put(archiveDbSchema.extra3_temp_min, update.extra3_temp_min());
            values.put(archiveDbSchema.extra4_temp_min, update.extra4_temp_min());
            values.put(archiveDbSchema.extra5_temp_min, update.extra5_temp_min());
            values.put(archiveDbSchema.extra6_temp_min, update.extra6_temp_min());
            values.put(archiveDbSchema.extra7_temp_min, update.extra7_temp_min());
            values.put(archiveDbSchema.extra8_temp_min, update.extra8_temp_min());
            values.put(archiveDbSchema.extra1_humidity_min, update.extra1_humidity_min());
            values.put(archiveDbSchema.extra2_humidity_min, update.extra2_humidity_min());
            values.put(archiveDbSchema.extra3_humidity_min, update.extra3_humidity_min());
            values.put(archiveDbSchema.extra4_humidity_min, update.extra4_humidity_min());
            values.put(archiveDbSchema.extra5_humidity_min, update.extra5_humidity_min());
            values.put(archiveDbSchema.extra6_humidity_min, update.extra6_humidity_min());
            values.put(archiveDbSchema.extra7_humidity_min, update.extra7_humidity_min());
            values.put(archiveDbSchema.extra8_humidity_min, update.extra8_humidity_min());
            values.put(archiveDbSchema.soil1_humidity_min, update.soil1_humidity_min());
            values.put(archiveDbSchema.soil2_humidity_min, update.soil2_humidity_min());
            values.put(archiveDbSchema.soil3_humidity_min, update.soil3_humidity_min());
            values.put(archiveDbSchema.soil4_humidity_min, update.soil4_humidity_min());
            values.put(archiveDbSchema.soil5_humidity_min, update.soil5_humidity_min());
            values.put(archiveDbSchema.soil6_humidity_min, update.soil6_humidity_min());
            values.put(archiveDbSchema.soil7_humidity_min, update.soil7_humidity_min());
            values.put(archiveDbSchema.soil8_humidity_min, update.soil8_humidity_min());
            // Lightning, pm25, co2, wn34 and wn35 values all go to columns added after the first
            // schema. On a database where an upgrade branch stopped part way, doTableCheck is what
            // makes these columns present.
            values.put(archiveDbSchema.lightning_time_min, update.lightning_time_min());
            values.put(archiveDbSchema.lightning_num_min, update.lightning_num_min());
            values.put(archiveDbSchema.lightning_distance_min, update.lightning_distance_min());
            values.put(archiveDbSchema.pm25_ch1_density_min, update.pm25_ch1_density_min());
            values.put(archiveDbSchema.pm25_ch1_avg_24h_density_min, update.pm25_ch1_avg_24h_density_min());
            values.put(archiveDbSchema.pm25_ch2_density_min, update.pm25_ch2_density_min());
            values.put(archiveDbSchema.pm25_ch2_avg_24h_density_min, update.pm25_ch2_avg_24h_density_min());
            values.put(archiveDbSchema.pm25_ch3_density_min, update.pm25_ch3_density_min());
            values.put(archiveDbSchema.pm25_ch3_avg_24h_density_min, update.pm25_ch3_avg_24h_density_min());
            values.put(archiveDbSchema.pm25_ch4_density_min, update.pm25_ch4_density_min());
            values.put(archiveDbSchema.pm25_ch4_avg_24h_density_min, update.pm25_ch4_avg_24h_density_min());
            values.put(archiveDbSchema.co2_temp_min, update.co2_temp_min());
            values.put(archiveDbSchema.co2_humidity_min, update.co2_humidity_min());
            values.put(archiveDbSchema.pm25_co2_density_min, update.pm25_co2_density_min());
            values.put(archiveDbSchema.pm25_24h_co2_density_min, update.pm25_24h_co2_density_min());
            values.put(archiveDbSchema.pm10_co2_density_min, update.pm10_co2_density_min());
            values.put(archiveDbSchema.pm10_24h_co2_density_min, update.pm10_24h_co2_density_min());
            values.put(archiveDbSchema.co2_min, update.co2_min());
            values.put(archiveDbSchema.co2_24h_min, update.co2_24h_min());
            values.put(archiveDbSchema.wn34_ch1_temp_min, update.wn34_ch1_temp_min());
            values.put(archiveDbSchema.wn34_ch2_temp_min, update.wn34_ch2_temp_min());
            values.put(archiveDbSchema.wn34_ch3_temp_min, update.wn34_ch3_temp_min());
            values.put(archiveDbSchema.wn34_ch4_temp_min, update.wn34_ch4_temp_min());
            values.put(archiveDbSchema.wn34_ch5_temp_min, update.wn34_ch5_temp_min());
            values.put(archiveDbSchema.wn34_ch6_temp_min, update.wn34_ch6_temp_min());
            values.put(archiveDbSchema.wn34_ch7_temp_min, update.wn34_ch7_temp_min());
            values.put(archiveDbSchema.wn34_ch8_temp_min, update.wn34_ch8_temp_min());
            values.put(archiveDbSchema.wn35_ch1_humidity_min, update.wn35_ch1_humidity_min());
            values.put(archiveDbSchema.wn35_ch2_humidity_min, update.wn35_ch2_humidity_min());
            values.put(archiveDbSchema.wn35_ch3_humidity_min, update.wn35_ch3_humidity_min());
            values.put(archiveDbSchema.wn35_ch4_humidity_min, update.wn35_ch4_humidity_min());
            values.put(archiveDbSchema.wn35_ch5_humidity_min, update.wn35_ch5_humidity_min());
            values.put(archiveDbSchema.wn35_ch6_humidity_min, update.wn35_ch6_humidity_min());
            values.put(archiveDbSchema.wn35_ch7_humidity_min, update.wn35_ch7_humidity_min());
            values.put(archiveDbSchema.wn35_ch8_humidity_min, update.wn35_ch8_humidity_min());

            // The maximum block mirrors the minimum block above, in the same order.
            values.put(archiveDbSchema.timestamp_max, update.timestamp_max());
            values.put(archiveDbSchema.outdoor_temp_max, update.outdoor_temp_max());
            values.put(archiveDbSchema.outdoor_humidity_max, update.outdoor_humidity_max());
            values.put(archiveDbSchema.outdoor_dew_point_temp_max, update.outdoor_dew_point_temp_max());
            values.put(archiveDbSchema.indoor_temp_max, update.indoor_temp_max());
            values.put(archiveDbSchema.indoor_humidity_max, update.indoor_humidity_max());
            values.put(archiveDbSchema.rate_rain_max, update.rate_rain_max());
            values.put(archiveDbSchema.event_rain_max, update.event_rain_max());
            values.put(archiveDbSchema.hourly_rain_max, update.hourly_rain_max());
            values.put(archiveDbSchema.daily_rain_max, update.daily_rain_max());
            values.put(archiveDbSchema.weekly_rain_max, update.weekly_rain_max());
            values.put(archiveDbSchema.monthly_rain_max, update.monthly_rain_max());
            values.put(archiveDbSchema.yearly_rain_max, update.yearly_rain_max());
            values.put(archiveDbSchema.total_rain_max, update.total_rain_max());
            values.put(archiveDbSchema.solar_max, update.solar_max());
            values.put(archiveDbSchema.UVI_max, update.UVI_max());
            values.put(archiveDbSchema.relative_pressure_max, update.relative_pressure_max());
            values.put(archiveDbSchema.absolute_pressure_max, update.absolute_pressure_max());
            values.put(archiveDbSchema.avg_wind_max, update.avg_wind_max());
            values.put(archiveDbSchema.gust_wind_max, update.gust_wind_max());
            values.put(archiveDbSchema.gust_daily_max_wind_max, update.gust_daily_max_wind_max());
            values.put(archiveDbSchema.direction_wind_max, update.direction_wind_max());
            values.put(archiveDbSchema.extra1_temp_max, update.extra1_temp_max());
            values.put(archiveDbSchema.extra2_temp_max, update.extra2_temp_max());
            values.put(archiveDbSchema.extra3_temp_max, update.extra3_temp_max());
            values.put(archiveDbSchema.extra4_temp_max, update.extra4_temp_max());
            values.put(archiveDbSchema.extra5_temp_max, update.extra5_temp_max());
            values.put(archiveDbSchema.extra6_temp_max, update.extra6_temp_max());
            values.put(archiveDbSchema.extra7_temp_max, update.extra7_temp_max());
            values.put(archiveDbSchema.extra8_temp_max, update.extra8_temp_max());
            values.put(archiveDbSchema.extra1_humidity_max, update.extra1_humidity_max());
            values.put(archiveDbSchema.extra2_humidity_max, update.extra2_humidity_max());
            values.put(archiveDbSchema.extra3_humidity_max, update.extra3_humidity_max());
            values.put(archiveDbSchema.extra4_humidity_max, update.extra4_humidity_max());
            values.put(archiveDbSchema.extra5_humidity_max, update.extra5_humidity_max());
            values.put(archiveDbSchema.extra6_humidity_max, update.extra6_humidity_max());
            values.put(archiveDbSchema.extra7_humidity_max, update.extra7_humidity_max());
            values.put(archiveDbSchema.extra8_humidity_max, update.extra8_humidity_max());
            values.put(archiveDbSchema.soil1_humidity_max, update.soil1_humidity_max());
            values.put(archiveDbSchema.soil2_humidity_max, update.soil2_humidity_max());
            values.put(archiveDbSchema.soil3_humidity_max, update.soil3_humidity_max());
            values.put(archiveDbSchema.soil4_humidity_max, update.soil4_humidity_max());
            values.put(archiveDbSchema.soil5_humidity_max, update.soil5_humidity_max());
            values.put(archiveDbSchema.soil6_humidity_max, update.soil6_humidity_max());
            values.put(archiveDbSchema.soil7_humidity_max, update.soil7_humidity_max());
            values.put(archiveDbSchema.soil8_humidity_max, update.soil8_humidity_max());
            values.put(archiveDbSchema.lightning_time_max, update.lightning_time_max());
            values.put(archiveDbSchema.lightning_num_max, update.lightning_num_max());
            values.put(archiveDbSchema.lightning_distance_max, update.lightning_distance_max());
            values.put(archiveDbSchema.pm25_ch1_density_max, update.pm25_ch1_density_max());
            values.put(archiveDbSchema.pm25_ch1_avg_24h_density_max, update.pm25_ch1_avg_24h_density_max());
            values.put(archiveDbSchema.pm25_ch2_density_max, update.pm25_ch2_density_max());
            values.put(archiveDbSchema.pm25_ch2_avg_24h_density_max, update.pm25_ch2_avg_24h_density_max());
            values.put(archiveDbSchema.pm25_ch3_density_max, update.pm25_ch3_density_max());
            values.put(archiveDbSchema.pm25_ch3_avg_24h_density_max, update.pm25_ch3_avg_24h_density_max());
            values.put(archiveDbSchema.pm25_ch4_density_max, update.pm25_ch4_density_max());
            values.put(archiveDbSchema.pm25_ch4_avg_24h_density_max, update.pm25_ch4_avg_24h_density_max());
            values.put(archiveDbSchema.co2_temp_max, update.co2_temp_max());
            values.put(archiveDbSchema.co2_humidity_max, update.co2_humidity_max());
            values.put(archiveDbSchema.pm25_co2_density_max, update.pm25_co2_density_max());
            values.put(archiveDbSchema.pm25_24h_co2_density_max, update.pm25_24h_co2_density_max());
            values.put(archiveDbSchema.pm10_co2_density_max, update.pm10_co2_density_max());
            values.put(archiveDbSchema.pm10_24h_co2_density_max, update.pm10_24h_co2_density_max());
            values.put(archiveDbSchema.co2_max, update.co2_max());
            values.put(archiveDbSchema.co2_24h_max, update.co2_24h_max());
            values.put(archiveDbSchema.wn34_ch1_temp_max, update.wn34_ch1_temp_max());
            values.put(archiveDbSchema.wn34_ch2_temp_max, update.wn34_ch2_temp_max());
            values.put(archiveDbSchema.wn34_ch3_temp_max, update.wn34_ch3_temp_max());
            values.put(archiveDbSchema.wn34_ch4_temp_max, update.wn34_ch4_temp_max());
            values.put(archiveDbSchema.wn34_ch5_temp_max, update.wn34_ch5_temp_max());
            values.put(archiveDbSchema.wn34_ch6_temp_max, update.wn34_ch6_temp_max());
            values.put(archiveDbSchema.wn34_ch7_temp_max, update.wn34_ch7_temp_max());
            values.put(archiveDbSchema.wn34_ch8_temp_max, update.wn34_ch8_temp_max());
            values.put(archiveDbSchema.wn35_ch1_humidity_max, update.wn35_ch1_humidity_max());
            values.put(archiveDbSchema.wn35_ch2_humidity_max, update.wn35_ch2_humidity_max());
            values.put(archiveDbSchema.wn35_ch3_humidity_max, update.wn35_ch3_humidity_max());
            values.put(archiveDbSchema.wn35_ch4_humidity_max, update.wn35_ch4_humidity_max());
            values.put(archiveDbSchema.wn35_ch5_humidity_max, update.wn35_ch5_humidity_max());
            values.put(archiveDbSchema.wn35_ch6_humidity_max, update.wn35_ch6_humidity_max());
            values.put(archiveDbSchema.wn35_ch7_humidity_max, update.wn35_ch7_humidity_max());
            values.put(archiveDbSchema.wn35_ch8_humidity_max, update.wn35_ch8_humidity_max());

            // The day stamp set in archiveHistory before any rows were read. getHistoryAtDate
            // searches on this value.
            values.put(archiveDbSchema.timestamp_date, update.timestamp_date());

            long rowId = db.insert(archiveDbSchema.TABLE_NAME, null, values);
            return rowId > 0;
        }
        /**
         * Finds the summary row for the calendar day that cal falls on. It truncates cal in place
         * to local midnight, which changes the caller's Calendar, then adds one day in seconds,
         * because archiveHistory stamps each summary with the midnight that ends its day. Example:
         * for a day whose midnight is M seconds, the query asks for ts_date = M + 86400. Returns
         * null when no row matches.
         */
        public API_UpdateArchive getHistoryAtDate(Calendar cal)
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            String argValue = String.valueOf((cal.getTimeInMillis() / 1000) + 86400);
            // Equality test against ts_date: only a row whose stamp is exactly that midnight plus
            // one day matches.
            String selection = "ts_date = ?";
            String[] selectionArgs = { argValue };
            String sortOrder = "ts_date";

            Cursor c = db.query(
                    archiveDbSchema.TABLE_NAME,
                    null,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    sortOrder
            );
            // moveToNext on a fresh cursor moves to its first row. Only that row is used, so if a
            // day has more than one summary, only one of them is returned.
            try {
                if(c.moveToNext())
                {
                    return this.convertRowToUpdate(c);
                }
                else
                    return null;
            } finally {
                c.close();
            }
        }
        /**
         * Builds a summary object from the cursor's current row, so the caller must already have
         * positioned the cursor. The runtime class follows connection_type, as in archiveHistory.
         * Each column is located by name, read with getFloat and passed to the
         * typed setter. Only the minimum and maximum measurement columns are copied; the three
         * timestamp columns stay in the cursor.
         */
        public API_UpdateArchive convertRowToUpdate(Cursor cursor)
        {
            API_UpdateArchive update;
            String collector = prefs.getString("connection_type", "fake");
            switch (collector) {
                case "gw1000reverse":
                case "fake":
                    update = new GW1000_UpdateArchive();
                    break;
                case "gw1000":
                    throw new UnsupportedOperationException(
                            "GW1000 is not yet supported");
                default:
                    update = new GW1000_UpdateArchive();
                    break;
            }

            // getColumnIndex returns -1 for a column the table lacks, and reading that index
            // fails, so every name listed here must exist in olderHistory.
            float outdoor_temp_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.outdoor_temp_min));
            float outdoor_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.outdoor_humidity_min));
            float outdoor_dew_point_temp_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.outdoor_dew_point_temp_min));
            float indoor_temp_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.indoor_temp_min));
            float indoor_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.indoor_humidity_min));
            float gust_wind_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.gust_wind_min));
            float avg_wind_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.avg_wind_min));
            float direction_wind_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.direction_wind_min));
            float rate_rain_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.rate_rain_min));
            float event_rain_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.event_rain_min));
            float hourly_rain_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.hourly_rain_min));
            float daily_rain_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.daily_rain_min));
            float weekly_rain_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.weekly_rain_min));
            float monthly_rain_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.monthly_rain_min));
            float yearly_rain_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.yearly_rain_min));
            // total_rain_min is read here too, so this depends on the column having been added
            // after the table was created.
            float total_rain_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.total_rain_min));
            float relative_pressure_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.relative_pressure_min));
            float absolute_pressure_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.absolute_pressure_min));
            float UVI_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.UVI_min));
            float solar_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.solar_min));

            float extra1_temp_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra1_temp_min));
            float extra2_temp_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra2_temp_min));
            float extra3_temp_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra3_temp_min));
            float extra4_temp_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra4_temp_min));
            float extra5_temp_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra5_temp_min));
            float extra6_temp_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra6_temp_min));
            float extra7_temp_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra7_temp_min));
            float extra8_temp_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra8_temp_min));
            float extra1_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra1_humidity_min));
            float extra2_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra2_humidity_min));
            float extra3_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra3_humidity_min));
            float extra4_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra4_humidity_min));
            float extra5_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra5_humidity_min));
            float extra6_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra6_humidity_min));
            float extra7_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra7_humidity_min));
            float extra8_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra8_humidity_min));

            float soil1_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.soil1_humidity_min));
            float soil2_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.soil2_humidity_min));
            float soil3_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.soil3_humidity_min));
            float soil4_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.soil4_humidity_min));
            float soil5_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.soil5_humidity_min));
            float soil6_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.soil6_humidity_min));
            float soil7_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.soil7_humidity_min));
            float soil8_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.soil8_humidity_min));

            float lightning_time_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.lightning_time_min));
            float lightning_num_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.lightning_num_min));
            float lightning_distance_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.lightning_distance_min));
            float pm25_ch1_density_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm25_ch1_density_min));
            float pm25_ch1_avg_24h_density_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm25_ch1_avg_24h_density_min));
            float pm25_ch2_density_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm25_ch2_density_min));
            float pm25_ch2_avg_24h_density_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm25_ch2_avg_24h_density_min));
            float pm25_ch3_density_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm25_ch3_density_min));
            float pm25_ch3_avg_24h_density_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm25_ch3_avg_24h_density_min));
            float pm25_ch4_density_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm25_ch4_density_min));
            float pm25_ch4_avg_24h_density_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm25_ch4_avg_24h_density_min));

            float co2_temp_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.co2_temp_min));
            float co2_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.co2_humidity_min));
            float pm25_co2_density_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm25_co2_density_min));
            float pm25_24h_co2_density_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm25_24h_co2_density_min));
            float pm10_co2_density_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm10_co2_density_min));
            float pm10_24h_co2_density_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm10_24h_co2_density_min));
            float co2_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.co2_min));
            float co2_24h_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.co2_24h_min));

            float wn34_ch1_temp_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn34_ch1_temp_min));
            float wn34_ch2_temp_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn34_ch2_temp_min));
            float wn34_ch3_temp_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn34_ch3_temp_min));
            float wn34_ch4_temp_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn34_ch4_temp_min));
            float wn34_ch5_temp_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn34_ch5_temp_min));
            float wn34_ch6_temp_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn34_ch6_temp_min));
            float wn34_ch7_temp_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn34_ch7_temp_min));
            float wn34_ch8_temp_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn34_ch8_temp_min));

            float wn35_ch1_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn35_ch1_humidity_min));
            float wn35_ch2_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn35_ch2_humidity_min));
            float wn35_ch3_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn35_ch3_humidity_min));
            float wn35_ch4_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn35_ch4_humidity_min));
            float wn35_ch5_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn35_ch5_humidity_min));
            float wn35_ch6_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn35_ch6_humidity_min));
            float wn35_ch7_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn35_ch7_humidity_min));
            float wn35_ch8_humidity_min = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn35_ch8_humidity_min));

            // The maximum reads mirror the minimum reads above, column for column.
            float outdoor_temp_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.outdoor_temp_max));
            float outdoor_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.outdoor_humidity_max));
            float outdoor_dew_point_temp_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.outdoor_dew_point_temp_max));
            float indoor_temp_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.indoor_temp_max));
            float indoor_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.indoor_humidity_max));
            float gust_wind_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.gust_wind_max));
            float avg_wind_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.avg_wind_max));
            float direction_wind_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.direction_wind_max));
            float rate_rain_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.rate_rain_max));
            float event_rain_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.event_rain_max));
            float hourly_rain_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.hourly_rain_max));
            float daily_rain_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.daily_rain_max));
            float weekly_rain_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.weekly_rain_max));
            float monthly_rain_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.monthly_rain_max));
            float yearly_rain_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.yearly_rain_max));
            float total_rain_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.total_rain_max));
            float relative_pressure_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.relative_pressure_max));
            float absolute_pressure_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.absolute_pressure_max));
            float UVI_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.UVI_max));
            float solar_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.solar_max));

            float extra1_temp_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra1_temp_max));
            float extra2_temp_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra2_temp_max));
            float extra3_temp_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra3_temp_max));
            float extra4_temp_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra4_temp_max));
            float extra5_temp_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra5_temp_max));
            float extra6_temp_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra6_temp_max));
            float extra7_temp_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra7_temp_max));
            float extra8_temp_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra8_temp_max));
            float extra1_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra1_humidity_max));
            float extra2_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra2_humidity_max));
            float extra3_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra3_humidity_max));
            float extra4_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra4_humidity_max));
            float extra5_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra5_humidity_max));
            float extra6_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra6_humidity_max));
            float extra7_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra7_humidity_max));
            float extra8_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.extra8_humidity_max));

            float soil1_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.soil1_humidity_max));
            float soil2_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.soil2_humidity_max));
            float soil3_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.soil3_humidity_max));
            float soil4_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.soil4_humidity_max));
            float soil5_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.soil5_humidity_max));
            float soil6_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.soil6_humidity_max));
            float soil7_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.soil7_humidity_max));
            float soil8_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.soil8_humidity_max));

            float lightning_time_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.lightning_time_max));
            float lightning_num_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.lightning_num_max));
            float lightning_distance_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.lightning_distance_max));
            float pm25_ch1_density_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm25_ch1_density_max));
            float pm25_ch1_avg_24h_density_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm25_ch1_avg_24h_density_max));
            float pm25_ch2_density_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm25_ch2_density_max));
            float pm25_ch2_avg_24h_density_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm25_ch2_avg_24h_density_max));
            float pm25_ch3_density_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm25_ch3_density_max));
            float pm25_ch3_avg_24h_density_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm25_ch3_avg_24h_density_max));
            float pm25_ch4_density_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm25_ch4_density_max));
            float pm25_ch4_avg_24h_density_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm25_ch4_avg_24h_density_max));

            float co2_temp_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.co2_temp_max));
            float co2_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.co2_humidity_max));
            float pm25_co2_density_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm25_co2_density_max));
            float pm25_24h_co2_density_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm25_24h_co2_density_max));
            float pm10_co2_density_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm10_co2_density_max));
            float pm10_24h_co2_density_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.pm10_24h_co2_density_max));
            float co2_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.co2_max));
            float co2_24h_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.co2_24h_max));

            float wn34_ch1_temp_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn34_ch1_temp_max));
            float wn34_ch2_temp_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn34_ch2_temp_max));
            float wn34_ch3_temp_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn34_ch3_temp_max));
            float wn34_ch4_temp_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn34_ch4_temp_max));
            float wn34_ch5_temp_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn34_ch5_temp_max));
            float wn34_ch6_temp_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn34_ch6_temp_max));
            float wn34_ch7_temp_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn34_ch7_temp_max));
            float wn34_ch8_temp_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn34_ch8_temp_max));

            float wn35_ch1_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn35_ch1_humidity_max));
            float wn35_ch2_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn35_ch2_humidity_max));
            float wn35_ch3_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn35_ch3_humidity_max));
            float wn35_ch4_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn35_ch4_humidity_max));
            float wn35_ch5_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn35_ch5_humidity_max));
            float wn35_ch6_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn35_ch6_humidity_max));
            float wn35_ch7_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn35_ch7_humidity_max));
            float wn35_ch8_humidity_max = cursor.getFloat(cursor.getColumnIndex(archiveDbSchema.wn35_ch8_humidity_max));

            update.set_outdoor_temp_min(outdoor_temp_min);
            update.set_outdoor_humidity_min(outdoor_humidity_min);
            update.set_outdoor_dew_point_temp_min(outdoor_dew_point_temp_min);
            update.set_indoor_temp_min(indoor_temp_min);
            update.set_indoor_humidity_min(indoor_humidity_min);
            update.set_gust_wind_min(gust_wind_min);
            update.set_avg_wind_min(avg_wind_min);
            update.set_direction_wind_min(direction_wind_min);
            update.set_rate_rain_min(rate_rain_min);
            update.set_event_rain_min(event_rain_min);
            update.set_hourly_rain_min(hourly_rain_min);
            update.set_daily_rain_min(daily_rain_min);
            update.set_weekly_rain_min(weekly_rain_min);
            update.set_monthly_rain_min(monthly_rain_min);
            update.set_yearly_rain_min(yearly_rain_min);
            update.set_total_rain_min(total_rain_min);

            update.set_relative_pressure_min(relative_pressure_min);
            update.set_absolute_pressure_min(absolute_pressure_min);
            update.set_UVI_min(UVI_min);
            update.set_solar_min(solar_min);

            update.set_extra1_temp_min(extra1_temp_min);
            update.set_extra2_temp_min(extra2_temp_min);
            update.set_extra3_temp_min(extra3_temp_min);
            update.set_extra4_temp_min(extra4_temp_min);
            update.set_extra5_temp_min(extra5_temp_min);
            update.set_extra6_temp_min(extra6_temp_min);
            update.set_extra7_temp_min(extra7_temp_min);
            update.set_extra8_temp_min(extra8_temp_min);
            update.set_extra1_humidity_min(extra1_humidity_min);
            update.set_extra2_humidity_min(extra2_humidity_min);
            update.set_extra3_humidity_min(extra3_humidity_min);
            update.set_extra4_humidity_min(extra4_humidity_min);
            update.set_extra5_humidity_min(extra5_humidity_min);
            update.set_extra6_humidity_min(extra6_humidity_min);
            update.set_extra7_humidity_min(extra7_humidity_min);
            update.set_extra8_humidity_min(extra8_humidity_min);
            update.set_soil1_humidity_min(soil1_humidity_min);
            update.set_soil2_humidity_min(soil2_humidity_min);
            update.set_soil3_humidity_min(soil3_humidity_min);
            update.set_soil4_humidity_min(soil4_humidity_min);
            update.set_soil5_humidity_min(soil5_humidity_min);
            update.set_soil6_humidity_min(soil6_humidity_min);
            update.set_soil7_humidity_min(soil7_humidity_min);
            update.set_soil8_humidity_min(soil8_humidity_min);
            update.set_lightning_time_min(lightning_time_min);
            update.set_lightning_num_min(lightning_num_min);
            update.set_lightning_distance_min(lightning_distance_min);
            update.set_pm25_ch1_density_min(pm25_ch1_density_min);
            update.set_pm25_ch1_avg_24h_density_min(pm25_ch1_avg_24h_density_min);
            update.set_pm25_ch2_density_min(pm25_ch2_density_min);
            update.set_pm25_ch2_avg_24h_density_min(pm25_ch2_avg_24h_density_min);
            update.set_pm25_ch3_density_min(pm25_ch3_density_min);
            update.set_pm25_ch3_avg_24h_density_min(pm25_ch3_avg_24h_density_min);
            update.set_pm25_ch4_density_min(pm25_ch4_density_min);
            update.set_pm25_ch4_avg_24h_density_min(pm25_ch4_avg_24h_density_min);
            update.set_co2_temp_min(co2_temp_min);
            update.set_co2_humidity_min(co2_humidity_min);
            update.set_pm25_co2_density_min(pm25_co2_density_min);
            update.set_pm25_24h_co2_density_min(pm25_24h_co2_density_min);
            update.set_pm10_co2_density_min(pm10_co2_density_min);
            update.set_pm10_24h_co2_density_min(pm10_24h_co2_density_min);
            update.set_co2_min(co2_min);
            update.set_co2_24h_min(co2_24h_min);

            update.set_wn34_ch1_temp_min(wn34_ch1_temp_min);
            update.set_wn34_ch2_temp_min(wn34_ch2_temp_min);
            update.set_wn34_ch3_temp_min(wn34_ch3_temp_min);
            update.set_wn34_ch4_temp_min(wn34_ch4_temp_min);
            update.set_wn34_ch5_temp_min(wn34_ch5_temp_min);
            update.set_wn34_ch6_temp_min(wn34_ch6_temp_min);
            update.set_wn34_ch7_temp_min(wn34_ch7_temp_min);
            update.set_wn34_ch8_temp_min(wn34_ch8_temp_min);

            update.set_wn35_ch1_humidity_min(wn35_ch1_humidity_min);
            update.set_wn35_ch2_humidity_min(wn35_ch2_humidity_min);
            update.set_wn35_ch3_humidity_min(wn35_ch3_humidity_min);
            update.set_wn35_ch4_humidity_min(wn35_ch4_humidity_min);
            update.set_wn35_ch5_humidity_min(wn35_ch5_humidity_min);
            update.set_wn35_ch6_humidity_min(wn35_ch6_humidity_min);
            update.set_wn35_ch7_humidity_min(wn35_ch7_humidity_min);
            update.set_wn35_ch8_humidity_min(wn35_ch8_humidity_min);

            update.set_outdoor_temp_max(outdoor_temp_max);
            update.set_outdoor_humidity_max(outdoor_humidity_max);
            update.set_outdoor_dew_point_temp_max(outdoor_dew_point_temp_max);
            update.set_indoor_temp_max(indoor_temp_max);
            update.set_indoor_humidity_max(indoor_humidity_max);
            update.set_gust_wind_max(gust_wind_max);
            update.set_avg_wind_max(avg_wind_max);
            update.set_direction_wind_max(direction_wind_max);
            update.set_rate_rain_max(rate_rain_max);
            update.set_event_rain_max(event_rain_max);
            update.set_hourly_rain_max(hourly_rain_max);
            update.set_daily_rain_max(daily_rain_max);
            update.set_weekly_rain_max(weekly_rain_max);
            update.set_monthly_rain_max(monthly_rain_max);
            update.set_yearly_rain_max(yearly_rain_max);
            update.set_total_rain_max(total_rain_max);

            update.set_relative_pressure_max(relative_pressure_max);
            update.set_absolute_pressure_max(absolute_pressure_max);
            update.set_UVI_max(UVI_max);
            update.set_solar_max(solar_max);

            update.set_extra1_temp_max(extra1_temp_max);
            update.set_extra2_temp_max(extra2_temp_max);
            update.set_extra3_temp_max(extra3_temp_max);
            update.set_extra4_temp_max(extra4_temp_max);
            update.set_extra5_temp_max(extra5_temp_max);
            update.set_extra6_temp_max(extra6_temp_max);
            update.set_extra7_temp_max(extra7_temp_max);
            update.set_extra8_temp_max(extra8_temp_max);
            update.set_extra1_humidity_max(extra1_humidity_max);
            update.set_extra2_humidity_max(extra2_humidity_max);
            update.set_extra3_humidity_max(extra3_humidity_max);
            update.set_extra4_humidity_max(extra4_humidity_max);
            update.set_extra5_humidity_max(extra5_humidity_max);
            update.set_extra6_humidity_max(extra6_humidity_max);
            update.set_extra7_humidity_max(extra7_humidity_max);
            update.set_extra8_humidity_max(extra8_humidity_max);
            update.set_soil1_humidity_max(soil1_humidity_max);
            update.set_soil2_humidity_max(soil2_humidity_max);
            update.set_soil3_humidity_max(soil3_humidity_max);
            update.set_soil4_humidity_max(soil4_humidity_max);
            update.set_soil5_humidity_max(soil5_humidity_max);
            update.set_soil6_humidity_max(soil6_humidity_max);
            update.set_soil7_humidity_max(soil7_humidity_max);
            update.set_soil8_humidity_max(soil8_humidity_max);
            update.set_lightning_time_max(lightning_time_max);
            update.set_lightning_num_max(lightning_num_max);
            update.set_lightning_distance_max(lightning_distance_max);
            update.set_pm25_ch1_density_max(pm25_ch1_density_max);
            update.set_pm25_ch1_avg_24h_density_max(pm25_ch1_avg_24h_density_max);
            update.set_pm25_ch2_density_max(pm25_ch2_density_max);
            update.set_pm25_ch2_avg_24h_density_max(pm25_ch2_avg_24h_density_max);
            update.set_pm25_ch3_density_max(pm25_ch3_density_max);
            update.set_pm25_ch3_avg_24h_density_max(pm25_ch3_avg_24h_density_max);
            update.set_pm25_ch4_density_max(pm25_ch4_density_max);
            update.set_pm25_ch4_avg_24h_density_max(pm25_ch4_avg_24h_density_max);
            update.set_co2_temp_max(co2_temp_max);
            update.set_co2_humidity_max(co2_humidity_max);
            update.set_pm25_co2_density_max(pm25_co2_density_max);
            update.set_pm25_24h_co2_density_max(pm25_24h_co2_density_max);
            update.set_pm10_co2_density_max(pm10_co2_density_max);
            update.set_pm10_24h_co2_density_max(pm10_24h_co2_density_max);
            update.set_co2_max(co2_max);
            update.set_co2_24h_max(co2_24h_max);

            update.set_wn34_ch1_temp_max(wn34_ch1_temp_max);
            update.set_wn34_ch2_temp_max(wn34_ch2_temp_max);
            update.set_wn34_ch3_temp_max(wn34_ch3_temp_max);
            update.set_wn34_ch4_temp_max(wn34_ch4_temp_max);
            update.set_wn34_ch5_temp_max(wn34_ch5_temp_max);
            update.set_wn34_ch6_temp_max(wn34_ch6_temp_max);
            update.set_wn34_ch7_temp_max(wn34_ch7_temp_max);
            update.set_wn34_ch8_temp_max(wn34_ch8_temp_max);

            update.set_wn35_ch1_humidity_max(wn35_ch1_humidity_max);
            update.set_wn35_ch2_humidity_max(wn35_ch2_humidity_max);
            update.set_wn35_ch3_humidity_max(wn35_ch3_humidity_max);
            update.set_wn35_ch4_humidity_max(wn35_ch4_humidity_max);
            update.set_wn35_ch5_humidity_max(wn35_ch5_humidity_max);
            update.set_wn35_ch6_humidity_max(wn35_ch6_humidity_max);
            update.set_wn35_ch7_humidity_max(wn35_ch7_humidity_max);
            update.set_wn35_ch8_humidity_max(wn35_ch8_humidity_max);

            return update;
        }
        /**
         * Deletes one summary row by uid and returns how many rows were removed: 0 or 1, since uid
         * is the primary key.
         */
        public int delete(int rowId)
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String selection = "uid = ?";
            String[] selectionArgs = { String.valueOf(rowId) };
            return db.delete(archiveDbSchema.TABLE_NAME, selection, selectionArgs);
        }
    }

    /**
     * Writes raw readings and answers queries over them: the nearest value to a time, windowed
     * averages, and one day's series for a chart. Every query splices the sensor column name into
     * SQL text, so it must be a real column name, such as a historyDbSchema constant.
     */
    public class History
    {
        /**
         * Inserts each update separately, with no surrounding transaction, so a failure part way
         * leaves the earlier rows stored. The row ids returned by insertUpdate are discarded.
         */
        public void insertUpdates(List<API_Update> updates)
        {
            for (int i=0;i<updates.size();i++){
                insertUpdate(updates.get(i));
            }
        }

        /**
         * Stores one reading and returns the new row id, or -1 when the insert fails.
         * update.timestamp() must not be null. Its milliseconds are divided by 1000 with integer
         * division, dropping any fraction: 1234567 ms becomes 1234 s.
         */
        public long insertUpdate(API_Update update)
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(historyDbSchema.timestamp, (update.timestamp().getTime() / 1000));
            // A missing reading is null and is stored as SQL NULL, so an absent sensor reads back
            // as NULL rather than as a number.
            values.put(historyDbSchema.outdoor_temp, update.outdoor_temp());
            values.put(historyDbSchema.outdoor_humidity, update.outdoor_humidity());
            values.put(historyDbSchema.outdoor_dew_point_temp, update.outdoor_dew_point_temp());
            values.put(historyDbSchema.indoor_temp, update.indoor_temp());
            values.put(historyDbSchema.indoor_humidity, update.indoor_humidity());
            values.put(historyDbSchema.rate_rain, update.rate_rain());
            values.put(historyDbSchema.event_rain,  update.event_rain());
            values.put(historyDbSchema.hourly_rain,  update.hourly_rain());
            values.put(historyDbSchema.daily_rain,  update.daily_rain());
            values.put(historyDbSchema.weekly_rain, update.weekly_rain());
            values.put(historyDbSchema.monthly_rain, update.monthly_rain());
            values.put(historyDbSchema.yearly_rain, update.yearly_rain());
            values.put(historyDbSchema.total_rain, update.total_rain());
            values.put(historyDbSchema.solar, update.solar());
            values.put(historyDbSchema.UVI, update.UVI());
            values.put(historyDbSchema.relative_pressure, update.relative_pressure());
            values.put(historyDbSchema.absolute_pressure, update.absolute_pressure());
            values.put(historyDbSchema.avg_wind, update.avg_wind());
            values.put(historyDbSchema.gust_wind, update.gust_wind());
            values.put(historyDbSchema.gust_daily_max_wind, update.gust_daily_max_wind());
            values.put(historyDbSchema.direction_wind, update.direction_wind());

            // The extra and soil channels follow the same null-preserving pattern. Every key must
            // be an existing column, or the whole insert returns -1.
            values.put(historyDbSchema.extra1_temp, update.extra1_temp());
            values.put(historyDbSchema.extra2_temp, update.extra2_temp());
            values.put(historyDbSchema.extra3_temp, update.extra3_temp());
            values.put(historyDbSchema.extra4_temp, update.extra4_temp());
            values.put(historyDbSchema.extra5_temp, update.extra5_temp());
            values.put(historyDbSchema.extra6_temp, update.extra6_temp());
            values.put(historyDbSchema.extra7_temp, update.extra7_temp());
            values.put(historyDbSchema.extra8_temp, update.extra8_temp());
            values.put(historyDbSchema.extra1_humidity, update.extra1_humidity());
            values.put(historyDbSchema.extra2_humidity, update.extra2_humidity());
            values.put(historyDbSchema.extra3_humidity, update.extra3_humidity());
            values.put(historyDbSchema.extra4_humidity, update.extra4_humidity());
            values.put(historyDbSchema.extra5_humidity, update.extra5_humidity());
            values.put(historyDbSchema.extra6_humidity, update.extra6_humidity());
            values.put(historyDbSchema.extra7_humidity, update.extra7_humidity());
            values.put(historyDbSchema.extra8_humidity, update.extra8_humidity());
            values.put(historyDbSchema.soil1_humidity, update.soil1_humidity());
            values.put(historyDbSchema.soil2_humidity, update.soil2_humidity());
            values.put(historyDbSchema.soil3_humidity, update.soil3_humidity());
            values.put(historyDbSchema.soil4_humidity, update.soil4_humidity());
            values.put(historyDbSchema.soil5_humidity, update.soil5_humidity());
            values.put(historyDbSchema.soil6_humidity, update.soil6_humidity());
            values.put(historyDbSchema.soil7_humidity, update.soil7_humidity());
            values.put(historyDbSchema.soil8_humidity, update.soil8_humidity());
            values.put(historyDbSchema.lightning_time, update.lightning_time());
            values.put(historyDbSchema.lightning_num, update.lightning_num());
            values.put(historyDbSchema.lightning_distance, update.lightning_distance());
            // The pm25 channels exist only once AddPM25Columns or doTableCheck has created them.
            values.put(historyDbSchema.pm25_ch1_density, update.pm25_ch1_density());
            values.put(historyDbSchema.pm25_ch1_avg_24h_density, update.pm25_ch1_avg_24h_density());
            values.put(historyDbSchema.pm25_ch2_density, update.pm25_ch2_density());
            values.put(historyDbSchema.pm25_ch2_avg_24h_density, update.pm25_ch2_avg_24h_density());
            values.put(historyDbSchema.pm25_ch3_density, update.pm25_ch3_density());
            values.put(historyDbSchema.pm25_ch3_avg_24h_density, update.pm25_ch3_avg_24h_density());
            values.put(historyDbSchema.pm25_ch4_density, update.pm25_ch4_density());
            values.put(historyDbSchema.pm25_ch4_avg_24h_density, update.pm25_ch4_avg_24h_density());

            // The co2 group depends on columns created by Add5In1Columns or doTableCheck.
            values.put(historyDbSchema.co2_temp, update.co2_temp());
            values.put(historyDbSchema.co2_humidity, update.co2_humidity());
            values.put(historyDbSchema.pm25_co2_density, update.pm25_co2_density());
            values.put(historyDbSchema.pm25_24h_co2_density, update.pm25_24h_co2_density());
            values.put(historyDbSchema.pm10_co2_density, update.pm10_co2_density());
            values.put(historyDbSchema.pm10_24h_co2_density, update.pm10_24h_co2_density());
            values.put(historyDbSchema.co2, update.co2());
            values.put(historyDbSchema.co2_24h, update.co2_24h());

            // The wn34 and wn35 columns are the newest and are filled the same way.
            values.put(historyDbSchema.wn34_ch1_temp, update.wn34_ch1_temp());
            values.put(historyDbSchema.wn34_ch2_temp, update.wn34_ch2_temp());
            values.put(historyDbSchema.wn34_ch3_temp, update.wn34_ch3_temp());
            values.put(historyDbSchema.wn34_ch4_temp, update.wn34_ch4_temp());
            values.put(historyDbSchema.wn34_ch5_temp, update.wn34_ch5_temp());
            values.put(historyDbSchema.wn34_ch6_temp, update.wn34_ch6_temp());
            values.put(historyDbSchema.wn34_ch7_temp, update.wn34_ch7_temp());
            values.put(historyDbSchema.wn34_ch8_temp, update.wn34_ch8_temp());
            values.put(historyDbSchema.wn35_ch1_humidity, update.wn35_ch1_humidity());
            values.put(historyDbSchema.wn35_ch2_humidity, update.wn35_ch2_humidity());
            values.put(historyDbSchema.wn35_ch3_humidity, update.wn35_ch3_humidity());
            values.put(historyDbSchema.wn35_ch4_humidity, update.wn35_ch4_humidity());
            values.put(historyDbSchema.wn35_ch5_humidity, update.wn35_ch5_humidity());
            values.put(historyDbSchema.wn35_ch6_humidity, update.wn35_ch6_humidity());
            values.put(historyDbSchema.wn35_ch7_humidity, update.wn35_ch7_humidity());
            values.put(historyDbSchema.wn35_ch8_humidity, update.wn35_ch8_humidity());

            long rowId = db.insert(historyDbSchema.TABLE_NAME, null, values);
            return rowId;
        }
        /**
         * Returns, as a string, the sensor value of the row nearest to closestToDate within plus
         * or minus diffInSeconds. It returns defaultValue when the window is empty or the query
         * fails. Example: closestToDate 1000 and diffInSeconds 300 search ts from 700 to 1300
         * inclusive; with rows at 900 and 1150, the row at 900 wins, being 100 away rather than
         * 150.
         */
        public String getClosestHistoryUpdateForSensor(String sensorColumnName, long closestToDate, int diffInSeconds, String defaultValue)
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The bounds are formatted into the SQL text, while the centre used by ORDER BY is
            // bound as a parameter.
            String ts_more = String.valueOf(closestToDate + diffInSeconds);
            String ts_less= String.valueOf(closestToDate - diffInSeconds);
            // BETWEEN includes both ends. ORDER BY ABS(? - ts) LIMIT 1 keeps the single closest
            // row, and when two rows are equally close, SQLite may return either.
            Cursor c = db.rawQuery("SELECT " + sensorColumnName + " FROM " + historyDbSchema.TABLE_NAME + " WHERE " + historyDbSchema.timestamp + " between " + ts_less + " AND " + ts_more + " ORDER BY ABS(? - ts) LIMIT 1", new String[] { String.valueOf(closestToDate) } );
            try
            {
                if (c.moveToFirst() == false)
                    return defaultValue;
                // The column is looked up by the same name that was selected.
                return c.getString(c.getColumnIndex(sensorColumnName));
            }
            catch (Exception ex)
            {
                // Logs, after a fixed template, the column name, the upper bound, the lower bound
                // and the centre, in that order.
                System.out.println("getClosestHistoryUpdateForSensor 1 sql: SELECT ? FROM " + historyDbSchema.TABLE_NAME + " WHERE " + historyDbSchema.timestamp + " < ? AND " + historyDbSchema.timestamp + " > ? ORDER BY ABS(? - ts) LIMIT 1" + "\n\n" + sensorColumnName + " => " + ts_more + " => " + ts_less + " => " + closestToDate);
                return defaultValue;
            }
            finally
            {
                // Runs after either return, so the cursor is closed on every path out of the try.
                c.close();
            }
        }

        /**
         * Same search as the overload above, but it returns null instead of a default when no row
         * falls in the window or the query fails, so callers must check for null.
         */
        public String getClosestHistoryUpdateForSensor(String sensorColumnName, long closestToDate, int diffInSeconds)
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            String ts_more = String.valueOf(closestToDate + diffInSeconds);
            String ts_less= String.valueOf(closestToDate - diffInSeconds);
            Cursor c = db.rawQuery("SELECT " + sensorColumnName + " FROM " + historyDbSchema.TABLE_NAME + " WHERE " + historyDbSchema.timestamp + " between " + ts_less + " AND " + ts_more + " ORDER BY ABS(? - ts) LIMIT 1", new String[] { String.valueOf(closestToDate) } );
            try
            {
                if (c.moveToFirst() == false)
                    return null;

                return c.getString(c.getColumnIndex(sensorColumnName));
            }
            catch (Exception ex)
            {
                System.out.println("getClosestHistoryUpdateForSensor 2 sql: SELECT ? FROM " + historyDbSchema.TABLE_NAME + " WHERE " + historyDbSchema.timestamp + " < ? AND " + historyDbSchema.timestamp + " > ? ORDER BY ABS(? - ts) LIMIT 1" + "\n\n" + sensorColumnName + " => " + ts_more + " => " + ts_less + " => " + closestToDate);
                return null;
            }
            finally
            {
                c.close();
            }
        }

        /**
         * Returns two averages as strings: the sensor's mean over a window centred on
         * closestToDate, and its mean over a window of the same width ending at the current time.
         * NULL values, readings the station did not send, are left out of both means. Any
         * exception makes it return the pair 0.0, 0.0 instead.
         */
        public Pair<String, String> getClosestHistoryAverageForSensor(String sensorColumnName, long closestToDate, long minutesBackAndFront)
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The window width is minutesBackAndFront converted to seconds, the unit of ts.
            // Example: 10 gives 600, so diff is 300 and the window is closestToDate plus or
            // minus 300.
            int segundos = (int)minutesBackAndFront * 60;
            int diff = segundos / 2;
            String ts_more = String.valueOf(closestToDate + diff);
            String ts_less = String.valueOf(closestToDate - diff);
            Cursor c = null;
            try
            {
                // The bounds are formatted into the SQL text; the empty argument array means the
                // query has no placeholders.
                c = db.rawQuery("SELECT " + sensorColumnName + " FROM " + historyDbSchema.TABLE_NAME + " WHERE " + historyDbSchema.timestamp + " between " + ts_less + " AND " + ts_more, new String[] {});
                float sum = 0;
                int i = 0;
                while (c.moveToNext()) {
                    String value = c.getString(c.getColumnIndex(sensorColumnName));
                    if(value != null) {
                        sum += Float.valueOf(value);
                        i++;
                    }
                }
                c.close();
                // With no rows, i is 0, and the float division 0/0 gives NaN, which is returned as
                // the string NaN rather than raising an error.
                float avgGraphic = sum / i;

                // The second window is taken from the device clock, in seconds like ts.
                long currentDate = new Date().getTime() / 1000;
                String current_more = String.valueOf(currentDate);
                // The lower bound is now minus the full width, diff * 2, so both windows span the
                // same length.
                String current_less = String.valueOf(currentDate - (diff * 2));

                c = db.rawQuery("SELECT " + sensorColumnName + " FROM " + historyDbSchema.TABLE_NAME + " WHERE " + historyDbSchema.timestamp + " between " + current_less + " AND " + current_more, new String[]{});
                i = 0;
                sum = 0;
                String value;
                while (c.moveToNext()) {
                    value = c.getString(c.getColumnIndex(sensorColumnName));
                    // NULL values are left out of the sum and the count. Example: 10, NULL and 20
                    // give a sum of 30 over 2 rows, an average of 15.
                    if(value != null) {
                        sum += Float.valueOf(value);
                        i++;
                    }
                }
                float avgCurrent = sum / i;

                // first holds the centred-window average, and second the current-window average.
                return new Pair<String, String>(String.valueOf(avgGraphic), String.valueOf(avgCurrent));
            }
            catch (Exception ex)
            {
                // Only the inputs are logged; the fallback pair below is then returned.
                System.out.println("getClosestHistoryAverageForSensor sql: SELECT ? FROM " + historyDbSchema.TABLE_NAME + " WHERE " + historyDbSchema.timestamp + " < ? AND " + historyDbSchema.timestamp + " > ? ORDER BY ABS(? - ts) LIMIT 1" + "\n\n" + sensorColumnName + " => " + ts_more + " => " + ts_less + " => " + closestToDate);
            }
            finally
            {
                if(c != null)
                    c.close();
            }
            return new Pair<String, String>("0.0", "0.0");
        }

        /**
         * Returns chart points for one local calendar day, ordered by ts ascending or descending.
         * Each point's x is the row's ts in seconds and its y is the sensor value. Rows whose
         * value is NULL or empty are skipped. A value that is not a number makes Double.valueOf
         * throw out of this method.
         */
        public List<DataPoint> getHistoryForSensorAtDate(String sensorColumnName, boolean asc, int limit, Calendar date) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Truncates the caller's Calendar to midnight in place. The later add and subtract
            // restore its day, but its time of day stays at midnight.
            date.set(Calendar.HOUR_OF_DAY, 0);
            date.set(Calendar.MINUTE, 0);
            date.set(Calendar.SECOND, 0);
            date.set(Calendar.MILLISECOND, 0);
            String startDate = String.valueOf(date.getTimeInMillis() / 1000);
            // The end is found with Calendar rather than by adding 86400, so a day of 23 or 25
            // hours still ends at the next local midnight.
            date.add(Calendar.DAY_OF_MONTH,+1);
            String endDate = String.valueOf(date.getTimeInMillis() / 1000);
            date.add(Calendar.DAY_OF_MONTH,-1);


            // BETWEEN includes endDate, so a row stamped exactly at the next midnight appears in
            // both that day's results and the following day's.
            Cursor c = db.rawQuery("SELECT " + sensorColumnName + ",ts FROM " + historyDbSchema.TABLE_NAME + " WHERE " + historyDbSchema.timestamp + " between " + startDate + " AND " + endDate + " ORDER BY " + historyDbSchema.timestamp  + (asc ? " ASC" : " DESC"), new String[] {});
            List<DataPoint> result = new ArrayList<DataPoint>();
            while (c.moveToNext()) {
                String value = c.getString(c.getColumnIndex(sensorColumnName));
                if (value != null && !value.equals("")) {
                    double reading = Double.valueOf(value);
                    // ts is read as a long, and DataPoint stores it as its double x value.
                    long dt = c.getLong(c.getColumnIndex(historyDbSchema.timestamp));
                    result.add(new DataPoint(dt, reading));
                }
            }
            c.close();
            return result;

        }
        /**
         * Deletes each uid with its own statement, without a transaction. Ids that no longer exist
         * simply delete nothing.
         */
        public void deleteRows(List<Integer> rowIds)
        {
            for (int i=0;i<rowIds.size();i++)
            {
                this.delete(rowIds.get(i));
            }
        }
        /**
         * Deletes one raw row by uid and returns the count of rows removed: 0 or 1, since uid is
         * the primary key.
         */
        public int delete(int rowId)
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String selection = "uid = ?";
            String[] selectionArgs = { String.valueOf(rowId) };
            return db.delete(historyDbSchema.TABLE_NAME, selection, selectionArgs);
        }
    }
}

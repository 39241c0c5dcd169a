/*
 * Defines the schema of the EasyStock database at version 4 and creates or upgrades it; each DbOps
 * class opens its connections through this helper. A new database gets all four tables at once,
 * while an older one is brought forward one version step at a time.
 */
package easy.stock.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class StockDatabaseHelper extends SQLiteOpenHelper {
    private static final String STOCK_TABLE = "create table Stock ( id integer primary key autoincrement, company text, symbol text, position integer)";
    private static final String STOCK_CONDITION_TABLE = "create table Stock_condition ( id integer primary key autoincrement, company text, symbol text, exchange text, exchange_timezone text, exchange_utc_offset text, currency text, last text, high text, low text, volume text, avg_volume text, market_cap text, open text, change text, perc_change text, delay text, trade_timestamp text, trade_date_utc text, trade_time_utc text, chart_url text)";
    private static final String SHARE_TABLE = "create table Share ( id integer primary key autoincrement, title text)";
    private static final String SETTINGS_TABLE = "create table Settings ( id integer primary key autoincrement, value integer, kind_id integer, value_str text)";

    public StockDatabaseHelper(final Context context) {
        // SQLiteOpenHelper compares this version with the stored one, calling onCreate for a new
        // database and onUpgrade when the stored version is lower; raising it needs a matching
        // step in onUpgrade.
        super(context, "EasyStock", null, 4);
    }

    @Override
    public final void onCreate(final SQLiteDatabase myDatabase) {
        // Creates all four tables in their current form, so a fresh install never runs onUpgrade.
        myDatabase.execSQL(SHARE_TABLE);
        myDatabase.execSQL(STOCK_TABLE);
        myDatabase.execSQL(STOCK_CONDITION_TABLE);
        myDatabase.execSQL(SETTINGS_TABLE);
    }

    /**
     * Each step raises oldVersion so the next check runs too: a version 1 database gets all three
     * steps in order, a version 2 database only the Stock and Stock_condition tables.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase myDatabase, int oldVersion, final int newVersion) {
        // version 2 has value_str column
        if (oldVersion < 2) {
            // Share and Settings are expected to exist already at version 1, since no step creates
            // them; here value_str is declared integer rather than text as in onCreate.
            myDatabase.execSQL("ALTER TABLE Settings ADD COLUMN value_str integer");
            oldVersion = 2;
        }
        // version 3 has stock table
        if (oldVersion < 3) {
            myDatabase.execSQL(STOCK_TABLE);
            oldVersion = 3;
        }
        // version 4 has stock_condition table
        if (oldVersion < 4) {
            myDatabase.execSQL(STOCK_CONDITION_TABLE);
        }
    }
}

/*
 * Loads the Settings table into the shared AppConstants.settings list as Threshold objects, then
 * walks that list to set global state: lastUpdate, languageId, ratingAnswered, firstStart and
 * timeFormat24. deleteSetting finds rows by kind in that already-loaded list, so it only sees rows
 * present at the last loadSettings call. saveSetting always inserts a new row, so one kind can
 * have several rows, and the load walk decides which one wins. Each method opens its own
 * StockDatabaseHelper and closes it before returning.
 */
package easy.stock.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import easy.stock.AppConstants;
import easy.stock.model.SettingKind;
import easy.stock.model.Threshold;

import java.util.ArrayList;
import java.util.Date;

/**
 * Reads and writes the Settings table, where each row is kept in a Threshold: id in id, kind_id
 * in kind, value in value, value_str in label.
 */
public final class SettingDbOps {
    /**
     * The order here fixes the cursor indexes 0 to 3 that loadSettings reads, so reordering it
     * means changing those indexes too.
     */
    private static String[] columns;

    static {
        columns = new String[]{"id", "kind_id", "value", "value_str"};
    }

    /**
     * Load list of settings from Settings table into the shared list and apply them
     */
    public static Boolean loadSettings(final Context context) {
        // init connection to db
        StockDatabaseHelper dbHelper = null;
        SQLiteDatabase dBaseObj = null;
        // result next to the select
        Cursor cursor = null;

        try {
            // get readable database
            dbHelper = new StockDatabaseHelper(context);
            dBaseObj = dbHelper.getReadableDatabase();
            // No selection and no ORDER BY: every row comes back, in whatever order SQLite returns
            // them; a failure here leaves the shared list untouched because clearing happens
            // afterwards.
            cursor = dBaseObj.query("Settings", columns, null, null, null, null, null);
            // init watchlist
            if (AppConstants.settings == null) {
                // The existing list object is cleared and refilled rather than replaced, so anyone
                // holding a reference to it sees the new contents.
                AppConstants.settings = new ArrayList<>();
            } else {
                AppConstants.settings.clear();
            }
            while (cursor.moveToNext()) {
                // A row whose id, kind_id or value is not a parseable integer throws here, is
                // logged and skipped; the remaining rows still load.
                try {
                    // A column whose text is "null" in any letter case is treated the same as SQL
                    // NULL and left as null.
                    Integer id = null;
                    String kind_id = null;
                    String value = null;
                    String value_str = null;
                    // id
                    if (cursor.getString(0) != null && !cursor.getString(0).equalsIgnoreCase("null")) {
                        id = Integer.parseInt(cursor.getString(0));
                    }
                    // kind_id for enumeration
                    if (cursor.getString(1) != null && !cursor.getString(1).equalsIgnoreCase("null")) {
                        kind_id = cursor.getString(1);
                    }
                    // value
                    if (cursor.getString(2) != null && !cursor.getString(2).equalsIgnoreCase("null")) {
                        value = cursor.getString(2);
                    }
                    // value_str
                    if (cursor.getString(3) != null && !cursor.getString(3).equalsIgnoreCase("null")) {
                        value_str = cursor.getString(3).toString();
                    }
                    final Threshold setting = new Threshold();
                    setting.setId(id);
                    // Empty kind or value strings leave those properties unset on the Threshold
                    // instead of failing the parse.
                    if (kind_id != null && kind_id.length() > 0) {
                        setting.setKind(Integer.parseInt(kind_id));
                    }
                    if (value != null && value.length() > 0) {
                        setting.setValue(Integer.parseInt(value));
                    }
                    setting.setLabel(value_str);
                    AppConstants.settings.add(setting);
                } catch (final Exception exc) {
                    Log.e("SettingDBOp", "ERROR-486, e = " + exc.toString());
                }
            }
            // False here means no row loaded, either because the table is empty or because every
            // row failed to parse.
            if (AppConstants.settings == null || AppConstants.settings.size() == 0) {
                return false;
            } else {
                // Walking from the last index down means that, for duplicate kinds, the lowest
                // index is applied last and wins: language rows at index 2 with value 3 and index
                // 0 with value 1 leave languageId at 1.
                for (int i = AppConstants.settings.size() - 1; i >= 0; i--) {
                    // last update
                    if (AppConstants.settings.get(i).getKind()
                            .equals(SettingKind.KIND_LAST_UPDATE.getValue())) {
                        if (AppConstants.settings.get(i).getLabel() != null
                                && AppConstants.settings.get(i).getLabel().length() >= 0) {
                            // The label holds a millisecond count for Date; an empty or
                            // non-numeric label makes parseLong throw, which jumps to the outer
                            // catch, returns false and skips the settings not yet applied.
                            final Long millisec = Long
                                    .parseLong(AppConstants.settings.get(i).getLabel());
                            if (millisec != null) {
                                AppConstants.lastUpdate = new Date(millisec);
                            }
                        }
                    } else
                        // language
                        if (AppConstants.settings.get(i).getKind().equals(SettingKind.KIND_LANGUAGE.getValue())) {
                            if (AppConstants.settings.get(i).getValue() != null
                                    && AppConstants.settings.get(i).getValue() >= 0) {
                                // A negative or null language value is ignored, so languageId
                                // keeps whatever it held before.
                                AppConstants.languageId = AppConstants.settings.get(i).getValue();
                            }
                        } else
                            // set rating flag
                            if (AppConstants.settings.get(i).getKind().equals(SettingKind.KIND_SET_RATING.getValue())) {
                                if (AppConstants.settings.get(i).getValue() != null
                                        && AppConstants.settings.get(i).getValue() >= 0) {
                                    // Only a stored value of 1 sets this flag true; any other
                                    // non-negative value sets it false.
                                    AppConstants.ratingAnswered = AppConstants.settings.get(i).getValue().equals(1);
                                }
                            } else
                                // first start flag
                                if (AppConstants.settings.get(i).getKind().equals(SettingKind.KIND_FIRST_START.getValue())) {
                                    if (AppConstants.settings.get(i).getValue() != null
                                            && AppConstants.settings.get(i).getValue() >= 0) {
                                        // Any value other than 0 counts as a first start.
                                        AppConstants.firstStart = !(AppConstants.settings.get(i).getValue().equals(0));
                                    }
                                } else
                                    // format time flag
                                    if (AppConstants.settings.get(i).getKind().equals(SettingKind.KIND_FORMAT_TIME.getValue())) {
                                        if (AppConstants.settings.get(i).getValue() != null
                                                && !AppConstants.settings.get(i).getValue().equals(1)) {
                                            // A null value falls into the else branch, so only a
                                            // present value other than 1 turns the flag off.
                                            AppConstants.timeFormat24 = false;
                                        } else {
                                            // Reached for a null value or a value of exactly 1, so
                                            // a missing value keeps 24-hour format on.
                                            AppConstants.timeFormat24 = true;
                                        }
                                    }
                }
            }
            // close connection
            if (cursor != null) {
                // The success path closes the cursor and connection itself because there is no
                // finally block.
                cursor.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
            if (dBaseObj != null) {
                dBaseObj.close();
            }
            // no exception
            return true;
        } catch (final Exception excDb) {
            // Any failure in the query or in the apply walk lands here; resources are closed below
            // and false is returned.
            Log.e("SettingDBOp", "ERROR-736, e = " + excDb.toString());
        }
        // close connection
        if (cursor != null) {
            cursor.close();
        }
        if (dbHelper != null) {
            dbHelper.close();
        }
        if (dBaseObj != null) {
            dBaseObj.close();
        }
        // exception
        return false;
    }

    /**
     * Delete record from Settings table
     */
    public static Boolean deleteSetting(final Integer key, final Context context) {
        // The key is compared against each setting's kind, not its id, so every loaded row of that
        // kind is deleted.
        if (key == null) {
            return false;
        }
        // init connection to db
        StockDatabaseHelper dbHelper = null;
        SQLiteDatabase dBaseObj = null;

        try {
            // get writable database
            dbHelper = new StockDatabaseHelper(context);
            dBaseObj = dbHelper.getWritableDatabase();
            // Depends on AppConstants.settings from loadSettings: rows saved since then are not
            // deleted, and a null list throws, ending in the catch with false. The in-memory list
            // is not changed until the next loadSettings.
            for (final Threshold setting : AppConstants.settings) {
                if (setting != null) {
                    // find it and remove it from db
                    if (setting.getKind() != null && setting.getKind().equals(key)) {
                        // Rows are deleted by the stored id of each matching setting, one delete
                        // call per match.
                        dBaseObj.delete("Settings", "id='" + setting.getId() + "'", null);
                    }
                }
            }
            // close connection
            if (dBaseObj != null) {
                dBaseObj.close();
            }
            dbHelper.close();
            // no exception
            return true;
        } catch (final Exception excDb) {
            Log.e("SettingDBOp", "ERROR-224, e = " + excDb.toString());
        }
        // close connection
        if (dBaseObj != null) {
            dBaseObj.close();
        }
        if (dbHelper != null) {
            dbHelper.close();
        }
        // exception
        return false;
    }

    /**
     * Save settings to Settings table
     */
    public static Long saveSetting(final Threshold setting, final Context context) {
        // Kind is required; a null value or label is stored as SQL NULL.
        if (setting == null || setting.getKind() == null || context == null) {
            return null;
        }

        final StockDatabaseHelper dbHelper = new StockDatabaseHelper(context);
        final SQLiteDatabase dBaseObj = dbHelper.getWritableDatabase();
        final ContentValues cv = new ContentValues();
        cv.put("kind_id", setting.getKind());
        cv.put("value", setting.getValue());
        cv.put("value_str", setting.getLabel());
        // Always inserts, never updates; SQLiteDatabase.insert returns the new row id, or -1 if
        // the insert fails, and exceptions from opening the database reach the caller.
        final long newId = dBaseObj.insert("Settings", null, cv);
        dbHelper.close();

        return newId;
    }

}

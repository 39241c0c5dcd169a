/*
 * Reads and empties the Share table, whose title column is the only one used here. Each method
 * opens its own helper and database and closes the database before returning.
 */
package easy.stock.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class ShareDbOps {
    /**
     * Only the title column is queried, so loadShares returns the titles as strings in a raw List.
     */
    private String[] columns;
    private String TAG = "ShareDBOp";

    public ShareDbOps() {
        columns = new String[]{"title"};
    }

    /**
     * Load list of shares from Share table into a list
     */
    public final List loadShares(final Context context) {
        // get readable database
        final StockDatabaseHelper stockDb = new StockDatabaseHelper(context);
        final SQLiteDatabase db = stockDb.getReadableDatabase();
        // There is no try around the query, so a failure to open or query reaches the caller.
        final Cursor cursor = db.query("Share", columns, null, null, null, null, null);
        // init share list
        final List shares = new ArrayList<>();

        // Rows whose title cannot be read, or is SQL NULL, are left out of the list.
        while (cursor.moveToNext()) {
            String share = null;
            try {
                share = cursor.getString(0);
            } catch (final Exception exc) {
                Log.e(TAG, "inf: ctOp: ERROR PARS FROM DB-IN! " + exc.toString());
            }
            // add current share to list
            if (share != null) {
                shares.add(share);
            }
        }
        cursor.close();
        db.close();

        return shares;
    }

    /**
     * Make Share table empty
     */
    public final boolean clearShares(final Context context) {
        if (context == null) {
            return false;
        }

        final StockDatabaseHelper dbHelper = new StockDatabaseHelper(context);
        final SQLiteDatabase dBaseObj = dbHelper.getWritableDatabase();
        boolean cleared = true;
        try {
            // A null where clause deletes every row; an already empty table still counts as
            // cleared.
            dBaseObj.delete("Share", null, null);
        } catch (final Exception exc) {
            Log.e(TAG, "ERROR-252, e = " + exc.toString());
            cleared = false;
        }
        dBaseObj.close();
        dbHelper.close();

        return cleared;
    }
}

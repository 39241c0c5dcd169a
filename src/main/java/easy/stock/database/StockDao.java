/*
 * Persists the stock list in the SQLite table Stock (columns id, company, symbol, position)
 * through StockDatabaseHelper. loadStocks reads every row into Stock objects and publishes them as
 * the shared static list AppConstants.savedStocks. insertStocks, deleteStock and
 * updateStockPositions write to the table but never touch that list, so it reflects writes only
 * after another loadStocks call. Each method opens its own helper and database and closes them
 * before returning, on both the success and the failure path.
 */
package easy.stock.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import easy.stock.AppConstants;
import easy.stock.model.Stock;

import java.util.ArrayList;
import java.util.List;

public final class StockDao
{
    private static String logTag = "StockDBOp";
    /**
     * Projection order fixes the cursor indexes: loadStocks reads id at 0, company at 1, symbol at
     * 2 and position at 3, so reordering this array changes which value lands in which field.
     */
    private static String[] columns = {"id",
                                       "company",
                                       "symbol",
                                       "position"};

    public StockDao()
    {

    }

    /**
     * Returns true once the query ran and savedStocks was replaced, and false if opening or
     * querying failed; an error inside one row only drops that row and still yields true.
     */
    public static Boolean loadStocks(Context context)
    {
        StockDatabaseHelper dbHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try
        {
            dbHelper = new StockDatabaseHelper(context);
            db = dbHelper.getReadableDatabase();

            cursor = db.query("Stock",
                                        columns,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null);

            // Guarantees savedStocks is non-null even if a later step throws before the
            // replacement below; on success it is overwritten anyway.
            if (AppConstants.savedStocks == null)
                AppConstants.savedStocks = new ArrayList<Stock>();

            // Rows collect into a fresh list, so a failed load leaves savedStocks as it was rather
            // than half-filled.
            List<Stock> stocks = new ArrayList<Stock>();

            while (cursor.moveToNext())
            {
                // A failure on one row, for example an id that is not a number, is logged and
                // skips only that row.
                try
                {
                    Integer id = null;
                    String company = null, symbol = null, position = null;

                    // A column counts as absent when it is SQL NULL or the literal text null in
                    // any case; a stored "NULL" symbol leaves the symbol unset.
                    if (cursor.getString(0) != null && !cursor.getString(0).equalsIgnoreCase("null"))
                        id = Integer.parseInt(cursor.getString(0));

                    if (cursor.getString(1) != null && !cursor.getString(1).equalsIgnoreCase("null"))
                        company = cursor.getString(1);

                    if (cursor.getString(2) != null && !cursor.getString(2).equalsIgnoreCase("null"))
                        symbol = cursor.getString(2);

                    if (cursor.getString(3) != null && !cursor.getString(3).equalsIgnoreCase("null"))
                        position = cursor.getString(3);

                    Stock stock = new Stock();
                    stock.setStockId(id);
                    if (company != null && company.length() > 0)
                        stock.setCompany(company);

                    if (symbol != null && symbol.length() > 0)
                        stock.setSymbol(symbol);

                    // Empty strings are treated like null; a non-numeric position is logged and
                    // the stock is still added with a null position.
                    if (position != null && position.length() > 0)
                    {
                        try
                        {
                            stock.setPosition(Integer.parseInt(position));
                        }
                        catch (Exception e)
                        {
                            Log.e(logTag, "ERROR-603, e = " + e.toString());
                        }
                    }

                    stocks.add(stock);
                }
                catch (Exception e)
                {
                    Log.e(logTag, "ERROR-486, e = " + e.toString());
                }
            }

            // An empty table yields an empty list here, not null.
            AppConstants.savedStocks = stocks;
        }
        catch (Exception e)
        {
            // Releases whatever was opened so far; objects not yet created are still null and
            // skipped.
            Log.e(logTag, "ERROR-736, e = " + e.toString());

            if (cursor != null)
                cursor.close();

            if (db != null)
                db.close();

            if (dbHelper != null)
                dbHelper.close();

            return false;
        }

        // dbHelper needs no null check here: if its constructor had thrown, the catch would
        // already have returned.
        if (cursor != null)
            cursor.close();

        if (db != null)
            db.close();

        dbHelper.close();

        return true;
    }

    /**
     * Wraps one stock in a list for insertStocks and returns its new row id, or null for null
     * arguments or an empty result; the id is -1 when SQLiteDatabase.insert rejected the row.
     */
    public static Long insertStock(Stock stock, Context context)
    {
        Long stockReturnId = null;

        if (stock == null || context == null)
            return null;

        List<Stock> stocks = new ArrayList<Stock>();
        stocks.add(stock);

        List<Long> result = insertStocks(stocks, context);

        if (result != null && result.size() != 0)
            stockReturnId = result.get(0);

        return stockReturnId;
    }

    /**
     * Inserts each stock in list order and returns the row ids in that same order, one per stock
     * reached; the id is assigned by the database, so any stockId already on a stock is ignored. A
     * null or empty list or a null context returns null.
     */
    public static List insertStocks(List<Stock> stocks, Context context)
    {
        List<Long> ids = null;
        StockDatabaseHelper dbHelper = null;

        if (stocks == null || stocks.size() == 0 || context == null)
            return null;
        else
            ids = new ArrayList<Long>();

        SQLiteDatabase db = null;

        try
        {
            dbHelper = new StockDatabaseHelper(context);
            db = dbHelper.getWritableDatabase();

            for (Stock stock : stocks)
            {
                ContentValues contentValues = new ContentValues();

                contentValues.put("company", stock.getCompany());
                contentValues.put("symbol", stock.getSymbol());
                contentValues.put("position", stock.getPosition());

                // SQLiteDatabase.insert returns -1 for a rejected row instead of throwing, so a -1
                // entry marks that stock as not stored.
                ids.add(db.insert("Stock", null, contentValues));
            }
        }
        catch (Exception e)
        {
            // The exception is not passed to the caller: ids then holds only the stocks inserted
            // before it, e.g. two entries for a list of five.
            Log.e(logTag, "e-324 = " + e.toString());
        }

        if (db != null)
            db.close();

        if (dbHelper != null)
            dbHelper.close();

        return ids;
    }

    /**
     * Deletes the row whose id equals stockId; returns false for null arguments or a database
     * error, and true otherwise, even when no row matched.
     */
    public static boolean deleteStock(Integer stockId, Context context)
    {
        if (stockId == null || context == null)
            return false;

        SQLiteDatabase db = null;

        StockDatabaseHelper dbHelper = null;

        try
        {
            dbHelper = new StockDatabaseHelper(context);
            db = dbHelper.getWritableDatabase();

            String where = "id='" + stockId + "'";

            db.delete("Stock", where, null);
        }
        catch (Exception e)
        {
            Log.e(logTag, "ERROR-285, e = " + e.toString());

            if (dbHelper != null)
                dbHelper.close();

            if (db != null)
                db.close();

            return false;
        }

        dbHelper.close();

        if (db != null)
            db.close();

        return true;
    }

    /**
     * Writes each stock's position back to its row by id; company and symbol stay as stored. A
     * null list returns false, and true means only that no exception occurred, not that any row
     * matched.
     */
    public static boolean updateStockPositions(List<Stock> stocks, Context context)
    {
        if (stocks == null)
            return false;

        SQLiteDatabase db = null;
        StockDatabaseHelper dbHelper = null;

        try
        {
            dbHelper = new StockDatabaseHelper(context);
            db = dbHelper.getWritableDatabase();

            for (Stock stock : stocks)
            {
                // Stocks without an id have no row to target and are skipped.
                if (stock != null && stock.getStockId() != null)
                {
                    String where = "id=" + stock.getStockId();
                    ContentValues updatePosition = new ContentValues();
                    updatePosition.put("position", stock.getPosition());
                    // A null position is written as SQL NULL, which loadStocks reads back as an
                    // unset position.
                    db.update("Stock", updatePosition, where, null);
                }
            }
        }
        catch (Exception e)
        {
            Log.e(logTag, "e-957 = " + e.toString());

            if (dbHelper != null)
                dbHelper.close();

            if (db != null)
                db.close();

            return false;
        }

        dbHelper.close();
        if (db != null)
            db.close();

        return true;
    }
}

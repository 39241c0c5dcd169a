/*
 * Moves StockQuote objects to and from the Stock_condition table. loadStockConditions reads every
 * row into a new list and replaces AppConstants.quotes with it; the save methods insert one new
 * row per quote and return the row ids; the delete methods remove rows by id. Most columns map to
 * the quote property of the same name, but delay is stored from and loaded into previousClose and
 * trade_timestamp into dayRange, in both directions, so a save followed by a load gives those
 * values back. Every call opens a fresh StockDatabaseHelper and closes it before returning.
 */
package easy.stock.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import easy.stock.AppConstants;
import easy.stock.model.StockQuote;

import java.util.ArrayList;
import java.util.List;

public final class StockConditionDbOps {
    /**
     * This order fixes the cursor indexes 0 to 20 read in loadStockConditions; it differs from the
     * table's creation order, which does not matter because the query names the columns.
     */
    private static String[] columns = {
            "id",
            "company",
            "symbol",
            "avg_volume",
            "change",
            "chart_url",
            "currency",
            "delay",
            "exchange",
            "exchange_timezone",
            "exchange_utc_offset",
            "high",
            "last",
            "low",
            "market_cap",
            "open",
            "perc_change",
            "trade_date_utc",
            "trade_time_utc",
            "trade_timestamp",
            "volume"
    };
    private static String TAG = "StockConditionDBOp";

    /**
     * Load stock conditions from stock condition table to the list
     */
    public static Boolean loadStockConditions(final Context context) {
        SQLiteDatabase dBaseObj = null;
        StockDatabaseHelper dbHelper = null;
        Cursor cursor = null;

        try {
            dbHelper = new StockDatabaseHelper(context);
            dBaseObj = dbHelper.getReadableDatabase();
            // No selection and no ORDER BY, so every row is read in whatever order SQLite returns
            // them.
            cursor = dBaseObj.query("Stock_condition", columns, null, null, null, null, null);
            // If the shared list was null it becomes empty here, so a later failure leaves an
            // empty list rather than null.
            if (AppConstants.quotes == null) {
                AppConstants.quotes = new ArrayList<>();
            }
            // Rows are collected into a fresh list and assigned at the end, so a failure mid-load
            // never leaves AppConstants.quotes half-filled.
            final List conditions = new ArrayList<>();

            while (cursor.moveToNext()) {
                // Only the id is parsed as a number, so a non-integer id is what makes a row
                // throw; that row is logged and skipped while the rest still load.
                try {
                    // For each column, text equal to "null" in any letter case is treated like SQL
                    // NULL and left as null.
                    Integer id = null;
                    String company = null;
                    String symbol = null;
                    String avgVolume = null;
                    String change = null;
                    String chartUrl = null;
                    String currency = null;
                    String delay = null;
                    String exchange = null;
                    String exchangeTimezone = null;
                    String exchangeUtcOffset = null;
                    String high = null;
                    String last = null;
                    String low = null;
                    String marketCap = null;
                    String open = null;
                    String percChange = null;
                    String tradeDateUtc = null;
                    String tradeTimeUtc = null;
                    String tradeTimestamp = null;
                    String volume = null;
                    // id
                    if (cursor.getString(0) != null && !cursor.getString(0).equalsIgnoreCase("null")) {
                        // An id stored as "12" becomes 12; a value such as "12.5" throws
                        // NumberFormatException and the row is dropped.
                        id = Integer.parseInt(cursor.getString(0));
                    }
                    // company
                    if (cursor.getString(1) != null && !cursor.getString(1).equalsIgnoreCase("null")) {
                        company = cursor.getString(1);
                    }
                    // symbol
                    if (cursor.getString(2) != null && !cursor.getString(2).equalsIgnoreCase("null")) {
                        symbol = cursor.getString(2);
                    }
                    // avgVolume
                    if (cursor.getString(3) != null && !cursor.getString(3).equalsIgnoreCase("null")) {
                        avgVolume = cursor.getString(3);
                    }
                    // change
                    if (cursor.getString(4) != null && !cursor.getString(4).equalsIgnoreCase("null")) {
                        change = cursor.getString(4);
                    }
                    // chartUrl
                    if (cursor.getString(5) != null && !cursor.getString(5).equalsIgnoreCase("null")) {
                        chartUrl = cursor.getString(5);
                    }
                    // currency
                    if (cursor.getString(6) != null && !cursor.getString(6).equalsIgnoreCase("null")) {
                        currency = cursor.getString(6);
                    }
                    // delay
                    if (cursor.getString(7) != null && !cursor.getString(7).equalsIgnoreCase("null")) {
                        delay = cursor.getString(7);
                    }
                    // exchange
                    if (cursor.getString(8) != null && !cursor.getString(8).equalsIgnoreCase("null")) {
                        exchange = cursor.getString(8);
                    }
                    // exchange_timezone
                    if (cursor.getString(9) != null && !cursor.getString(9).equalsIgnoreCase("null")) {
                        exchangeTimezone = cursor.getString(9);
                    }
                    // exchange_utc_offset
                    if (cursor.getString(10) != null && !cursor.getString(10).equalsIgnoreCase("null")) {
                        exchangeUtcOffset = cursor.getString(10);
                    }
                    // high
                    if (cursor.getString(11) != null && !cursor.getString(11).equalsIgnoreCase("null")) {
                        high = cursor.getString(11);
                    }
                    // last
                    if (cursor.getString(12) != null && !cursor.getString(12).equalsIgnoreCase("null")) {
                        last = cursor.getString(12);
                    }
                    // low
                    if (cursor.getString(13) != null && !cursor.getString(13).equalsIgnoreCase("null")) {
                        low = cursor.getString(13);
                    }
                    // market_cap
                    if (cursor.getString(14) != null && !cursor.getString(14).equalsIgnoreCase("null")) {
                        marketCap = cursor.getString(14);
                    }
                    // open
                    if (cursor.getString(15) != null && !cursor.getString(15).equalsIgnoreCase("null")) {
                        open = cursor.getString(15);
                    }
                    // perc_change
                    if (cursor.getString(16) != null && !cursor.getString(16).equalsIgnoreCase("null")) {
                        percChange = cursor.getString(16);
                    }
                    // trade_date_utc
                    if (cursor.getString(17) != null && !cursor.getString(17).equalsIgnoreCase("null")) {
                        tradeDateUtc = cursor.getString(17);
                    }
                    // trade_time_utc
                    if (cursor.getString(18) != null && !cursor.getString(18).equalsIgnoreCase("null")) {
                        tradeTimeUtc = cursor.getString(18);
                    }
                    // trade_timestamp
                    if (cursor.getString(19) != null && !cursor.getString(19).equalsIgnoreCase("null")) {
                        tradeTimestamp = cursor.getString(19);
                    }
                    // volume
                    if (cursor.getString(20) != null && !cursor.getString(20).equalsIgnoreCase("null")) {
                        volume = cursor.getString(20);
                    }
                    final StockQuote quote = new StockQuote();
                    quote.setId(id);
                    // Setters run only for non-empty strings, so empty or missing columns leave
                    // that property unset on the new quote.
                    if (company != null && company.length() > 0) {
                        quote.setCompany(company);
                    }
                    if (symbol != null && symbol.length() > 0) {
                        quote.setSymbol(symbol);
                    }
                    if (avgVolume != null && avgVolume.length() > 0) {
                        quote.setAvgVolume(avgVolume);
                    }
                    if (change != null && change.length() > 0) {
                        quote.setChange(change);
                    }
                    if (chartUrl != null && chartUrl.length() > 0) {
                        quote.setChartUrl(chartUrl);
                    }
                    if (currency != null && currency.length() > 0) {
                        quote.setCurrency(currency);
                    }
                    if (delay != null && delay.length() > 0) {
                        // The delay column carries the previous close value, matching what
                        // saveStockConditions writes into it.
                        quote.setPreviousClose(delay);
                    }
                    if (exchange != null && exchange.length() > 0) {
                        quote.setExchange(exchange);
                    }
                    if (exchangeTimezone != null && exchangeTimezone.length() > 0) {
                        quote.setExchangeTimezone(exchangeTimezone);
                    }
                    if (exchangeUtcOffset != null && exchangeUtcOffset.length() > 0) {
                        quote.setExchangeUtcOffset(exchangeUtcOffset);
                    }
                    if (high != null && high.length() > 0) {
                        quote.setHigh(high);
                    }
                    if (last != null && last.length() > 0) {
                        quote.setLast(last);
                    }
                    if (low != null && low.length() > 0) {
                        quote.setLow(low);
                    }
                    if (marketCap != null && marketCap.length() > 0) {
                        quote.setMarketCap(marketCap);
                    }
                    if (open != null && open.length() > 0) {
                        quote.setOpen(open);
                    }
                    if (percChange != null && percChange.length() > 0) {
                        quote.setPercentChange(percChange);
                    }
                    if (tradeDateUtc != null && tradeDateUtc.length() > 0) {
                        quote.setTradeDateUtc(tradeDateUtc);
                    }
                    if (tradeTimeUtc != null && tradeTimeUtc.length() > 0) {
                        quote.setTradeTimeUtc(tradeTimeUtc);
                    }
                    if (tradeTimestamp != null && tradeTimestamp.length() > 0) {
                        // The trade_timestamp column carries the day range, matching what
                        // saveStockConditions writes into it.
                        quote.setDayRange(tradeTimestamp);
                    }
                    if (volume != null && volume.length() > 0) {
                        quote.setVolume(volume);
                    }
                    conditions.add(quote);
                } catch (final Exception exc) {
                    Log.e(TAG, "ERROR-367, e = " + exc.toString());
                }
            }
            // Replaces the shared reference; code still holding the old list will not see the
            // newly loaded quotes.
            AppConstants.quotes = conditions;
            if (cursor != null) {
                cursor.close();
            }
            if (dBaseObj != null) {
                dBaseObj.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
            // no exception
            return true;
        } catch (final Exception excDb) {
            // On failure AppConstants.quotes keeps its previous contents, or the empty list
            // created above.
            Log.e(TAG, "ERROR-854, e = " + excDb.toString());
        }
        if (cursor != null) {
            cursor.close();
        }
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
     * Save stock condition to stock condition table
     */
    public static Long saveStockCondition(final StockQuote condition, final Context context) {
        // Wraps the single quote in a one-element list and reuses saveStockConditions.
        if (condition == null || context == null) {
            return null;
        }
        final List conditions = new ArrayList<>();
        conditions.add(condition);
        final List ids = saveStockConditions(conditions, context);
        Long result = null;
        // Null means the insert threw before any id was recorded; -1 means SQLite reported a
        // failed insert without throwing.
        if (ids != null && ids.size() != 0) {
            result = (Long) ids.get(0);
        }

        return result;
    }

    /**
     * Save list of stock conditions to stock condition table, returns the new row ids
     */
    public static List saveStockConditions(final List conditions, final Context context) {
        // Null is returned only for bad input; otherwise a list is returned, possibly shorter than
        // the input.
        if (conditions == null || conditions.size() == 0 || context == null) {
            return null;
        }
        final List results = new ArrayList<>();
        SQLiteDatabase dBaseObj = null;
        StockDatabaseHelper dbHelper = null;

        try {
            dbHelper = new StockDatabaseHelper(context);
            dBaseObj = dbHelper.getWritableDatabase();

            // Elements must be StockQuote and non-null; a wrong type or null throws, stops the
            // loop in the catch, and leaves the rows inserted so far in place with only their ids
            // in the result.
            for (final StockQuote current : (List<StockQuote>) conditions) {
                // The id column is not written, so SQLite assigns a new id and saving an already
                // loaded quote adds a second row with the same data.
                final ContentValues cv = new ContentValues();
                cv.put("company", current.getCompany());
                cv.put("symbol", current.getSymbol());
                cv.put("avg_volume", current.getAvgVolume());
                cv.put("change", current.getChange());
                cv.put("chart_url", current.getChartUrl());
                cv.put("currency", current.getCurrency());
                cv.put("delay", current.getPreviousClose());
                cv.put("exchange", current.getExchange());
                cv.put("exchange_timezone", current.getExchangeTimezone());
                cv.put("exchange_utc_offset", current.getExchangeUtcOffset());
                cv.put("high", current.getHigh());
                cv.put("last", current.getLast());
                cv.put("low", current.getLow());
                cv.put("market_cap", current.getMarketCap());
                cv.put("open", current.getOpen());
                cv.put("perc_change", current.getPercentChange());
                cv.put("trade_date_utc", current.getTradeDateUtc());
                cv.put("trade_time_utc", current.getTradeTimeUtc());
                cv.put("trade_timestamp", current.getDayRange());
                cv.put("volume", current.getVolume());

                // insert returns -1 instead of throwing on a failed row, and that -1 is kept in
                // the results.
                final Long newId = dBaseObj.insert("Stock_condition", null, cv);
                results.add(newId);
            }
        } catch (final Exception excDb) {
            Log.e(TAG, "e-931 = " + excDb.toString());
        }
        if (dBaseObj != null) {
            dBaseObj.close();
        }
        if (dbHelper != null) {
            dbHelper.close();
        }

        // After an exception this is the partial list, possibly empty, not null.
        return results;
    }

    /**
     * Delete record from stock condition table
     */
    public static boolean deleteStockCondition(final Integer id, final Context context) {
        // The id is an Integer, so the where clause text holds only digits and an optional minus
        // sign.
        if (id == null || context == null) {
            return false;
        }
        SQLiteDatabase dBaseObj = null;
        StockDatabaseHelper dbHelper = null;

        try {
            dbHelper = new StockDatabaseHelper(context);
            dBaseObj = dbHelper.getWritableDatabase();
            // delete record from db
            dBaseObj.delete("Stock_condition", "id='" + id + "'", null);
        } catch (final Exception excDb) {
            // False comes only from an exception while opening the database or deleting.
            Log.e(TAG, "ERROR-363, e = " + excDb.toString());
            // close connection
            if (dbHelper != null) {
                dbHelper.close();
            }
            if (dBaseObj != null) {
                dBaseObj.close();
            }
            // exception
            return false;
        }
        // close connection
        if (dbHelper != null) {
            dbHelper.close();
        }
        if (dBaseObj != null) {
            dBaseObj.close();
        }

        return true;
    }

    /**
     * Delete list of conditions from stock condition table
     */
    public static boolean deleteStockConditions(final List ids, final Context context) {
        if (context == null || ids == null || ids.size() == 0) {
            return false;
        }

        // Elements must be Integer; any other type throws out of this method after earlier ids are
        // already deleted. A failed delete makes the result false, and the others still run.
        boolean deletedAll = true;
        for (final Integer current : (List<Integer>) ids) {
            // Null elements are skipped and do not count as failures, so a list of only nulls
            // returns true; each id opens and closes its own connection.
            if (current != null && !deleteStockCondition(current, context)) {
                deletedAll = false;
            }
        }

        return deletedAll;
    }
}

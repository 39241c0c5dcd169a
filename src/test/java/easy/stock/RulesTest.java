/*
 * Checks the app's data rules below the screens. Stock, quote and setting rows are written with
 * raw SQL or through StockDao, StockConditionDbOps and SettingDbOps, then read back into
 * AppConstants' static lists and fields. It also covers the quote XML handler, the symbol,
 * language and period lookups, the comparators, a QuoteCard's number formats and colours, and the
 * upgrade from each older database version. Most tests write rows, call a load method, then read
 * the static fields it fills, so the load must run before those fields are checked.
 */
package easy.stock;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.widget.TextView;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import easy.stock.database.SettingDbOps;
import easy.stock.database.StockConditionDbOps;
import easy.stock.database.StockDao;
import easy.stock.database.StockDatabaseHelper;
import easy.stock.lookup.ClickTracker;
import easy.stock.lookup.StockFinder;
import easy.stock.model.SettingKind;
import easy.stock.model.Stock;
import easy.stock.model.StockQuote;
import easy.stock.model.StockXmlHandler;
import easy.stock.model.Threshold;
import easy.stock.view.QuoteCard;

public class RulesTest extends AppTestBase {

    /**
     * Application context behind every database call here; the upgrade test relies on
     * StockDatabaseHelper opening the database file named EasyStock through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opening through the app's helper makes it create or upgrade the schema before any raw SQL
     * runs; each caller closes the handle it gets.
     */
    private SQLiteDatabase db() {
        return new StockDatabaseHelper(context).getWritableDatabase();
    }

    /**
     * Saves one Settings row from the kind's numeric value, an Integer value and a text label,
     * either of which may be null; the last-update time travels as text in the label.
     */
    private void saveSetting(SettingKind kind, Integer value, String label) {
        Threshold setting = new Threshold();
        setting.setKind(kind.getValue());
        setting.setValue(value);
        setting.setLabel(label);
        SettingDbOps.saveSetting(setting, context);
    }

    private static StockQuote quote(String symbol) {
        StockQuote quote = new StockQuote();
        quote.setSymbol(symbol);
        return quote;
    }

    @Test
    public void stockRowsTreatNullTextAsUnsetAndKeepAStockWithABadPosition() {
        SQLiteDatabase db = db();
        // Company is the text null and position is the text x, which is not a number; loadStocks
        // is expected to give a null company and a null position here, yet still keep the stock.
        db.execSQL("insert into Stock (company, symbol, position) values ('null', 'IBM', 'x')");
        // The empty company and the capital NULL symbol both load as null, so the check covers
        // empty text and ignores case, while 3 loads as Integer 3.
        db.execSQL("insert into Stock (company, symbol, position) values ('', 'NULL', 3)");
        db.close();

        assertTrue(StockDao.loadStocks(context));

        Stock ibm = (Stock) AppConstants.savedStocks.get(0);
        assertNull(ibm.getCompany());
        assertEquals("IBM", ibm.getSymbol());
        assertNull(ibm.getPosition());
        Stock second = (Stock) AppConstants.savedStocks.get(1);
        assertNull(second.getCompany());
        assertNull(second.getSymbol());
        assertEquals(Integer.valueOf(3), second.getPosition());
    }

    @Test
    public void stockInsertUpdateAndDeleteWorkByRowId() {
        // An empty list inserts nothing and answers null, not an empty list of ids.
        assertNull(StockDao.insertStocks(new ArrayList<>(), context));
        // Row ids come back as Long in list order; the first is reused to update A, the second to
        // delete B.
        List ids = StockDao.insertStocks(Arrays.asList(stock("A", "a", 0), stock("B", "b", 1)), context);
        assertEquals(2, ids.size());
        Stock a = stock("A", "a", 5);
        a.setStockId(((Long) ids.get(0)).intValue());
        // unsaved has no row id; with the null element it checks that updateStockPositions still
        // answers true and adds no row.
        Stock unsaved = stock("C", "c", 9);

        assertTrue(StockDao.updateStockPositions(Arrays.asList(a, null, unsaved), context));
        assertTrue(StockDao.deleteStock(((Long) ids.get(1)).intValue(), context));
        assertFalse(StockDao.deleteStock(null, context));

        StockDao.loadStocks(context);
        assertEquals(1, AppConstants.savedStocks.size());
        assertEquals(Integer.valueOf(5), ((Stock) AppConstants.savedStocks.get(0)).getPosition());
    }

    @Test
    public void everyQuoteFieldSurvivesTheStockConditionTable() {
        StockQuote saved = quote("GOOG");
        saved.setCompany("Google Inc");
        saved.setAvgVolume("1");
        saved.setChange("2");
        saved.setChartUrl("3");
        saved.setCurrency("4");
        saved.setPreviousClose("5");
        saved.setExchange("6");
        saved.setExchangeTimezone("7");
        saved.setExchangeUtcOffset("8");
        saved.setHigh("9");
        saved.setLast("10");
        saved.setLow("11");
        saved.setMarketCap("12");
        saved.setOpen("13");
        saved.setPercentChange("14");
        saved.setTradeDateUtc("15");
        saved.setTradeTimeUtc("16");
        saved.setDayRange("17");
        saved.setVolume("18");
        Long id = StockConditionDbOps.saveStockCondition(saved, context);
        StockConditionDbOps.saveStockCondition(quote("null"), context);

        assertTrue(StockConditionDbOps.loadStockConditions(context));

        StockQuote loaded = (StockQuote) AppConstants.quotes.get(0);
        assertEquals(Integer.valueOf(id.intValue()), loaded.getId());
        // Apart from symbol and company, each field holds a distinct number from 1 to 18, so a
        // column read into the wrong field shows up as a misplaced number in this list.
        List<String> values = Arrays.asList(loaded.getSymbol(), loaded.getCompany(), loaded.getAvgVolume(),
                loaded.getChange(), loaded.getChartUrl(), loaded.getCurrency(), loaded.getPreviousClose(),
                loaded.getExchange(), loaded.getExchangeTimezone(), loaded.getExchangeUtcOffset(), loaded.getHigh(),
                loaded.getLast(), loaded.getLow(), loaded.getMarketCap(), loaded.getOpen(), loaded.getPercentChange(),
                loaded.getTradeDateUtc(), loaded.getTradeTimeUtc(), loaded.getDayRange(), loaded.getVolume());
        assertEquals(Arrays.asList("GOOG", "Google Inc", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11",
                "12", "13", "14", "15", "16", "17", "18"), values);
        assertNull(((StockQuote) AppConstants.quotes.get(1)).getSymbol());

        // Deleting by a list of ids removes only GOOG, so the reload keeps the row whose symbol
        // was the text null.
        assertTrue(StockConditionDbOps.deleteStockConditions(Arrays.asList(loaded.getId()), context));
        StockConditionDbOps.loadStockConditions(context);
        assertEquals(1, AppConstants.quotes.size());
    }

    @Test
    public void theEarliestSettingOfAKindWinsAndEachKindSetsItsFlag() {
        // Two language rows, 3 saved before 5; the load is expected to keep 3, the earliest.
        saveSetting(SettingKind.KIND_LANGUAGE, 3, null);
        saveSetting(SettingKind.KIND_LANGUAGE, 5, null);
        saveSetting(SettingKind.KIND_LAST_UPDATE, null, "1234");
        saveSetting(SettingKind.KIND_SET_RATING, 1, null);
        saveSetting(SettingKind.KIND_FIRST_START, 0, null);
        // A time-format row with neither value nor label gives timeFormat24 true, while the row
        // with 2 saved below gives false, so the stored value decides the flag.
        saveSetting(SettingKind.KIND_FORMAT_TIME, null, null);

        assertTrue(SettingDbOps.loadSettings(context));

        assertEquals(Integer.valueOf(3), AppConstants.languageId);
        assertEquals(new Date(1234), AppConstants.lastUpdate);
        assertTrue(AppConstants.ratingAnswered);
        assertFalse(AppConstants.firstStart);
        assertTrue(AppConstants.timeFormat24);

        // Both language rows go, so languageId keeps the 9 set by hand: a load leaves a field
        // alone when no row of its kind is stored.
        SettingDbOps.deleteSetting(SettingKind.KIND_LANGUAGE.getValue(), context);
        SettingDbOps.deleteSetting(SettingKind.KIND_FORMAT_TIME.getValue(), context);
        saveSetting(SettingKind.KIND_FORMAT_TIME, 2, null);
        // The rating row with 1 saved earlier is still stored, and ratingAnswered is expected to
        // stay true with this 0 added.
        saveSetting(SettingKind.KIND_SET_RATING, 0, null);
        AppConstants.languageId = 9;
        SettingDbOps.loadSettings(context);
        assertEquals(Integer.valueOf(9), AppConstants.languageId);
        assertFalse(AppConstants.timeFormat24);
        assertTrue(AppConstants.ratingAnswered);
    }

    @Test
    public void aLastUpdateThatIsNotANumberFailsTheLoad() {
        // Label text that is not a number makes the whole load answer false and leaves lastUpdate
        // null.
        saveSetting(SettingKind.KIND_LAST_UPDATE, null, "yesterday");
        assertFalse(SettingDbOps.loadSettings(context));
        assertNull(AppConstants.lastUpdate);
    }

    @Test
    public void xmlHandlerReadsTheDataAttributeOfKnownElements() throws Exception {
        // The escaped ampersand must come out decoded, exchange without data stays null, unknown
        // is not a quote field, and chart_url keeps its relative path and query.
        String xml = "<r><finance><symbol data=\"GOOG\"/><company data=\"Google &amp; Co\"/><last data=\"1.5\"/>"
                + "<exchange/><unknown data=\"x\"/><chart_url data=\"/c?q=GOOG\"/></finance></r>";
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        StockXmlHandler handler = new StockXmlHandler();
        reader.setContentHandler(handler);

        // The handler parses twice: the first quote keeps its values, and the second document,
        // with symbol directly under r, gives a fresh quote without the earlier company.
        reader.parse(new InputSource(new StringReader(xml)));
        StockQuote first = handler.getQuote();
        reader.parse(new InputSource(new StringReader("<r><symbol data=\"IBM\"/></r>")));

        assertEquals("GOOG", first.getSymbol());
        assertEquals("Google & Co", first.getCompany());
        assertEquals("1.5", first.getLast());
        assertEquals("/c?q=GOOG", first.getChartUrl());
        assertNull(first.getExchange());
        assertEquals("IBM", handler.getQuote().getSymbol());
        assertNull(handler.getQuote().getCompany());
    }

    @Test
    public void lookupsMatchSymbolsExactlyAndAnswerNullForNullArguments() {
        // The null entry and the quote with a null symbol must be passed over, and lower-case goog
        // must not match GOOG.
        List quotes = Arrays.asList(null, quote(null), quote("goog"), quote("GOOG"));
        assertSame(quotes.get(3), StockFinder.findBySymbol("GOOG", quotes));
        assertNull(StockFinder.findBySymbol("MSFT", quotes));
        assertNull(StockFinder.findBySymbol(null, quotes));
        assertNull(StockFinder.findBySymbol("GOOG", null));

        List stocks = Arrays.asList(null, stock(null, null, null), stock("IBM", null, null));
        assertTrue(ClickTracker.containsSymbol("IBM", stocks));
        assertFalse(ClickTracker.containsSymbol("ibm", stocks));
        // containsSymbol answers a Boolean that is null, not false, when the symbol or the list is
        // null.
        assertNull(ClickTracker.containsSymbol(null, stocks));
        assertNull(ClickTracker.containsSymbol("IBM", null));
    }

    @Test
    public void languagesAndPeriodsAreFoundByIdCodeAndIndex() {
        assertEquals(Language.VI, LanguageLookup.findLanguage(27));
        assertNull(LanguageLookup.findLanguage(28));
        assertNull(LanguageLookup.findLanguage(null));
        assertEquals(Integer.valueOf(14), LanguageLookup.findLanguageIdByCode("IW"));
        assertNull(LanguageLookup.findLanguageIdByCode("xx"));
        // Index 6 gives All time; index 7 and a null context both give an empty string rather than
        // throwing.
        assertEquals("All time", LanguageLookup.getPeriodLabel(context, 6));
        assertEquals("", LanguageLookup.getPeriodLabel(context, 7));
        assertEquals("", LanguageLookup.getPeriodLabel(null, 0));
    }

    @Test
    public void comparatorsOrderByPositionOrCodeAndPutANullPositionLast() {
        List<Stock> stocks = new ArrayList<>(Arrays.asList(stock("C", null, 2), stock("A", null, 0), stock("B", null, 1)));
        // ItemDateComparator sorts by ascending position: C at 2, A at 0, B at 1 becomes A, B, C.
        Collections.sort(stocks, new ItemDateComparator(null));
        assertEquals("A", stocks.get(0).getSymbol());
        Collections.sort(stocks, Collections.reverseOrder(new StockItemComparator(null)));
        assertEquals("C", stocks.get(0).getSymbol());
        // Both comparators put a null position last: a null on the left answers 1, a null on the
        // right answers -1.
        assertEquals(1, new ItemDateComparator(null).compare(stock("A", null, null), stock("B", null, 1)));
        assertEquals(-1, new StockItemComparator(null).compare(stock("A", null, 1), stock("B", null, null)));

        List<Language> languages = new ArrayList<>(Arrays.asList(Language.values()));
        Collections.sort(languages, new LanguageNameComparator(null));
        assertEquals(Language.AR, languages.get(0));
        assertEquals(Language.ZH, languages.get(27));
    }

    @Test
    public void aCardSignsAndColoursChangesAndParsesDecimalCommas() {
        Activity activity = Robolectric.buildActivity(EasyStockActivity.class).setup().get();
        QuoteCard card = new QuoteCard(activity, stock("X", "X Corp", 0));
        StockQuote quote = quote("X");
        // A space as thousands separator and a decimal comma: 1 234,5 must show as 1,234.50 EUR
        // and 2,5 as +2.50%.
        quote.setLast("1 234,5");
        quote.setCurrency("EUR");
        // A change of exactly 0 shows as 0.00 in red with no plus sign, like the negative -1.00
        // later.
        quote.setChange("0");
        quote.setPercentChange("2,5");

        card.setQuote(quote);

        assertNotNull(text(card, "1,234.50 EUR"));
        assertEquals(Color.RED, text(card, "0.00").getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.dark_green), text(card, "+2.50%").getCurrentTextColor());
        // An unreadable last price replaces the old 1,234.50 EUR text instead of keeping it.
        quote.setLast("n/a");
        quote.setChange("-1");
        card.setQuote(quote);
        assertNull(text(card, "1,234.50 EUR"));
        assertEquals(Color.RED, text(card, "-1.00").getCurrentTextColor());
        card.setQuote(null);
        assertNull(text(card, "-1.00"));
    }

    /**
     * Answers the first view whose text contains the given text, ignoring case, as Android's
     * FIND_VIEWS_WITH_TEXT matches, or null when none does.
     */
    private static TextView text(QuoteCard card, String text) {
        ArrayList<android.view.View> found = new ArrayList<>();
        card.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    @Test
    public void eachOlderDatabaseVersionIsUpgradedToTheFullSchema() {
        // Settings gains value_str in version 2 and Stock appears in version 3; the writes below
        // then need whatever else version 4 adds.
        String[][] oldSchemas = {
                {"create table Share ( id integer primary key autoincrement, title text)",
                        "create table Settings ( id integer primary key autoincrement, value integer, kind_id integer)"},
                {"create table Share ( id integer primary key autoincrement, title text)",
                        "create table Settings ( id integer primary key autoincrement, value integer, kind_id integer, value_str text)"},
                {"create table Share ( id integer primary key autoincrement, title text)",
                        "create table Settings ( id integer primary key autoincrement, value integer, kind_id integer, value_str text)",
                        "create table Stock ( id integer primary key autoincrement, company text, symbol text, position integer)"}};
        for (int version = 1; version <= 3; version++) {
            context.deleteDatabase("EasyStock");
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("EasyStock"), null);
            for (String sql : oldSchemas[version - 1]) {
                old.execSQL(sql);
            }
            // SQLiteOpenHelper compares this stored user version with its own to decide to run the
            // upgrade.
            old.setVersion(version);
            old.close();

            // Writing a setting label, a stock and a quote row checks that the tables and columns
            // they need exist after the upgrade; quote id 1 shows that table started empty.
            saveSetting(SettingKind.KIND_LAST_UPDATE, null, "42");
            assertNotNull(StockDao.insertStock(stock("IBM", "IBM", 0), context));
            assertEquals(Long.valueOf(1), StockConditionDbOps.saveStockCondition(quote("IBM"), context));

            assertTrue(SettingDbOps.loadSettings(context));
            assertEquals("42", AppConstants.settings.get(0).getLabel());
            SQLiteDatabase db = db();
            assertEquals(4, db.getVersion());
            db.close();
        }
    }
}

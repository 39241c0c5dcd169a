/*
 * Holds process-wide static state that the activities and listeners read and write directly: store
 * links, query-string pieces, number formats, user flags, shared lists, and the screen's dp sizes
 * in pixels. Nothing here is synchronized or reset, so every value lasts for the whole process
 * until some code overwrites it.
 */
package easy.stock;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import easy.stock.model.Threshold;

public final class AppConstants {

    public static final Integer marketUrlMode = 0;
    // Selects the store whose links are used: 1 and 2 Samsung, 3 Amazon, anything else Google Play
    public static int storeId = 0;
    public static Integer displayWidth;
    public static Integer displayHeight;
    public static Integer languageId = null;
    public static String appVersion = "1.1";
    public static String appKey = "YOUR_ADMOB_PUBLISHER_ID";
    /**
     * Evaluated once when the class loads, with storeId still at its initial value, so a later
     * assignment to storeId does not change this link or marketUrl.
     */
    public static String fullMarketUrl = storeId == 1 ? "sam://details?id=easy.stock.full"
            : storeId == 2 ? "samsungapps://ProductDetail/easy.stock.full"
            : storeId == 3 ? "http://www.amazon.com/gp/mas/dl/android?p=easy.stock.full"
            : "market://details?id=easy.stock.full";
    public static String marketUrl = storeId == 1 ? "sam://details?id=easy.stock"
            : storeId == 2 ? "samsungapps://ProductDetail/easy.stock"
            : storeId == 3 ? "http://www.amazon.com/gp/mas/dl/android?p=easy.stock"
            : "market://details?id=easy.stock";
    /**
     * With marketUrlMode fixed at 0 this is always marketUrl.
     */
    public static String selectedMarketUrl = marketUrlMode == 0 ? marketUrl : fullMarketUrl;
    /**
     * The symbol is appended directly after this base; the following fragments each begin with &
     * so they can be chained after it.
     */
    public static String googleFinanceUrl = "http://www.google.com/ig/api?stock=";
    public static String languageParam = "&hl=";
    public static String timeFormatParam = "&tlf=";
    public static String candlestickChartParam = "&cht=c";
    public static String lineChartParam = "&cht=s";
    public static String barChartParam = "&cht=o";
    public static String periodParam = "&p=";
    public static String encodingParam = "&ie=utf-8&oe=utf-8";
    /**
     * Period codes for the period parameter, from one day up to the full history.
     */
    public static String[] periods = new String[]{"1d", "5d", "1M", "6M", "1Y", "5Y", "max"};
    public static Date lastUpdate = null;
    public static Boolean firstStart = true;
    public static Boolean ratingAnswered = false;
    public static Boolean timeFormat24 = false;
    /**
     * Keeps at least two and at most eight decimals, so 1234.5 prints as 1,234.50 and 0.00012345
     * keeps all eight digits; separators follow the default locale.
     */
    public static DecimalFormat priceFormat = new DecimalFormat("#,###,###,##0.00######");
    /**
     * Whole numbers with grouping, so 1234567 prints as 1,234,567.
     */
    public static DecimalFormat volumeFormat = new DecimalFormat("#,###,###,##0");
    public static int defaultCount = 7;
    /**
     * settings holds Threshold settings; the others are raw lists whose callers cast what they read.
     */
    public static List<Threshold> settings = new ArrayList<>();
    public static List savedStocks = new ArrayList();
    public static List quotes = new ArrayList();
    /** Pixel sizes of 2 dp to 100 dp on this screen, set by EasyStockActivity.onCreate. */
    public static Integer dp2;
    public static Integer dp5;
    public static Integer dp7;
    public static Integer dp10;
    public static Integer dp15;
    public static Integer dp18;
    public static Integer dp25;
    public static Integer dp30;
    public static Integer dp32;
    public static Integer dp40;
    public static Integer dp45;
    public static Integer dp50;
    public static Integer dp100;

}

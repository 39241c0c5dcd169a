package easy.stock;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import easy.stock.model.Threshold;

/**
 * Process-wide mutable state shared by every activity; fields are static and read directly by
 * listeners.
 */
public final class AppConstants {

    public static final Integer marketUrlMode = 0;
    // Selects the store whose links are used: 1 and 2 Samsung, 3 Amazon, anything else Google Play
    public static int storeId = 0;
    public static Integer displayWidth;
    public static Integer displayHeight;
    public static Integer pendingId = null;
    public static String appVersion = "1.1";
    public static String appKey = "YOUR_ADMOB_PUBLISHER_ID";
    /**
     * Both store links are resolved once at class initialization from storeId, so changing storeId
     * later does not change them.
     */
    public static String fullMarketUrl2 = storeId == 1 ? "sam://details?id=easy.stock.full"
            : storeId == 2 ? "samsungapps://ProductDetail/easy.stock.full"
            : storeId == 3 ? "http://www.amazon.com/gp/mas/dl/android?p=easy.stock.full"
            : "market://details?id=easy.stock.full";
    public static String marketUrl = storeId == 1 ? "sam://details?id=easy.stock"
            : storeId == 2 ? "samsungapps://ProductDetail/easy.stock"
            : storeId == 3 ? "http://www.amazon.com/gp/mas/dl/android?p=easy.stock"
            : "market://details?id=easy.stock";
    /**
     * With marketUrlMode fixed at 0 this always resolves to marketUrl.
     */
    public static String selectedMarketUrl = marketUrlMode == 0 ? marketUrl : fullMarketUrl2;
    public static String googleFinanceUrl = "http://www.google.com/ig/api?stock=";
    public static String languageParam = "&hl=";
    public static String timeZoneParam = "&tlf=";
    public static String candlestickChartParam = "&cht=c";
    public static String lineChartParam = "&cht=s";
    public static String barChartParam = "&cht=o";
    public static String periodParam = "&p=";
    public static String encodingParam = "&ie=utf-8&oe=utf-8";
    public static String[] periods = new String[]{"1d", "5d", "1M", "6M", "1Y", "5Y", "max"};
    public static Date lastUpdate = null;
    public static Boolean enabledFlag = true;
    public static Boolean firstRunFlag = false;
    public static Boolean debugFlag = false;
    /**
     * Always shows at least two decimals and up to eight, e.g. 1234.5 prints as 1,234.50.
     */
    public static DecimalFormat priceFormat = new DecimalFormat("#,###,###,##0.00######");
    public static DecimalFormat volumeFormat = new DecimalFormat("#,###,###,##0");
    public static int defaultCount = 7;
    /**
     * watchList holds Threshold settings; the others are raw lists whose callers cast what they read.
     */
    public static List<Threshold> watchList = new ArrayList<>();
    public static List savedStocks = new ArrayList();
    public static List historyList = new ArrayList();
    public static Integer intSlotD;
    public static Integer intSlotE;
    public static Integer intSlotF;
    public static Integer intSlotG;
    public static Integer intSlotH;
    public static Integer intSlotI;
    public static Integer intSlotJ;
    public static Integer intSlotK;
    public static Integer intSlotL;
    public static Integer intSlotM;
    public static Integer intSlotN;
    public static Integer intSlotO;
    public static Integer intSlotP;

}

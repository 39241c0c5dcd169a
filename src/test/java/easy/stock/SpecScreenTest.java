/*
 * Drives the GOOG detail screen as a user would, opening it from the main screen's first card. It
 * checks the screen's texts, charts and period buttons against the rows QuoteServer serves from
 * its data file and against the requests logged in QuoteServer.requests. After a button press,
 * idle() runs before any check.
 */
package easy.stock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;

import stubs.QuoteServer;

public class SpecScreenTest extends AppTestBase {

    /** Taps the first card (GOOG) of the main screen, as the user does. */
    static EasyStockSpecActivity open() {
        return openFromMain(EasyStockSpecActivity.class,
                main -> ((LinearLayout) main.findViewById(R.id.ewa_ll_vert_1)).getChildAt(0));
    }

    /**
     * Scans from newest to oldest for the request of the chart that the period buttons change,
     * marked cht=o; the second chart's URL has cht=s and never matches. Answers null when none is
     * found.
     */
    private static String lastChartRequest() {
        for (int i = QuoteServer.requests.size() - 1; i >= 0; i--) {
            if (QuoteServer.requests.get(i).contains("&cht=o")) {
                return QuoteServer.requests.get(i);
            }
        }
        return null;
    }

    @Test
    public void detailShowsTheQuoteFetchedAgainWithItsCharts() {
        EasyStockSpecActivity activity = open();

        assertEquals("Google Inc", text(activity, R.id.ewa2_tv_company));
        assertEquals("(NASDAQ:GOOG)", text(activity, R.id.ewa2_tv_symbol));
        assertEquals("Time zone: ET(-05:00)", text(activity, R.id.ewa2_tv_time_zone));
        assertEquals("702.87 USD", text(activity, R.id.ewa2_tv_last));
        assertEquals("+7.75 USD", text(activity, R.id.ewa2_tv_change));
        assertEquals("+1.11%", text(activity, R.id.ewa2_tv_percent));
        assertEquals("Currency: USD", text(activity, R.id.ewa2_tv_currency));
        assertEquals("Open: 697.50 USD", text(activity, R.id.ewa2_tv_open));
        assertEquals("Day range: 694.80 - 705.40 USD", text(activity, R.id.ewa2_tv_interval));
        assertEquals("Volume: 2,315,400", text(activity, R.id.ewa2_tv_vol));
        assertEquals("Average volume: 2,870,000", text(activity, R.id.ewa2_tv_avg_vol));
        assertEquals("Market cap: 231.4805B USD", text(activity, R.id.ewa2_tv_mkt_cap));
        assertTrue(QuoteServer.requests.contains("/ig/api?stock=GOOG&hl=en&ie=utf-8&oe=utf-8"));
        // Opening requests both charts for one day, the first with the period after cht=o, the
        // second with cht=s after the period.
        assertEquals("/finance/chart?q=GOOG&tlf=12&cht=o&p=1d", lastChartRequest());
        assertTrue(QuoteServer.requests.contains("/finance/chart?q=GOOG&tlf=12&p=1d&cht=s"));
        assertNotNull(((ImageView) activity.findViewById(R.id.ewa2_img_chart_1)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.ewa2_img_chart_2)).getDrawable());
    }

    @Test
    public void eachPeriodButtonLoadsItsChartAndIsMarked() {
        EasyStockSpecActivity activity = open();
        int[] buttons = {R.id.ewa2_btn_chart_1_1d, R.id.ewa2_btn_chart_1_5d, R.id.ewa2_btn_chart_1_1m,
                R.id.ewa2_btn_chart_1_6m, R.id.ewa2_btn_chart_1_1y, R.id.ewa2_btn_chart_1_5y, R.id.ewa2_btn_chart_1_max};
        String[] periods = {"1d", "5d", "1M", "6M", "1Y", "5Y", "max"};
        String[] labels = {"1 day", "5 days", "1 month", "6 months", "1 year", "5 years", "All time"};

        // Going from last to first makes the first press ask for max rather than the 1d chart
        // loaded at opening; clearing the image beforehand means a non-null drawable can only come
        // from this press.
        for (int i = buttons.length - 1; i >= 0; i--) {
            ImageView chart = activity.findViewById(R.id.ewa2_img_chart_1);
            chart.setImageDrawable(null);
            activity.findViewById(buttons[i]).performClick();
            idle();
            assertEquals("/finance/chart?q=GOOG&tlf=12&cht=o&p=" + periods[i], lastChartRequest());
            assertNotNull(chart.getDrawable());
            assertEquals("Period: " + labels[i], text(activity, R.id.ewa2_tv_chart_1_period));
            for (int other = 0; other < buttons.length; other++) {
                Button button = activity.findViewById(buttons[other]);
                // Only the pressed button carries the selected background; all others show the
                // plain one.
                assertEquals(other == i ? R.drawable.fone_button_1_sel : R.drawable.fone_button_1,
                        shadowOf(button.getBackground()).getCreatedFromResId());
            }
        }
        assertEquals("5d", ((Button) activity.findViewById(R.id.ewa2_btn_chart_1_5d)).getText().toString());
    }

    @Test
    public void aPullDownFetchesTheQuoteAgainAndCloseAndBackReturn() throws Exception {
        EasyStockSpecActivity activity = open();
        // Index 6 is last in QuoteServer's COLUMNS, so the screen can only show 710.00 if the pull
        // fetches the quote again.
        setQuote("GOOG", 6, "710.00");

        // A 300-pixel pull down on the scroll view starts the refetch.
        pull(activity, activity.findViewById(R.id.ewa2_sl_1), 300);

        assertEquals("710.00 USD", text(activity, R.id.ewa2_tv_last));
        activity.findViewById(R.id.ewa2_btn_close).performClick();
        assertTrue(activity.isFinishing());
        EasyStockSpecActivity again = open();
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }
}

/*
 * Drives the add-stock screen along the path a user takes. openFromMain starts the main screen,
 * taps its add button and builds the activity it started; each test then types into the search
 * field, triggers a search and drains the main looper so the result reaches the panel. Helpers
 * read the QuoteRow children of the add panel, the visible error text and the saved symbols
 * reloaded from the database. The tests cover a found symbol, each error message, adding and
 * removing with persistence, clearing, the info dialog's site buttons and the two ways out.
 */
package easy.stock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import easy.stock.database.StockDao;
import easy.stock.model.Stock;
import easy.stock.view.QuoteRow;

public class ChoiseShareTest extends AppTestBase {

    /** Opens the screen with the "+" button of the main screen, as the user does. */
    private ChoiseShareActivity open() {
        return openFromMain(ChoiseShareActivity.class, main -> main.findViewById(R.id.ewa_btn_1));
    }

    /**
     * Children of other types are skipped, so the count measures stock rows only, in panel order.
     */
    private static List<QuoteRow> rows(ChoiseShareActivity activity) {
        LinearLayout panel = activity.findViewById(R.id.cc_ll_panel_add);
        List<QuoteRow> rows = new ArrayList<>();
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildAt(i) instanceof QuoteRow) {
                rows.add((QuoteRow) panel.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * Returns the first row whose symbol matches exactly and case-sensitively, or null; callers
     * that chain on the result throw a NullPointerException when the symbol is absent.
     */
    private static QuoteRow row(ChoiseShareActivity activity, String symbol) {
        for (QuoteRow row : rows(activity)) {
            if (row.getItem().getSymbol().equals(symbol)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Sets the text directly, without key events, so a search starts only when a test clicks the
     * button or sends an editor action.
     */
    private static void type(ChoiseShareActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.cc_et_search)).setText(text);
    }

    /**
     * Returns null while the error view is hidden, so assertNull means no message is showing, not
     * that the message is empty.
     */
    private static String message(ChoiseShareActivity activity) {
        TextView error = activity.findViewById(R.id.cc_tv_error);
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    /**
     * Reloads AppConstants.savedStocks from the database first, so the result reflects what was
     * written rather than an older in-memory list.
     */
    private static List<String> savedSymbols(Context context) {
        StockDao.loadStocks(context);
        List<String> symbols = new ArrayList<>();
        for (Object stock : AppConstants.savedStocks) {
            symbols.add(((Stock) stock).getSymbol());
        }
        return symbols;
    }

    @Test
    public void aFoundSymbolAppearsAsAnAddRow() {
        ChoiseShareActivity activity = open();
        // Five rows are the stocks seeded on first start, the same five MainScreenTest checks.
        assertEquals(5, rows(activity).size());

        type(activity, "aapl");
        activity.findViewById(R.id.cc_btn_search).performClick();
        idle();

        QuoteRow found = row(activity, "AAPL");
        assertNotNull(found);
        // A null stock id marks a row that was found but not yet saved; the add test sees an id
        // appear after saving.
        assertNull(found.getItem().getStockId());
        assertNull(message(activity));
        // The last request sent to the QuoteServer carries the input in lower case as typed, while
        // the row shows the symbol as AAPL.
        assertEquals("/ig/api?stock=aapl&hl=en&ie=utf-8&oe=utf-8", stubs.QuoteServer.requests.get(stubs.QuoteServer.requests.size() - 1));
    }

    @Test
    public void notFoundAlreadySavedEmptyAndOfflineEachShowTheirMessage() {
        ChoiseShareActivity activity = open();
        EditText field = activity.findViewById(R.id.cc_et_search);

        type(activity, "ZZZZ");
        // The Enter key here, the Done editor action and the search button below are three
        // separate triggers, and each must start a search.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals("Symbol not found.", message(activity));

        type(activity, "GOOG");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        // GOOG is one of the seeded stocks, so searching for it reports a duplicate instead of
        // adding a row.
        assertEquals("This stock is already in your list.", message(activity));

        type(activity, "");
        activity.findViewById(R.id.cc_btn_search).performClick();
        // The message is asserted without draining the looper, so empty input must be rejected at
        // once on the click.
        assertEquals("Enter a stock symbol to search for.", message(activity));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat the device as offline, again without
        // sending a request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        type(activity, "AAPL");
        activity.findViewById(R.id.cc_btn_search).performClick();
        assertEquals("No connection. Check the network and try again.", message(activity));
        // None of the four failed searches added a row.
        assertEquals(5, rows(activity).size());
    }

    @Test
    public void addingAFoundStockSavesItAndShowsItOnTheMainScreen() {
        ChoiseShareActivity activity = open();
        type(activity, "INTC");
        activity.findViewById(R.id.cc_btn_search).performClick();
        idle();

        row(activity, "INTC").actionButton.performClick();

        // After saving, the row's item carries the database id.
        assertNotNull(row(activity, "INTC").getItem().getStockId());
        assertTrue(savedSymbols(activity).contains("INTC"));
        activity.findViewById(R.id.cc_btn_2).performClick();
        assertTrue(activity.isFinishing());
        // A fresh main screen shows one card per saved stock, the five seeded ones plus INTC.
        EasyStockActivity main = Robolectric.buildActivity(EasyStockActivity.class).setup().get();
        LinearLayout cards = main.findViewById(R.id.ewa_ll_vert_1);
        assertEquals(6, cards.getChildCount());
    }

    @Test
    public void removingASavedStockDeletesItAndItCanBeAddedBack() {
        ChoiseShareActivity activity = open();

        // ORCL is seeded, so its row starts in remove state; the click deletes it, but the row
        // stays with the add icon, and the same button adds it back.
        row(activity, "ORCL").actionButton.performClick();

        assertFalse(savedSymbols(activity).contains("ORCL"));
        assertEquals(R.drawable.ic_menu_add_3, actionIcon(row(activity, "ORCL")));
        assertEquals(5, rows(activity).size());

        row(activity, "ORCL").actionButton.performClick();
        assertTrue(savedSymbols(activity).contains("ORCL"));
        assertEquals(R.drawable.ic_menu_remove_3, actionIcon(row(activity, "ORCL")));
    }

    private static int actionIcon(QuoteRow row) {
        // Index 1 of getCompoundDrawables is the top drawable; the shadow reports the resource it
        // was made from.
        return shadowOf(row.actionButton.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void clearEmptiesTheSearchField() {
        ChoiseShareActivity activity = open();
        type(activity, "IBM");
        activity.findViewById(R.id.cc_btn_search_clear).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.cc_et_search)).getText().toString());
    }

    @Test
    public void theInfoDialogOpensEachStockSiteAndCancelCloses() {
        ChoiseShareActivity activity = open();
        // buttons and sites are parallel arrays: the i-th button must start a view intent for the
        // i-th address.
        int[] buttons = {R.id.vsi_btn_nasdaq, R.id.vsi_btn_barchart, R.id.vsi_btn_marketwatch, R.id.vsi_btn_tradingcharts};
        String[] sites = {"http://www.nasdaq.com", "http://www.barchart.com", "http://www.marketwatch.com",
                "http://www.tradingcharts.com"};

        activity.findViewById(R.id.cc_btn_info).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < buttons.length; i++) {
            dialog.findViewById(buttons[i]).performClick();
            // getNextStartedActivity also removes the intent from the queue, so each pass sees
            // only the one its own click started.
            Intent browser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(sites[i], browser.getDataString());
        }
        dialog.findViewById(R.id.vsi_btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closeAndBackReturnToTheMainScreen() {
        ChoiseShareActivity activity = open();
        activity.findViewById(R.id.cc_btn_2).performClick();
        assertTrue(activity.isFinishing());

        // A second instance is opened because the first is already finishing; the back key must
        // finish it just as the close button did.
        ChoiseShareActivity again = open();
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }
}

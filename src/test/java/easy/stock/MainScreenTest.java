/*
 * Tests the watch-list screen: seeding and migration on first start, the language taken from the
 * device locale, quote display and refresh, sort mode with dragging, the exit dialog and the
 * rating prompt. Each test starts a fresh EasyStockActivity through a controller kept in a field,
 * so the test can pause, resume or destroy that same instance. It then drains the main looper so
 * loaded quotes reach the cards. Card helpers read the QuoteCard children of the list and find
 * text views by text.
 */
package easy.stock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import easy.stock.database.SettingDbOps;
import easy.stock.database.StockDao;
import easy.stock.database.StockDatabaseHelper;
import easy.stock.model.SettingKind;
import easy.stock.model.Threshold;
import easy.stock.view.QuoteCard;

public class MainScreenTest extends AppTestBase {

    /**
     * Replaced on every call to start, so lifecycle calls always act on the most recently started
     * screen.
     */
    private ActivityController<EasyStockActivity> controller;

    private EasyStockActivity start() {
        controller = Robolectric.buildActivity(EasyStockActivity.class).setup();
        idle();
        return controller.get();
    }

    private static List<String> cardSymbols(EasyStockActivity activity) {
        LinearLayout list = activity.findViewById(R.id.ewa_ll_vert_1);
        List<String> symbols = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every list child is cast to QuoteCard, so any other child type would throw
            // ClassCastException.
            symbols.add(((QuoteCard) list.getChildAt(i)).getItem().getSymbol());
        }
        return symbols;
    }

    /**
     * Returns the first view in the given card whose text contains prefix, ignoring case; it
     * throws IndexOutOfBoundsException when nothing matches.
     */
    private static TextView cardText(EasyStockActivity activity, int card, String prefix) {
        List<View> found = new ArrayList<>();
        ((LinearLayout) activity.findViewById(R.id.ewa_ll_vert_1)).getChildAt(card).findViewsWithText(
                (ArrayList<View>) (List) found, prefix, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }

    @Test
    public void firstStartSeedsFiveStocksAndSavesTheFirstStartSetting() {
        EasyStockActivity activity = start();

        // The seeded order is also the card order.
        assertEquals(Arrays.asList("GOOG", "IBM", "ORCL", "CSCO", "MSFT"), cardSymbols(activity));
        StockDao.loadStocks(activity);
        assertEquals(5, AppConstants.savedStocks.size());
        SettingDbOps.loadSettings(activity);
        assertEquals(SettingKind.KIND_FIRST_START.getValue(), AppConstants.settings.get(0).getKind());
        assertEquals(Boolean.FALSE, AppConstants.firstStart);
        // Under the default test locale the language id is 0; the test with a de locale gets 8.
        assertEquals(Integer.valueOf(0), AppConstants.languageId);
        assertEquals("Stock Quotes", ((TextView) activity.findViewById(R.id.ewa_tv_head)).getText().toString());
    }

    @Test
    public void symbolsOfTheOldShareTableMoveOnceIntoTheStockTable() {
        // Writes a row into the older Share table before the activity exists, so the screen finds
        // it as it is created.
        SQLiteDatabase db = new StockDatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues share = new ContentValues();
        share.put("title", "AAPL");
        db.insert("Share", null, share);
        db.close();

        EasyStockActivity activity = start();

        // With a migrated symbol present, the five defaults are not seeded, and the Share table is
        // emptied so the move happens only once.
        assertEquals(Arrays.asList("AAPL"), cardSymbols(activity));
        assertTrue(new easy.stock.database.ShareDbOps().loadShares(activity).isEmpty());
    }

    @Test
    @Config(qualifiers = "de")
    public void languageIdComesFromTheDeviceLocale() {
        start();
        assertEquals(Integer.valueOf(8), AppConstants.languageId);
    }

    @Test
    public void quotesAreFetchedOnResumeAndOnAPullDown() throws Exception {
        EasyStockActivity activity = start();

        // The values come from the per-test copy of the QuoteServer data file; a gain shows in
        // dark green and a loss in red.
        assertEquals("702.87 USD", cardText(activity, 0, "702").getText().toString());
        TextView change = cardText(activity, 0, "+7.75");
        assertEquals(activity.getResources().getColor(R.color.dark_green), change.getCurrentTextColor());
        assertEquals(Color.RED, cardText(activity, 1, "-1.85").getCurrentTextColor());
        assertEquals("-0.96%", cardText(activity, 1, "-0.96").getText().toString());
        assertNotNull(AppConstants.lastUpdate);
        assertTrue(((TextView) activity.findViewById(R.id.ewa_tv_date_refresh)).getText().length() > 0);

        // Column 6 of GOOG's row feeds the price on the card, so changing it and pulling down
        // shows whether a refresh ran.
        setQuote("GOOG", 6, "710.00");
        // The pull starts 10 px below the top of the scroll view and moves 300 px down in ten
        // steps before letting go.
        pull(activity, activity.findViewById(R.id.ewa_sl_1), 300);

        assertEquals("710.00 USD", cardText(activity, 0, "710").getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp") // a phone on which the five cards fit without scrolling
    public void sortModeDragsACardByItsHandleAndKeepsTheNewOrder() throws Exception {
        EasyStockActivity activity = start();
        Button sort = activity.findViewById(R.id.ewa_btn_sort);

        sort.performClick();
        assertTrue(activity.editMode);
        setQuote("GOOG", 6, "710.00");
        pull(activity, activity.findViewById(R.id.ewa_sl_1), 300);
        // In sort mode the pull refreshes nothing, so the old price stays.
        assertEquals("702.87 USD", cardText(activity, 0, "702").getText().toString());

        LinearLayout list = activity.findViewById(R.id.ewa_ll_vert_1);
        View first = list.getChildAt(0);
        int[] at = new int[2];
        first.getLocationInWindow(at);
        // Touches 10 px inside the first card's right edge at half its height, where its drag
        // handle sits.
        float x = at[0] + first.getWidth() - 10;
        float y = at[1] + first.getHeight() / 2f;
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        // Twelve moves of 12 px drag the card 144 px down; on this screen size that moves GOOG
        // from first to fourth place, as the expected order shows.
        for (int step = 1; step <= 12; step++) {
            touch(activity, MotionEvent.ACTION_MOVE, x, y + step * 12);
        }
        touch(activity, MotionEvent.ACTION_UP, x, y + 144);

        List<String> moved = Arrays.asList("IBM", "ORCL", "CSCO", "GOOG", "MSFT");
        assertEquals(moved, cardSymbols(activity));
        sort.performClick();
        assertFalse(activity.editMode);

        // The activity is destroyed and started again, so the new order must come from storage,
        // not from the old instance.
        controller.pause().stop().destroy();
        assertEquals(moved, cardSymbols(start()));
    }

    @Test
    public void backOpensTheExitDialogWhoseOkFinishesAndCancelStays() {
        EasyStockActivity activity = start();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you want to exit?", ((TextView) dialog.findViewById(R.id.ve_tv_question)).getText().toString());
        // Cancel closes the dialog without finishing the screen; the second back then uses OK,
        // which finishes it.
        dialog.findViewById(R.id.ve_btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ve_btn_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAgainInTheExitDialogFinishesAndBackInSortModeOnlyLeavesIt() {
        EasyStockActivity activity = start();
        activity.findViewById(R.id.ewa_btn_sort).performClick();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // In sort mode the first back only leaves sort mode, and no exit dialog is shown.
        assertFalse(activity.editMode);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // An up event of back leaves the dialog open; a down event closes it and finishes the
        // activity.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everySeventhResumeOffersARatingUntilRated() {
        EasyStockActivity activity = start();
        // The resume inside start counts as the first; resumes 2 through 7 show no prompt, and the
        // next resume shows one.
        for (int resume = 2; resume <= 7; resume++) {
            controller.pause().resume();
            idle();
        }
        assertEquals(0, prompts());

        controller.pause().resume();
        idle();
        assertEquals(1, prompts());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Later", prompt.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals("No", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The positive button opens this app's store entry and stores the rating answer.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=easy.stock", store.getDataString());
        SettingDbOps.loadSettings(activity);
        boolean rated = false;
        for (Threshold setting : AppConstants.settings) {
            // rated becomes true only for a KIND_SET_RATING setting with value 1.
            rated |= setting.getKind().equals(SettingKind.KIND_SET_RATING.getValue()) && setting.getValue() == 1;
        }
        assertTrue(rated);
        // Eight more resumes, enough to pass another prompt point, show no new prompt once the app
        // is rated.
        for (int resume = 0; resume < 8; resume++) {
            controller.pause().resume();
            idle();
        }
        assertEquals(1, prompts());
    }

    /**
     * Counts shown dialogs other than ProgressDialog, so progress dialogs the screen shows are not
     * mistaken for rating prompts.
     */
    private static int prompts() {
        int count = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            count += dialog instanceof android.app.ProgressDialog ? 0 : 1;
        }
        return count;
    }
}

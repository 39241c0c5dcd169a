/*
 * Checks the info screen reached through the main screen's info button. It covers the texts the
 * screen shows, the language and time-format pickers, how each choice is stored and reused by
 * other screens, the store, install and disclaimer buttons, and the ways out. Dialogs are reached
 * through ShadowDialog.getLatestDialog. Persistence is proven by clearing the matching
 * AppConstants field and then reloading it from the database or reading the next request sent to
 * the QuoteServer.
 */
package easy.stock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import easy.stock.model.SettingKind;
import easy.stock.model.Threshold;
import stubs.QuoteServer;

public class InfoScreenTest extends AppTestBase {

    /** Opens the screen with the info button of the main screen, as the user does. */
    private InfoActivity open() {
        return openFromMain(InfoActivity.class, main -> main.findViewById(R.id.ewa_btn_2));
    }

    /**
     * Finds a picker button by its visible label in vcn_ll_main, or returns null; every child is
     * cast to Button, so another view type there would throw ClassCastException.
     */
    private static Button dialogButton(AlertDialog dialog, String text) {
        LinearLayout buttons = dialog.findViewById(R.id.vcn_ll_main);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button button = (Button) buttons.getChildAt(i);
            if (button.getText().toString().equals(text)) {
                return button;
            }
        }
        return null;
    }

    @Test
    public void infoShowsNameVersionThanksLanguageAndTimeFormat() {
        InfoActivity activity = open();

        assertEquals("Stock Quotes", text(activity, R.id.i_NameApp));
        assertEquals("Version 1.1", text(activity, R.id.i_TextInfoVer));
        assertEquals("Thank you for using this app. Quotes are for information only", text(activity, R.id.i_TextInfoThanks));
        Button language = activity.findViewById(R.id.i_btn_language);
        assertEquals("English", language.getText().toString());
        // Index 0 is the left drawable, the flag shown beside the language name.
        assertEquals(R.drawable.flag_great_britain, shadowOf(language.getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals("12:00", text(activity, R.id.i_btn_time_show));
    }

    @Test
    public void aChosenLanguageIsSavedShownAppliedAndSentWithQuotes() {
        InfoActivity activity = open();
        activity.findViewById(R.id.i_btn_language).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker lists 28 buttons, each labelled with a language, and the yellow background
        // marks the current choice.
        assertEquals(28, ((LinearLayout) dialog.findViewById(R.id.vcn_ll_main)).getChildCount());
        assertEquals(R.drawable.fone_panel_operation_3_yellow,
                shadowOf(dialogButton(dialog, "English").getBackground()).getCreatedFromResId());
        // Cancel closes the picker and leaves the shown language unchanged.
        dialog.findViewById(R.id.vcn_btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("English", text(activity, R.id.i_btn_language));

        activity.findViewById(R.id.i_btn_language).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialogButton(dialog, "Deutsch").performClick();

        assertFalse(dialog.isShowing());
        assertEquals("Deutsch", text(activity, R.id.i_btn_language));
        // Picking a language also switches the activity's configuration locale at once.
        assertEquals("de", activity.getResources().getConfiguration().locale.getLanguage());
        // Nulling languageId before loadSettings shows that the 8 comes from the stored setting,
        // not from the value already in memory.
        AppConstants.languageId = null;
        easy.stock.database.SettingDbOps.loadSettings(activity);
        assertEquals(Integer.valueOf(8), AppConstants.languageId);
        // A new main screen must then send the stored language code, de, in its quote request for
        // GOOG.
        Robolectric.buildActivity(EasyStockActivity.class).setup();
        idle();
        assertTrue(QuoteServer.requests.contains("/ig/api?stock=GOOG&hl=de&ie=utf-8&oe=utf-8"));
    }

    @Test
    public void aChosenTimeFormatIsSavedAndUsedForCharts() {
        InfoActivity activity = open();
        activity.findViewById(R.id.i_btn_time_show).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The 12-hour button starts highlighted, matching the default timeFormat24 of false.
        assertEquals(R.drawable.fone_panel_operation_3_yellow,
                shadowOf(dialog.findViewById(R.id.vctf_btn_12).getBackground()).getCreatedFromResId());
        dialog.findViewById(R.id.vctf_btn_cancel).performClick();
        assertEquals("12:00", text(activity, R.id.i_btn_time_show));

        activity.findViewById(R.id.i_btn_time_show).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.vctf_btn_24).performClick();

        assertEquals("24:00", text(activity, R.id.i_btn_time_show));
        // Resetting the in-memory flag before opening the chart screen means the 24-hour chart
        // request cannot come from the value the picker just set.
        AppConstants.timeFormat24 = false;
        SpecScreenTest.open();
        assertTrue(QuoteServer.requests.contains("/finance/chart?q=GOOG&tlf=24&cht=o&p=1d"));

        InfoActivity info = open();
        info.findViewById(R.id.i_btn_time_show).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.vctf_btn_12).performClick();
        assertEquals("12:00", text(info, R.id.i_btn_time_show));
        // After choosing 12 again, no time-format entry remains in AppConstants.settings, so the
        // 12-hour format is kept as the absence of that setting.
        for (Threshold setting : AppConstants.settings) {
            assertNotEquals(SettingKind.KIND_FORMAT_TIME.getValue(), setting.getKind());
        }
    }

    @Test
    public void rateInstallAndDisclaimerThenCloseAndBack() {
        InfoActivity activity = open();

        activity.findViewById(R.id.i_btn_rating).performClick();
        // Rating opens this app's own store entry, while install targets the full version's id.
        assertEquals("market://details?id=easy.stock", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.i_btn_install).getVisibility());
        activity.findViewById(R.id.i_btn_install).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("market://details?id=easy.stock.full", install.getDataString());
        activity.findViewById(R.id.i_btnStockDisclaimer).performClick();
        AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(disclaimer).getMessage().toString().startsWith("Quotes and charts are provided"));
        // idle lets the dismissal posted by the positive button take effect before isShowing is
        // checked.
        disclaimer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(disclaimer.isShowing());

        activity.findViewById(R.id.i_btn_close).performClick();
        assertTrue(activity.isFinishing());
        // A fresh instance is needed because the first is already finishing after close.
        InfoActivity again = open();
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }
}

/*
 * Converts dp to pixels, records the screen size into AppConstants for code that later reads
 * displayWidth and displayHeight, and applies the language chosen by AppConstants.languageId to
 * the activity's resources.
 */
package easy.stock;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public final class ScreenUtils {

    public static int dpToPixels(float dpValue, Context context) {
        // Adding 0.5 before the int cast rounds to nearest: 5 dp at density 1.5 gives 7.5 + 0.5 =
        // 8 pixels.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static float dpToPixelsFloat(float value, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // No rounding here; densityDpi 240 gives 240 / 160 = 1.5, so 10 dp becomes 15.0.
        return metrics.densityDpi / 160f * value;
    }

    public static void storeDisplaySize(Activity context) {
        // The sizes come from the default display, so they are a snapshot taken at call time and
        // are not updated on rotation unless this runs again.
        Integer displayHeight = context.getWindowManager().getDefaultDisplay().getHeight();
        Integer displayWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        AppConstants.displayHeight = displayHeight;
        AppConstants.displayWidth = displayWidth;
    }

    /**
     * Returns false when there is no activity or languageId maps to no language, leaving the locale
     * unchanged.
     */
    public static Boolean applyLocale(Activity activity) {
        if (activity == null) {
            return false;
        }

        Resources resources = activity.getBaseContext().getResources();
        // Works on a copy, so the live configuration is changed only through updateConfiguration.
        Configuration configuration = new Configuration(resources.getConfiguration());
        Language language = LanguageLookup.findLanguage(AppConstants.languageId);
        if (language == null) {
            return false;
        }

        configuration.locale = new Locale(language.getCode());
        resources.updateConfiguration(configuration, null);

        return true;
    }

}

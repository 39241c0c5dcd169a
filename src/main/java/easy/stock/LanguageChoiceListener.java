package easy.stock;

import android.app.AlertDialog;
import android.view.View;

import easy.stock.database.SettingDbOps;
import easy.stock.model.SettingKind;
import easy.stock.model.Threshold;

/**
 * Handles click on the language choice.
 *
 */
final class LanguageChoiceListener implements View.OnClickListener {
    final LanguageDialogListener parent;
    private final Language language;
    private final AlertDialog dialog;

    LanguageChoiceListener(LanguageDialogListener listener,
            Language language, AlertDialog dialog) {
        this.parent = listener;
        this.language = language;
        this.dialog = dialog;
    }

    /**
     * Handles choice of a new language and applies it as app language.
     */
    @Override
    public final void onClick(View v) {
        // Remember pending language
        AppConstants.languageId = language.getId();
        // Each enum id is non-null, so this branch always runs.
        if (AppConstants.languageId != null) {
            // Remove last setting
            SettingDbOps.deleteSetting(SettingKind.KIND_LANGUAGE.getValue(),
                    parent.activity);
            // Insert pending language in a database
            Threshold setting = new Threshold();
            setting.setKind(SettingKind.KIND_LANGUAGE.getValue());
            setting.setValue(AppConstants.languageId);
            SettingDbOps.saveSetting(setting, parent.activity);
            // Settings are reloaded before refreshViews so the labels use the new language.
            SettingDbOps.loadSettings(parent.activity);

            parent.activity.refreshViews();
            dialog.dismiss();
        }
    }
}

/*
 * Builds a new dialog on each click that lists every Language as a button, sorted by locale code,
 * with the current AppConstants.languageId highlighted. Each button gets a LanguageChoiceListener
 * that saves the choice, refreshes the InfoActivity and dismisses this same dialog, while Cancel
 * only dismisses it.
 */
package easy.stock;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows language dialog with the list of possible languages for the app.
 *
 */
final class LanguageDialogListener implements View.OnClickListener {
	final InfoActivity activity;
	
	LanguageDialogListener(InfoActivity infoActivity) {
		this.activity = infoActivity;
	}

	/**
	 * Shows languages dialog.
	 */
	@Override
	public final void onClick(View v) {
		// Get language dialog view
		View dialogView = LayoutInflater.from(activity).inflate(
				R.layout.view_choice_language, null);
		// Build activity dialog
		AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(activity);
		confirmBuilder.setView(dialogView);
		AlertDialog dialog = confirmBuilder.create();
		Language language = LanguageLookup
				.findLanguage(AppConstants.languageId);
		confirmBuilder.setTitle(language != null ? language.getName() : "");
		
		dialog.show();
		// The dialog was created before the builder was given a title, so the title is also set on
		// the dialog itself once it is shown.
		dialog.setTitle(language != null ? language.getName() : "");

		// Build language choice panel
		LinearLayout languagePanel = (LinearLayout) dialogView
				.findViewById(R.id.vcn_ll_main);

		List languages = new ArrayList();
		Language[] allLanguage = Language.values();
		for (Language lang : allLanguage) {
			languages.add(lang);
		}
		// Sorting is by locale code, not by display name, so "ar" comes first and "zh" last.
		Collections.sort(languages, new LanguageNameComparator(this));

		for (Object object : languages) {
			language = (Language) object;
			
			// Add button panel for the language
			Button button = new Button(dialogView.getContext());
			button.setText(language.getName());
			button.setBackgroundResource(R.drawable.style_button_5);
			button.setTextColor(Color.BLACK);
			button.setTextSize(18);
			button.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

			// The flag goes on the right side of the button text.
			button.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(language.getFlagResId()), null);
			button.setMinWidth(ScreenUtils.dpToPixels(200, activity));
			// The current languageId is marked with the yellow panel.
			if (AppConstants.languageId == language.getId()) {
				button.setBackgroundResource(R.drawable.fone_panel_operation_3_yellow);
			}
			else {
				button.setBackgroundResource(R.drawable.fone_panel_operation_3);
			}
			
			// Every button gets its own choice listener, and all of them share this dialog so any
			// choice closes it.
			button.setOnClickListener(new LanguageChoiceListener(this, language, dialog));
			languagePanel.addView(button);
			// Padding is applied after the button joins the panel and after the background is set.
			button.setPadding(AppConstants.dp18, AppConstants.dp7, AppConstants.dp18, AppConstants.dp7);

		}
		// Cancel comes from the inflated layout, while the language buttons are added in code.
		Button cancel = (Button) dialogView.findViewById(R.id.vcn_btn_cancel);
		cancel.setOnClickListener(new LanguageCancelListener(this, dialog));

	}
}

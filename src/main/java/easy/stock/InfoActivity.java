/*
 * Shows the app's info screen. onCreate binds the views, either adds an ad banner or gives the
 * main layout the space instead, wires each settings button to its listener, and hides the install
 * row for some store settings. Texts are filled in later by refreshViews, which runs on every
 * onResume and is called again by the language and time format listeners after they save a choice.
 * One progress dialog field brackets each refresh: showProgress replaces any earlier dialog, and
 * onStop dismisses whatever remains, including the one the close listener opens just before
 * finishing.
 */
package easy.stock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * This activity contains information about app.
 */
public class InfoActivity extends Activity {
	/**
	 * View references are looked up once in onCreate; refreshViews and onKeyDown use them without
	 * null checks, so onCreate must run first.
	 */
	private TextView appNameView;
	private TextView timeShowLabel;
	private TextView installLabel;
	private TextView versionView;
	private TextView thanksView;
	private TextView ratingLabel;
	private TextView languageLabel;
	private Button timeShowButton;
	private ImageView logoView;
	private Button closeButton;
	private Button ratingButton;
	private Button languageButton;
	private Button disclaimerButton;
	private Button installButton;
	/**
	 * Holds the progress dialog currently shown, or null; only showProgress sets it and only
	 * hideProgress clears it.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Stays null unless onCreate took the marketUrlMode 0 branch; onResume checks it before
	 * reloading.
	 */
	private AdView adView;

	/**
	 * Makes activity.
	 * 
	 * @see Activity#onCreate(Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.info_main);
		languageLabel = (TextView) findViewById(R.id.i_tv_language_head);
		languageButton = (Button) findViewById(R.id.i_btn_language);
		timeShowLabel = (TextView) findViewById(R.id.i_txt_time_show_head);
		timeShowButton = (Button) findViewById(R.id.i_btn_time_show);
		ratingLabel = (TextView) findViewById(R.id.i_tv_rating_head);
		ratingButton = (Button) findViewById(R.id.i_btn_rating);
		installLabel = (TextView) findViewById(R.id.i_tv_install_head);
		installButton = (Button) findViewById(R.id.i_btn_install);
		disclaimerButton = (Button) findViewById(R.id.i_btnStockDisclaimer);
		logoView = (ImageView) findViewById(R.id.i_ImageLogo);
		appNameView = (TextView) findViewById(R.id.i_NameApp);
		versionView = (TextView) findViewById(R.id.i_TextInfoVer);
		thanksView = (TextView) findViewById(R.id.i_TextInfoThanks);
		closeButton = (Button) findViewById(R.id.i_btn_close);
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.i_ad);
		// With marketUrlMode 0 a banner is built with AppConstants.appKey and loaded; otherwise
		// the ad container is removed from layout and the main layout gets a bottom margin.
		if (AppConstants.marketUrlMode == 0) {
			adView = new AdView(this, AdSize.BANNER, AppConstants.appKey);
			adLayout.addView(adView);
			adView.loadAd(new AdRequest());
		}
		else {
			adLayout.setVisibility(View.INVISIBLE);
			adLayout.setVisibility(View.GONE);
			RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			// The bottom margin is 50 dp converted to pixels, with the int cast dropping any
			// fraction.
			mainParams.setMargins(0, 0, 0, (int) ScreenUtils.dpToPixelsFloat(
					50.0F, this));
			LinearLayout mainLayout = (LinearLayout) findViewById(R.id.i_ll_main);
			mainLayout.setLayoutParams(mainParams);
		}
		languageButton.setOnClickListener(new LanguageDialogListener(this));
		timeShowButton.setOnClickListener(new TimeFormatDialogListener(this));
		ratingButton.setOnClickListener(new RatingClickListener(this));
		installButton.setOnClickListener(new InstallClickListener(this));
		disclaimerButton.setOnClickListener(new DisclaimerClickListener(this));
		closeButton.setOnClickListener(new InfoCloseListener(this));
		// The install row is hidden when storeId is anything but 0 or 2, or when marketUrlMode
		// equals 1. For example, storeId 2 with mode 0 keeps it visible; storeId 1 hides it.
		if ((AppConstants.storeId != 0 && AppConstants.storeId != 2)
				|| AppConstants.marketUrlMode.equals(1)) {
			installLabel.setVisibility(View.GONE);
			installButton.setVisibility(View.GONE);
		}
		if (AppConstants.marketUrlMode == 0) {
			logoView.setImageDrawable(getResources().getDrawable(R.drawable.icon_lite));
		}
		else {
			logoView.setImageDrawable(getResources().getDrawable(R.drawable.icon));
		}
	}

	/**
	 * Handles pressing a hardware key.
	 * 
	 * @see Activity#onKeyDown(int, KeyEvent)
	 */	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed through the close button's listener, so Back and Close end
		// the screen the same way; other keys go to the default handling.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeButton.performClick();
		}
		else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Refreshes views.
	 */
	final void refreshViews() {
		showProgress();
		// applyLocale runs before any getString call below, so every text set here is read after
		// it.
		ScreenUtils.applyLocale(this);
		languageLabel.setText(getString(R.string.i_02));
		timeShowLabel.setText(getResources().getString(R.string.i_11));
		disclaimerButton.setText(getResources().getString(R.string.i_12));
		versionView.setText(new StringBuilder(getString(R.string.i_06))
				.append(" ").append(AppConstants.appVersion).toString());
		thanksView.setText(new StringBuilder(getString(R.string.i_07))
				.append(". ").append(getString(R.string.i_08)).toString());
		appNameView.setText(getString(R.string.app_name));
		ratingLabel.setText(getString(R.string.i_04));
		ratingButton.setText(getString(R.string.i_05));
		installLabel.setText(getString(R.string.i_09));
		installButton.setText(getString(R.string.i_10));
		Language language = LanguageLookup.findLanguage(AppConstants.languageId);
		// An unknown languageId gives null, leaving the button with empty text and no flag.
		languageButton.setText(language != null ? language.getName() : "");
		if (language != null) {
			languageButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
					language.getFlagResId()), null, null, null);
		}
		// timeFormat24 holds the time format here: true means 24 hours, false means 12.
		timeShowButton.setText(AppConstants.timeFormat24 ? "24:00" : "12:00");
		// The dialog only spans this synchronous refresh and is gone again before the method
		// returns.
		hideProgress();
	}

	/**
	 * Shows progress dialog.
	 */
	final void showProgress() {
		// Dismissing first keeps a single dialog in the field; otherwise the older one would lose
		// its reference and this activity could no longer dismiss it.
		hideProgress();
		progressDialog = ProgressDialog.show(this, "", getResources()
				.getString(R.string.loading), true);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * Hides progress dialog.
	 */
	private void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}
	
	/**
	 * Resumes activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ScreenUtils.storeDisplaySize(this);
		refreshViews();
		
		// The first resume after onCreate makes a second ad request, following the one already
		// sent there.
		if (adView != null) {
			adView.loadAd(new AdRequest());
		}
	}
	
	/**
	 * Stops activity.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// Dismisses any dialog still open, such as the one InfoCloseListener shows just before
		// finish.
		hideProgress();
	}	
}

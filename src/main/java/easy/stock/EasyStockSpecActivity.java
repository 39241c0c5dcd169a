/*
 * Shows one stock's detail screen: it fills text fields and up to two chart images from the quote
 * that matches the static stockData's symbol in AppConstants.quotes. onCreate binds the views,
 * wires the close, pull-to-refresh and seven period buttons, and sets up the ad area. onResume
 * localizes the button labels, calls updateViews(false) to draw the text fields, then loadChart
 * starts a CurrencyRateTask. updateViews(true) also fetches both charts, each from a URL built
 * from the quote's chart path and an entry of AppConstants.periods chosen by periodIndex or
 * chart2PeriodIndex. Numeric quote strings are normalized and parsed one by one, and any value
 * that fails to parse leaves its field blank, dashed or hidden.
 */
package easy.stock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import easy.stock.database.SettingDbOps;
import easy.stock.database.StockConditionDbOps;
import easy.stock.lookup.StockFinder;
import easy.stock.loader.ChartImageTask;
import easy.stock.loader.CurrencyRateTask;
import easy.stock.model.Stock;
import easy.stock.model.StockQuote;

/**
 * Detail screen for the single stock held in the static stockData; every field is redrawn from the
 * quote found by its symbol in AppConstants.quotes.
 */
public class EasyStockSpecActivity extends Activity {
	
	/**
	 * Tag for the "e-401" error logs written when starting the currency task or a chart task
	 * fails.
	 */
	private String logTag = EasyStockSpecActivity.class.getSimpleName();
	
	/**
	 * At most one dialog is referenced at a time, because showProgress always calls hideProgress
	 * before creating a new one.
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * Must hold a stock with a symbol before updateViews runs, or updateViews returns false
	 * without touching any view; showChart also reads this symbol when it is called without a
	 * quote.
	 */
	public static Stock stockData;
    
    private Button closeButton;
    private PullToRefreshScrollView scrollView;
    
    /**
     * Index into AppConstants.periods for the first chart. Values 0 to 6 match the 1d, 5d, 1m, 6m,
     * 1y, 5y and max buttons in showChart's switch; it starts at 0.
     */
    private Integer periodIndex = 0;
    /**
     * Index into AppConstants.periods for the second chart. Being private, it is changed only in
     * this class, where it is only ever set to 0, so the second chart always uses the first
     * period.
     */
    private Integer chart2PeriodIndex = 0;
    
    /**
     * Created in code and never added to a layout; it carries a SpecReloadListener and is passed
     * to each CurrencyRateTask.
     */
    private Button refreshButton;
    private ImageView loadingImage;
    
	private TextView companyText;
	private TextView symbolText;
	private TextView timeZoneText;
	private TextView percentText;
	private TextView changeText;
	private TextView lastText;
	private TextView currencyText;
	private TextView refreshDateText;
	
	private ImageView chartImage;
	private Button button1d;
	private Button button5d;
	private Button button1m;
	private Button button6m;
	private Button button1y;
	private Button button5y;
	private Button buttonMax;
	private TextView chartPeriodText;
	private TextView chartTimeZoneText;
	private TextView openText;
	private TextView intervalText;
	private TextView volumeText;
	private TextView avgVolumeText;
	private TextView marketCapText;
	
	private ImageView chart2Image;
	private TextView chart2PeriodText;
	private TextView chart2TimeZoneText;
	
	private AdView adView;
	
    /**
     * Built from the device's Android date and time settings in onCreate and used only to render
     * AppConstants.lastUpdate.
     */
    private java.text.DateFormat dateFormat;
    private java.text.DateFormat timeFormat;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Window features must be requested before setContentView; Android throws if the order is
        // reversed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_2);
        
        // When the soft keyboard opens, the window pans instead of resizing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		scrollView = (PullToRefreshScrollView) findViewById(R.id.ewa2_sl_1);
        
		refreshDateText = (TextView) findViewById(R.id.ewa2_tv_date_refresh);
		
		loadingImage = (ImageView) findViewById(R.id.ewa2_img_loading);

		closeButton = (Button) findViewById(R.id.ewa2_btn_close);
		
		companyText = (TextView) findViewById(R.id.ewa2_tv_company);
		symbolText = (TextView) findViewById(R.id.ewa2_tv_symbol);
		timeZoneText = (TextView) findViewById(R.id.ewa2_tv_time_zone);
		percentText = (TextView) findViewById(R.id.ewa2_tv_percent);
		changeText = (TextView) findViewById(R.id.ewa2_tv_change);
		lastText = (TextView) findViewById(R.id.ewa2_tv_last);
		currencyText = (TextView) findViewById(R.id.ewa2_tv_currency);
		
		chartImage = (ImageView) findViewById(R.id.ewa2_img_chart_1);
        button1d = (Button) findViewById(R.id.ewa2_btn_chart_1_1d);
        button5d = (Button) findViewById(R.id.ewa2_btn_chart_1_5d);
        button1m = (Button) findViewById(R.id.ewa2_btn_chart_1_1m);
        button6m = (Button) findViewById(R.id.ewa2_btn_chart_1_6m);
        button1y = (Button) findViewById(R.id.ewa2_btn_chart_1_1y);
        button5y = (Button) findViewById(R.id.ewa2_btn_chart_1_5y);
        buttonMax = (Button) findViewById(R.id.ewa2_btn_chart_1_max);
        chartPeriodText = (TextView) findViewById(R.id.ewa2_tv_chart_1_period);
        chartTimeZoneText = (TextView) findViewById(R.id.ewa2_tv_chart_1_time_zone);
        
        openText = (TextView) findViewById(R.id.ewa2_tv_open);
        intervalText = (TextView) findViewById(R.id.ewa2_tv_interval);
        volumeText = (TextView) findViewById(R.id.ewa2_tv_vol);
        avgVolumeText = (TextView) findViewById(R.id.ewa2_tv_avg_vol);
        marketCapText = (TextView) findViewById(R.id.ewa2_tv_mkt_cap);
        
        chart2Image = (ImageView) findViewById(R.id.ewa2_img_chart_2);
        chart2PeriodText = (TextView) findViewById(R.id.ewa2_tv_chart_2_period);
        chart2TimeZoneText = (TextView) findViewById(R.id.ewa2_tv_chart_2_time_zone);
        
        
        LinearLayout adLl = (LinearLayout) findViewById(R.id.ewa2_ad);
		
        // Mode 0 shows a banner ad in the ad container. Any other mode removes the container and
        // gives the main layout a bottom margin of 50dp, converted to pixels by ScreenUtils.
        if (AppConstants.marketUrlMode == 0) {
	        // Create the adView and add it to the ad container
	        adView = new AdView(this, AdSize.BANNER, AppConstants.appKey);
	        adLl.addView(adView);
	        // Initiate a generic request to load it with an ad
	        adView.loadAd(new AdRequest());
        } else {
            adLl.setVisibility(View.INVISIBLE);
            // GONE follows INVISIBLE, so the container ends up taking no layout space at all.
            adLl.setVisibility(View.GONE);

            // Both dimensions are FILL_PARENT. Only the bottom margin set next differs from zero.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
		            LinearLayout.LayoutParams.FILL_PARENT,
		            LinearLayout.LayoutParams.FILL_PARENT);

            params.setMargins(0, 0, 0, (int) ScreenUtils.dpToPixelsFloat(50.0F, this));

            LinearLayout mainLl = (LinearLayout) findViewById(R.id.ewa2_ll_main);
            
            mainLl.setLayoutParams(params);
        }

		closeButton.setOnClickListener(new SpecCloseListener(this));
		scrollView.setOnRefreshListener(new SpecRefreshListener(this));
        // These literal labels are placeholders; onResume replaces them with localized strings
        // every time the screen resumes.
        button1d.setText("1d");
        button1d.setOnClickListener(new PeriodOneDayListener(this));
        button5d.setText("5d");
        button5d.setOnClickListener(new PeriodFiveDayListener(this));
        button1m.setText("1m");
        button1m.setOnClickListener(new PeriodOneMonthListener(this));
        button6m.setText("6m");
        button6m.setOnClickListener(new PeriodSixMonthListener(this));
        button1y.setText("1y");
        button1y.setOnClickListener(new PeriodOneYearListener(this));
        button5y.setText("5y");
        button5y.setOnClickListener(new PeriodFiveYearListener(this));
        buttonMax.setText("max");
        buttonMax.setOnClickListener(new PeriodMaxListener(this));
        
        dateFormat = android.text.format.DateFormat.getMediumDateFormat(EasyStockSpecActivity.this);
        timeFormat = android.text.format.DateFormat.getTimeFormat(EasyStockSpecActivity.this);
        
        refreshButton = new Button(this);
        refreshButton.setOnClickListener(new SpecReloadListener(this));
        
        // With no recorded update, the date text keeps whatever the layout provides. Otherwise it
        // shows the medium date and the time separated by a space.
        if (AppConstants.lastUpdate != null) {
        	refreshDateText.setText(dateFormat.format(AppConstants.lastUpdate)
        								+ " " + timeFormat.format(AppConstants.lastUpdate));
        }

    }
	
    /**
     * Back is routed through the close button, so Back and Close both run SpecCloseListener. Back
     * always reports itself handled, and every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                closeButton.performClick();
                handled = true;
                break;
            default:
            	handled = super.onKeyDown(keyCode, event);
            	break;
        }
        return handled;
    }
    
    
    /**
     * Ends the pull-to-refresh indicator, starts the rotate animation on loadingImage and shows
     * it, then starts a CurrencyRateTask with the refresh button, spinner and date text. If
     * creating or running the task throws, the error is logged and the spinner keeps rotating.
     */
    final void loadChart() {
    	
		scrollView.onRefreshComplete();
		
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
    	
        loadingImage.startAnimation(animation); 
        loadingImage.setVisibility(View.VISIBLE);
    	
        try {
	        new CurrencyRateTask(this, stockData, refreshButton,
	        				loadingImage, refreshDateText)
	        				.execute();
        } catch (Exception e) {
        	Log.e(logTag, "e-401 = " + e.toString());
		}
    }
    

    /**
     * Reloads stock conditions and settings from the database on every call, before any check. It
     * returns false with no view changed when there is no symbol or no matching quote, and true
     * otherwise. The image flag chooses whether both charts are fetched or only their period and
     * time-zone labels are written.
     */
    final boolean updateViews(boolean image) {
    	
    	StockConditionDbOps.loadStockConditions(EasyStockSpecActivity.this);
    	
    	SettingDbOps.loadSettings(EasyStockSpecActivity.this);
    	
    	if (stockData == null
    					|| stockData.getSymbol() == null) {
    		return false;
    	}
    	
    	StockQuote specData = StockFinder.findBySymbol(
    								stockData.getSymbol(), AppConstants.quotes);
    	
    	if (specData == null) {
    		return false;
    	}

    	// Stays empty when the quote has no currency, so amounts still get a trailing space, as in
    	// "12.5 ".
    	String currency = "";
    	
		if (specData.getCurrency() != null) {
			currency = specData.getCurrency();
		}
		companyText.setText(specData.getCompany());
		 
		// Missing parts become empty strings, so a quote with no exchange and symbol ABC shows
		// "(:ABC)".
		symbolText.setText("(" + (specData.getExchange() != null ? specData.getExchange() : "")
									+ ":" + (specData.getSymbol() != null ? specData.getSymbol() : "")
							   + ")");
		
		String timeZoneStr = "";
		
		// The time-zone line is built only when both the zone name and the UTC offset are
		// non-empty, giving the label, a space, then for example "XYZ(-05:00)".
		if (specData.getExchangeTimezone() != null
				&& specData.getExchangeTimezone().length() > 0
					&& specData.getExchangeUtcOffset() != null
						&& specData.getExchangeUtcOffset().length() > 0) {
			timeZoneStr = getResources().getString(R.string.psr_6)
					+ " " + specData.getExchangeTimezone()
							+ "(" + specData.getExchangeUtcOffset() + ")";
		}
		
		// timeZoneStr is never null here. An empty string hides the view with GONE so it leaves no
		// gap.
		if (timeZoneStr != null && timeZoneStr.length() > 0) {
			timeZoneText.setVisibility(View.VISIBLE);
			timeZoneText.setText(timeZoneStr);
		} else {
			timeZoneText.setVisibility(View.GONE);
		}
		
		
		String changeStr = "";
		String percentStr = "";
		// Clears old values first, so a value that fails to parse this time does not leave the
		// previous quote's number on screen.
		percentText.setText(null);
		changeText.setText(null);
		lastText.setText(null);
		
		Double percentCh = null;
		try {		
			if (specData.getPercentChange() != null
				&& specData.getPercentChange().length() > 0) {
				// Turns decimal commas into dots and strips spaces and other whitespace, so "-0,
				// 5" becomes "-0.5". Input with both a thousands comma and a decimal dot ends up
				// with two dots, fails to parse, and leaves percentCh null.
				String percentChS = specData.getPercentChange().replaceAll(",", ".")
                        .replaceAll(" ", "").replaceAll("\\s","");
				if (percentChS.length() > 0)
					percentCh = Double.parseDouble(percentChS);
			}
		} catch (Exception ep) {
			
		}
		
		// Parsed the same way as the percentage; a failure leaves changeN null, so neither the
		// change text nor its colour is set.
		Double changeN = null;
		try {
			if (specData.getChange() != null
					&& specData.getChange().length() > 0) {
				String changeNS = specData.getChange().replaceAll(",", ".")
                        .replaceAll(" ", "").replaceAll("\\s","");
				if (changeNS.length() > 0)
					changeN = Double.parseDouble(changeNS);
			}
		} catch (Exception ec) {
			
		}

		Double lastValue = null;
		try {
			if (specData.getLast() != null
				&& specData.getLast().length() > 0) {
				String lastS = specData.getLast().replaceAll(",", ".")
                        .replaceAll(" ", "").replaceAll("\\s","");
				if (lastS.length() > 0)
					lastValue = Double.parseDouble(lastS);
			}
		} catch (Exception el) {
			
		}

		// Stays empty when the last price is missing or cannot be parsed, which leaves lastText
		// cleared.
		String lastCurr = "";
		if (lastValue != null) {
			lastCurr = AppConstants.priceFormat.format(lastValue);
		}
		
		// A negative value keeps the minus sign from priceFormat and turns red. Zero or any
		// positive value gets a "+" prefix and dark green, so 0.0 shows as "+" and formatted zero.
		if (changeN != null) {
			changeStr = (changeN < 0 ? AppConstants.priceFormat.format(changeN)
											: "+" + AppConstants.priceFormat.format(changeN));
			// The colour is set only when a value was parsed, so otherwise the view keeps whatever
			// colour it already had.
			changeText.setTextColor(changeN < 0 ? Color.RED 
								: getResources().getColor(R.color.dark_green));
		}

		if (percentCh != null) {
			if (percentCh < 0) {
				percentStr = AppConstants.priceFormat.format(percentCh) + "%";
			} else {
				percentStr = "+" + AppConstants.priceFormat.format(percentCh) + "%";
			}
			percentText.setTextColor(percentCh < 0 ? Color.RED 
								: getResources().getColor(R.color.dark_green));
		}
		
		// An empty percentStr writes an empty text, so a missing percentage shows nothing.
		percentText.setText(percentStr);
		
		if (changeStr != null && changeStr.length() > 0) {
			changeText.setText(changeStr + " " + currency);
		}
		
		if (lastCurr != null && lastCurr.length() > 0) {
			lastText.setText(lastCurr + " " + currency);
		}
		
		currencyText.setText(getResources().getString(R.string.psr_4) + " " + currency);
		
		// With images, the quote already found is passed to showChart so it is not looked up
		// again. Without images, only the period and time-zone labels of the first chart are
		// written and its picture is left as it is.
		if (image) {
			showChart(periodIndex, specData);
		} else {
			if (periodIndex == null) {
				periodIndex = 0;
			}
			chartPeriodText.setText(
					getResources().getString(R.string.psr_7)
							+ " "
							+ LanguageLookup.getPeriodLabel(EasyStockSpecActivity.this, periodIndex));
			// The chart time-zone label is always the fixed "-5:00", whatever the quote's own
			// offset.
			chartTimeZoneText.setText(getResources().getString(R.string.psr_6) + " -5:00");
		}
        
		// Defaults to the label followed by "-". A non-null open that cannot be parsed leaves the
		// view empty, not dashed, because the text is cleared below before parsing.
		openText.setText(getResources().getString(R.string.psr_3) + " " + "-");
		
        if (specData.getOpen() != null) {
        	
        	openText.setText(null);
        	
        	Double openValue = null;
        	
        	try {
        		if (specData.getOpen() != null
        			&& specData.getOpen().length() > 0) {
        			String openS = specData.getOpen().replaceAll(",", ".").
                            replaceAll(" ", "").replaceAll("\\s","");
        			if (openS.length() > 0) {
        				openValue = Double.parseDouble(openS);
        			}
        		}
        	} catch (Exception ex) {
        		
        	}

        	if (openValue != null) {
				openText.setText(getResources().getString(R.string.psr_3)
						+ " " + AppConstants.priceFormat.format(openValue)
					+ " " + currency);
        	}
        }

		// Cleared first, so an interval from a previous quote cannot linger.
		intervalText.setText(null);
		Double dayLow = null;
		try {
			if (specData.getLow() != null
				&& specData.getLow().length() > 0) {
				String dayLowS = specData.getLow().replaceAll(",", ".").
                        replaceAll(" ", "").replaceAll("\\s","");
				if (dayLowS.length() > 0)
					dayLow = Double.parseDouble(dayLowS);
			}
		} catch (Exception ep) {
			
		}

		Double dayHigh = null;
		try {
			if (specData.getHigh() != null
				&& specData.getHigh().length() > 0) {
				String dayHighS = specData.getHigh().replaceAll(",", ".").
                        replaceAll(" ", "").replaceAll("\\s","");
				if (dayHighS.length() > 0)
					dayHigh = Double.parseDouble(dayHighS);
			}
		} catch (Exception ep) {
			
		}

		// The interval is hidden only when both ends are missing. If one end is present, the other
		// side is blank, as in "label 10.00 - " plus the currency.
		if (dayLow == null
			&& dayHigh == null) {
			intervalText.setVisibility(View.GONE);
		} else {
			intervalText.setVisibility(View.VISIBLE);

			String minValue = "";
			String maxValue = "";

			if (dayLow != null) {
				minValue = AppConstants.priceFormat.format(dayLow);
			}
			if (dayHigh != null) {
				maxValue = AppConstants.priceFormat.format(dayHigh);
			}
			String intervalStr = getResources().getString(R.string.psr_1)
						+ " " + minValue + " - " + maxValue;
			intervalText.setText(intervalStr + " " + currency);
		}
		
        // Volume is parsed like the prices but formatted with volumeFormat. A missing or
        // unparsable value hides the line.
        Double volumeValue = null;
        
        try {
        	if (specData.getVolume() != null
        			&& specData.getVolume().length() > 0) {
    			String volS = specData.getVolume().replaceAll(",", ".").
                        replaceAll(" ", "").replaceAll("\\s","");
    			if (volS.length() > 0) {
    				volumeValue = Double.parseDouble(volS);
    			}
    		}
    	} catch (Exception ex) {
    		
    	}
        
        if (volumeValue == null) {
        	volumeText.setVisibility(View.GONE);
        } else {
        	volumeText.setVisibility(View.VISIBLE);
        	String volumeStr = "";
        	
        	if (volumeValue != null) {
        		volumeStr = AppConstants.volumeFormat.format(volumeValue);
        	}
        	
        	String volume = getResources().getString(R.string.psr_51)
    							+ " " + volumeStr;
        
        	volumeText.setText(volume);
        }
        
        Double avgVolumeValue = null;
        
        try {
        	if (specData.getAvgVolume() != null
        			&& specData.getAvgVolume().length() > 0) {
    			String volS = specData.getAvgVolume().replaceAll(",", ".")
                        .replaceAll(" ", "").replaceAll("\\s","");
    			if (volS.length() > 0) {
    				avgVolumeValue = Double.parseDouble(volS);
    				// The source value is scaled by 1000 before formatting, so "250" is shown as
    				// volumeFormat applied to 250000.
    				avgVolumeValue = 1000 * avgVolumeValue;
    			}
    		}
    	} catch (Exception ex) {
    		
    	}
        
        if (avgVolumeValue == null) {
        	avgVolumeText.setVisibility(View.GONE);
        } else {
        	avgVolumeText.setVisibility(View.VISIBLE);
        	String avgVolumeStr = "";
        	
        	if (avgVolumeValue != null) {
        		avgVolumeStr = AppConstants.volumeFormat.format(avgVolumeValue);
        	}
        	
        	String avgVolStr = getResources().getString(R.string.psr_8)
    							+ " " + avgVolumeStr;
        	
        	avgVolumeText.setText(avgVolStr);
        }
        
		// Defaults to the label and "-", which stays if the market cap is missing or fails to
		// parse.
		marketCapText.setText(getResources().getString(R.string.psr_2) + " " + "-");
		String mktStr = specData.getMarketCap();

    	if (mktStr != null && mktStr.length() > 0) {

			Double mktDb = null;
			try {
				mktDb = Double.parseDouble(
						mktStr.replaceAll(",", ".")
                                .replaceAll(" ", "").replaceAll("\\s",""));

				// Divided by 1000 and shown with the milliard suffix, so "2500" is displayed as
				// priceFormat of 2.5 followed by that suffix.
				mktDb = mktDb / 1000;
			} catch (Exception e) {
				
			}
			String mktStrV = "";
			if (mktDb != null) {
				mktStrV = AppConstants.priceFormat.format(mktDb)
						+ getResources().getString(R.string.milliard);

				try {
					marketCapText.setText(getResources().getString(R.string.psr_2) + " "
										+ mktStrV + " " + currency);
				} catch (Exception e) {
					
				}
			}
		}
		
		if (image) {
	        // Null is treated as the first period, keeping the index into AppConstants.periods
	        // valid.
	        if (chart2PeriodIndex == null) {
	        	chart2PeriodIndex = 0;
	        }
	        
	        if (specData == null) {
	    		specData = StockFinder.findBySymbol(
								stockData.getSymbol(), AppConstants.quotes);
	    		
	    		if (specData == null) {
	    			return true;
	    		}
	        }
	        
	        try {
	        	
				// A rotating placeholder drawable is shown while ChartImageTask fetches the second
				// chart.
				chart2Image.setScaleType(ScaleType.CENTER_INSIDE);
				
	        	Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
	        	chart2Image.setImageDrawable(getResources().getDrawable(R.drawable.default_ptr_rotate));
	            chart2Image.startAnimation(animation); 
		        // The hour-format parameter is 24 when timeFormat24 is set and 12 otherwise.
		        String timeFormatValue = AppConstants.timeFormatParam + "24";
		
		        if (!AppConstants.timeFormat24) {
		            timeFormatValue = AppConstants.timeFormatParam + "12";
		        }
		        
		        // The second chart uses the same chart URL without the bar chart parameter and
		        // adds lineChartParam. chart2PeriodIndex must index inside AppConstants.periods.
		        String urlStr = "http://www.google.com" + specData.getChartUrl() + timeFormatValue
		        + AppConstants.periodParam + AppConstants.periods[chart2PeriodIndex];
		
		        // lineChartParam is appended after the period value, giving the site address, the
		        // chart path, the hour parameter, periodParam, the period, then lineChartParam.
		        new ChartImageTask(urlStr + AppConstants.lineChartParam, chart2Image)
		        		.execute();
	        } catch (Exception e) {
	        	Log.e(logTag, "e-401 = " + e.toString());
			}
	        
	        chart2PeriodText.setText(
	        		getResources().getString(R.string.psr_7)
	        			+ " "
	        			+ LanguageLookup.getPeriodLabel(EasyStockSpecActivity.this, chart2PeriodIndex));
	        chart2TimeZoneText.setText(getResources().getString(R.string.psr_6) + " -5:00");
		} else {
			// Without images, the second chart's labels are still refreshed so they follow the
			// current locale.
			if (chart2PeriodIndex == null) {
				chart2PeriodIndex = 0;
			}
			chart2PeriodText.setText(getResources().getString(R.string.psr_7)
        			+ " "
        			+ LanguageLookup.getPeriodLabel(EasyStockSpecActivity.this, chart2PeriodIndex));
			chart2TimeZoneText.setText(getResources().getString(R.string.psr_6) + " -5:00");
		}
        
    	return true;
    }
    

    /**
     * Dismisses any existing dialog before showing a new cancelable one with the localized loading
     * text.
     */
    final void showProgress() {
        hideProgress();
        progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.loading), true);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Safe to call repeatedly: after the first call progressDialog is null and nothing more is
     * dismissed.
     */
    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
    
    
    /**
     * Stores the selected period in periodIndex, with null meaning 0, so a later updateViews(true)
     * redraws the same period. With no quote given, it looks one up by stockData's symbol and
     * returns silently if none matches, before any view changes. Then it fetches the bar chart,
     * highlights the matching period button and rewrites the period labels.
     */
    public final void showChart(final Integer selPeriodIndex, StockQuote filterSp) {

    	periodIndex = selPeriodIndex;

        if (periodIndex == null) {
        	periodIndex = 0;
        }

        Integer period = periodIndex;
        
        if (filterSp == null) {
        
        	filterSp = StockFinder.findBySymbol(
					stockData.getSymbol(), AppConstants.quotes);
        	
        	if (filterSp == null)
        		return;
        }
    	
        try {
            String timeFormatValue = AppConstants.timeFormatParam + "24";

	        if (!AppConstants.timeFormat24) {
	            timeFormatValue = AppConstants.timeFormatParam + "12";
	        }
	        
			chartImage.setScaleType(ScaleType.CENTER_INSIDE);
        	Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        	chartImage.setImageDrawable(getResources().getDrawable(R.drawable.default_ptr_rotate));
            chartImage.startAnimation(animation); 
	        // barChartParam comes before periodParam here, unlike the line chart's trailing
	        // lineChartParam. An index outside AppConstants.periods throws, is caught and logged,
	        // and also skips the button highlighting below.
	        String urlStr = "http://www.google.com" + filterSp.getChartUrl() + timeFormatValue
                    + AppConstants.barChartParam
		            + AppConstants.periodParam + AppConstants.periods[period];
	
		        new ChartImageTask(urlStr, chartImage)
		        		.execute();
	        
	        // All seven buttons are reset to the plain background first, so only the button for
	        // the current period ends up highlighted.
	        button1d.setBackgroundResource(R.drawable.fone_button_1);
	        button5d.setBackgroundResource(R.drawable.fone_button_1);
	        button1m.setBackgroundResource(R.drawable.fone_button_1);
	        button6m.setBackgroundResource(R.drawable.fone_button_1);
	        button1y.setBackgroundResource(R.drawable.fone_button_1);
	        button5y.setBackgroundResource(R.drawable.fone_button_1);
	        buttonMax.setBackgroundResource(R.drawable.fone_button_1);
	        
	        // An index outside 0 to 6 matches no case, leaving every button unhighlighted.
	        switch (period) {	        
	            case 0: button1d.setBackgroundResource(R.drawable.fone_button_1_sel);
	        			break;
	            case 1: button5d.setBackgroundResource(R.drawable.fone_button_1_sel);
	        			break;
	            case 2: button1m.setBackgroundResource(R.drawable.fone_button_1_sel);
	        			break;
	            case 3: button6m.setBackgroundResource(R.drawable.fone_button_1_sel);
	        			break;
	            case 4: button1y.setBackgroundResource(R.drawable.fone_button_1_sel);
	        			break;
	            case 5: button5y.setBackgroundResource(R.drawable.fone_button_1_sel);
	        			break;
	            case 6: buttonMax.setBackgroundResource(R.drawable.fone_button_1_sel);
	        			break;
	        }

        } catch (Exception e) {
        	Log.e(logTag, "e-401 = " + e.toString());
		}
        
        // Runs outside the try, so the period label updates even when the chart request failed.
        chartPeriodText.setText(
        		getResources().getString(R.string.psr_7)
        			+ " "
        			+ LanguageLookup.getPeriodLabel(EasyStockSpecActivity.this, periodIndex));
        chartTimeZoneText.setText(getResources().getString(R.string.psr_6) + " -5:00");
    }
    
    @Override
    protected void onResume() {

        super.onResume();
        
        // Stores the display size on each resume, before any drawing.
        ScreenUtils.storeDisplaySize(this);

        // Always true, so every resume ends by starting the currency task.
        Boolean loadChart = true;

        showProgress();

        // The locale is applied before the localized button labels are read, so they follow the
        // app's chosen language.
        ScreenUtils.applyLocale(this);
        
        button1d.setText(getResources().getString(R.string.period_1d_contr));
        button5d.setText(getResources().getString(R.string.period_5d_contr));
        button1m.setText(getResources().getString(R.string.period_1m_contr));
        button6m.setText(getResources().getString(R.string.period_6m_contr));
        button1y.setText(getResources().getString(R.string.period_1y_contr));
        button5y.setText(getResources().getString(R.string.period_5y_contr));
        buttonMax.setText(getResources().getString(R.string.period_max_contr));
        

        // The dialog is shown and dismissed within this same call, around the relabeling.
        hideProgress();
        
        // The text fields are drawn without fetching chart images.
        updateViews(false);
        
        if (loadChart) {
        	loadChart();        	
        }

        // A new ad is requested on every resume, but only in the ad mode where onCreate created
        // the banner.
        if (adView != null) {
        	
        	adView.loadAd(new AdRequest());
        }
    }
    
    @Override
    protected void onStop() {
        
        super.onStop();
		
        // Dismisses any open progress dialog so it does not outlive the visible activity.
        hideProgress();
        
    }
}

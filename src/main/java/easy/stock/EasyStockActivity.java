/*
 * Builds the main stock list screen and keeps it in step with the shared state in AppConstants.
 * onCreate fills the pixel sizes, settings, saved stocks and language in AppConstants, migrating
 * old share symbols or seeding default symbols when no stocks are stored, then wires the buttons,
 * list and refresh listeners. Each onResume rebuilds one QuoteCard per saved stock, fills them
 * through applyQuotes and starts a background quote refresh. In edit mode, handleDragTouch moves
 * the dragged card through the list and, on release, writes every card's new position back through
 * StockDao.
 */
package easy.stock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import easy.stock.database.SettingDbOps;
import easy.stock.database.ShareDbOps;
import easy.stock.database.StockConditionDbOps;
import easy.stock.database.StockDao;
import easy.stock.loader.CurrencyTableTask;
import easy.stock.lookup.StockFinder;
import easy.stock.model.SettingKind;
import easy.stock.model.Stock;
import easy.stock.model.StockQuote;
import easy.stock.model.Threshold;
import easy.stock.view.QuoteCard;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Main screen: shows one QuoteCard per saved stock inside a pull-to-refresh scroll view, fills in
 * quotes from AppConstants.quotes, and lets the user reorder cards by dragging while edit
 * mode is on.
 */
public class EasyStockActivity extends Activity {
	
	private ProgressDialog progressDialog;
	private String logTag = "EasyStockActivity";
	
	private AdView adView;
	/**
	 * QuoteCards in the order onResume created them; applyQuotes walks this list, and drags
	 * reorder only the layout, not this list.
	 */
	private List stockItems;
	private TextView headerView;
	private TextView dateRefreshView;
	private ImageView loadingImage;
	private DateFormat dateFormat, timeFormat;
	private Button updateButton;
	/**
	 * Counts down once per onResume while ratingAnswered is false; the rate-app dialog appears when
	 * it reaches 0 and the count is then reset to AppConstants.defaultCount.
	 */
	private Integer ratingPromptCount = AppConstants.defaultCount;
	
	/**
	 * Edit mode shows each card's sort handle and turns off its click and long-click so touches
	 * can drive a drag instead.
	 */
	boolean editMode = false;
	/**
	 * Index in stockListLayout of the card being dragged; handleDragTouch ignores moves until both
	 * this and dragItem are set.
	 */
	Integer dragIndex = null;
	QuoteCard dragItem = null;
	Float dragStartY = null;
	/**
	 * Floating copy of the dragged card drawn over rootLayout that follows the finger; it exists
	 * only while a drag is moving.
	 */
	QuoteCard dragPlaceholder = null;
	Button sortButton;
	RelativeLayout rootLayout;
	/**
	 * Static, so the container of quote views outlives any single instance of this screen.
	 */
	static LinearLayout stockListLayout;
	PullToRefreshScrollView pullToRefreshScroll;
	/**
	 * Set to true once the back key has opened the exit dialog.
	 */
	Boolean exitDialogShown = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	    setContentView(R.layout.main);
	    	    
	    Boolean successInit = true;
	    
	    if(this == null) {
	    	successInit = false;
	    } else {
			ScreenUtils.storeDisplaySize(this);
			
			// Each common dp size is turned into whole pixels once and shared through
			// AppConstants; the cast truncates, so at density 1.5 the 5dp value of 7.5 becomes 7.
			AppConstants.dp2 = (int)ScreenUtils.dpToPixelsFloat(2, this);
			AppConstants.dp5 = (int)ScreenUtils.dpToPixelsFloat(5, this);
			AppConstants.dp7 = (int)ScreenUtils.dpToPixelsFloat(7, this);
			AppConstants.dp10 = (int)ScreenUtils.dpToPixelsFloat(10, this);
			AppConstants.dp15 = (int)ScreenUtils.dpToPixelsFloat(15, this);
			AppConstants.dp18 = (int)ScreenUtils.dpToPixelsFloat(18, this);
			AppConstants.dp25 = (int)ScreenUtils.dpToPixelsFloat(25, this);
			AppConstants.dp30 = (int)ScreenUtils.dpToPixelsFloat(30, this);
			AppConstants.dp32 = (int)ScreenUtils.dpToPixelsFloat(32, this);
			AppConstants.dp40 = (int)ScreenUtils.dpToPixelsFloat(40, this);
			AppConstants.dp45 = (int)ScreenUtils.dpToPixelsFloat(45, this);
			AppConstants.dp50 = (int)ScreenUtils.dpToPixelsFloat(50, this);
			AppConstants.dp100 = (int)ScreenUtils.dpToPixelsFloat(100, this);
			
			successInit = true;
			
			// Settings and stocks are read from the database only when the in-memory copies are
			// missing or empty, so a recreated screen reuses what is already loaded.
			if(AppConstants.settings == null || AppConstants.settings.size() == 0) {
				SettingDbOps.loadSettings(this);
			}
			
			if(AppConstants.savedStocks == null || AppConstants.savedStocks.size() == 0)
				StockDao.loadStocks(this);
			
			// Runs only when no stocks are stored even after loading: each symbol from the share
			// store becomes a Stock with just its symbol, the list is inserted, the share store is
			// cleared, and the stocks are loaded again.
			if(AppConstants.savedStocks == null || AppConstants.savedStocks.size() <= 0) {
				ShareDbOps dbOps = new ShareDbOps();
				List symbolList = dbOps.loadShares(this);
				Boolean success = false;
				if(symbolList != null) {
					List stockList = new ArrayList();
					Iterator iterSymbol = symbolList.iterator();
					while(iterSymbol.hasNext()) {
						String symbolText = (String)iterSymbol.next();
						Stock aStock = new Stock();
						aStock.setSymbol(symbolText);
						stockList.add(aStock);
					}
					StockDao.insertStocks(stockList, this);
					dbOps.clearShares(this);
					success = StockDao.loadStocks(this);
				}
			}
			
			// The device language code picks the language id; an empty code or one that
			// LanguageLookup cannot match falls back to 0.
			if(AppConstants.languageId == null) {
				Locale currentLocale = getResources().getConfiguration().locale;
				String currentLang = currentLocale.getLanguage();
				if(currentLang != null && currentLang.length() > 0) {
					Integer langId = LanguageLookup.findLanguageIdByCode(currentLang);
					if(langId != null) {
						AppConstants.languageId = langId;
					} else {
						AppConstants.languageId = 0;
					}
				} else {
					AppConstants.languageId = 0;
				}
			}
	    }
	    
	    rootLayout = (RelativeLayout)findViewById(R.id.ewa_rl_fone);    
	    stockListLayout = (LinearLayout)findViewById(R.id.ewa_ll_vert_1);        //holds the quote views
	    pullToRefreshScroll = (PullToRefreshScrollView) findViewById(R.id.ewa_sl_1);
	    headerView = (TextView) findViewById(R.id.ewa_tv_head);             //upper bar
	    dateRefreshView = (TextView) findViewById(R.id.ewa_tv_date_refresh);
	    loadingImage = (ImageView)findViewById(R.id.ewa_img_loading);
	    sortButton = (Button) findViewById(R.id.ewa_btn_sort);
	    LinearLayout adContainer = (LinearLayout)findViewById(R.id.ewa_ad);
	    
	    // Mode 0 places a banner ad in its container; any other mode hides the container and gives
	    // the main layout a 50dp bottom margin instead.
	    if(AppConstants.marketUrlMode == 0) {
		    adView = new AdView(this, AdSize.BANNER, AppConstants.appKey);
		    adContainer.addView(adView);
		    adView.loadAd(new AdRequest());
	    } else {
		    adContainer.setVisibility(View.INVISIBLE);
		    adContainer.setVisibility(View.GONE);
		    LayoutParams adParms = new RelativeLayout.LayoutParams(
		    		LayoutParams.MATCH_PARENT,
		    		LayoutParams.MATCH_PARENT);
		    adParms.setMargins(0, 0, 0, (int)ScreenUtils.dpToPixelsFloat(50, EasyStockActivity.this));
		    ((LinearLayout)findViewById(R.id.ewa_ll_main)).setLayoutParams(adParms);
	    }

	    ((Button) findViewById(R.id.ewa_btn_1)).setOnClickListener(new AddStockClickListener(this));
	    
	    ((Button) findViewById(R.id.ewa_btn_2)).setOnClickListener(new OpenInfoClickListener(this));
	    
	    sortButton.setOnClickListener(new EditModeToggleClickListener(this));
	    
	    pullToRefreshScroll.getRefreshableView().setOnTouchListener(new StockListTouchListener(this));
	    
	    pullToRefreshScroll.setOnRefreshListener(new EasyStockRefreshListener(this));
	    
	    dateFormat = android.text.format.DateFormat.getMediumDateFormat(this);
	    timeFormat = android.text.format.DateFormat.getTimeFormat(this);

	    updateButton = new Button(this);
	    updateButton.setOnClickListener(new EasyStockRefreshClickListener(this));
	    
	    // On a first start with no stored stocks, five default symbols with company names are
	    // inserted and reloaded, and a first-start setting is saved with value 0.
	    if(AppConstants.firstStart != null && AppConstants.firstStart) {
			if(AppConstants.savedStocks == null || AppConstants.savedStocks.size() == 0) {
				List stockList = new ArrayList();
					Stock googleStock = new Stock();
					googleStock.setSymbol("GOOG");
					googleStock.setCompany("Google Inc");
					stockList.add(googleStock);
					Stock ibmStock = new Stock();
					ibmStock.setSymbol("IBM");
					ibmStock.setCompany("International Business Machines Corp.");
					stockList.add(ibmStock);
					Stock oracleStock = new Stock();
					oracleStock.setSymbol("ORCL");
					oracleStock.setCompany("Oracle Corporation");
					stockList.add(oracleStock);
					Stock ciscoStock = new Stock();
					ciscoStock.setSymbol("CSCO");
					ciscoStock.setCompany("Cisco Systems, Inc.");
					stockList.add(ciscoStock);
					Stock microsoftStock = new Stock();
					microsoftStock.setSymbol("MSFT");
					microsoftStock.setCompany("Microsoft Corporation");
					stockList.add(microsoftStock);
				 StockDao.insertStocks(stockList, this);
				StockDao.loadStocks(this);
				
				Threshold startThreshold = new Threshold();
				startThreshold.setKind(SettingKind.KIND_FIRST_START.getValue());
				startThreshold.setValue(0);
				SettingDbOps.saveSetting(startThreshold, this);
			}
	    }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Boolean result = false;
		
		// super.onKeyDown is not called for the back key, so the default back handling is skipped
		// here.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first leaves edit mode by clicking the sort button, whose listener toggles the
			// mode; only outside edit mode does it open the exit dialog.
			if(editMode) {
				sortButton.performClick();
				result = false;
			} else {
				exitDialogShown = true;
				LayoutInflater inflater = LayoutInflater.from(this);
				View dialogView = inflater.inflate(R.layout.view_exit, null);
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
				dialogBuilder.setOnKeyListener(new ExitKeyListener(this));
				dialogBuilder.setView(dialogView);
				AlertDialog dialog = dialogBuilder.create();
				// The dialog is shown before its text and buttons are filled, and its window size
				// is set last, after show().
				dialog.show();
				((TextView)dialogView.findViewById(R.id.ve_tv_question)).setText(getString(R.string.question_exit));
				Button dialogOk = (Button)dialogView.findViewById(R.id.ve_btn_ok);
				dialogOk.setOnClickListener(new ExitDialogConfirmListener(this, dialog));
				Button dialogCancel = (Button)dialogView.findViewById(R.id.ve_btn_cancel);
				dialogCancel.setOnClickListener(new DismissExitDialogListener(this, dialog));
				// The height is 1.78 times 100dp, so about 178dp.
				dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, (int)(1.78 * AppConstants.dp100));
				result = false;
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}

	/**
	 * Reloads conditions and settings, then matches each card's symbol against AppConstants.quotes. Cards
	 * with no symbol or no matching quote keep their current contents. Errors are logged and the
	 * method still returns true.
	 */
	final boolean applyQuotes() {
		Boolean returnValue = true;
		// Conditions and settings are reloaded first so each card applies current values when it
		// receives its quote.
		StockConditionDbOps.loadStockConditions(this);
		SettingDbOps.loadSettings(this);
		try {
	     	Iterator iter = stockItems.iterator();
	     	while(iter.hasNext()) {
	     		QuoteCard card = (QuoteCard)iter.next();
	     		if(card == null || card.getItem() == null || card.getItem().getSymbol() == null) continue;
	     		StockQuote q = StockFinder.findBySymbol(card.getItem().getSymbol(), AppConstants.quotes);
	     		if(q == null) continue;
	     		card.setQuote(q);
	     	}
		} catch (Exception e) {
			Log.e(logTag, "e-455 = " + e.toString());
		}
		
		// The refresh label changes only when a last update time exists, showing the medium date
		// and then the time in the device's formats.
		if(AppConstants.lastUpdate != null) {
			dateRefreshView.setText(dateFormat.format(AppConstants.lastUpdate) + " " + timeFormat.format(AppConstants.lastUpdate));
		}
		
		return returnValue;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		ScreenUtils.storeDisplaySize(this);		
		
		Boolean refresh = true;
		
		showProgress(); 	//shows "loading..."  in the center of the screen
		
		// The locale is applied before any text is read, so the header and the dialogs below use
		// the chosen language.
		ScreenUtils.applyLocale(EasyStockActivity.this);  //apply locale to resources
		
		headerView.setText(getResources().getString(R.string.app_name));  //top bar text
		
		// A resume always starts outside edit mode; clicking the sort button reuses its toggle
		// logic.
		if(editMode) {
			sortButton.performClick();
		}
		sortButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_menu_strelka), null, null); //reset sort button to display arrows
		
		// Only QuoteCard children are removed, other children stay; after a removal the next child
		// moves into index i, so i is decremented to check that index again.
		for (int i = 0; i < stockListLayout.getChildCount(); i++) {  //remove all quotecards that may be left
			if((stockListLayout.getChildAt(i) == null) || !(stockListLayout.getChildAt(i) instanceof QuoteCard)) continue;
			stockListLayout.removeViewAt(i);
			i--;
		}
		
		StockDao.loadStocks(this);
		List inputList = AppConstants.savedStocks;
		List stockCopies = null;
		// Cards get fresh Stock copies holding id, company, symbol and position, so a card's Stock
		// is a separate object from the one in savedStocks.
		if(inputList != null) {  //copy the list of Stock from savedStocks and store in stockCopies
			stockCopies = new ArrayList();
			Iterator iter = inputList.iterator();
			while(iter.hasNext()) {
				Stock stockCopy = null;
				Stock item = (Stock)iter.next();
				if(item != null) {
					stockCopy = new Stock();
					stockCopy.setStockId(item.getStockId());
					stockCopy.setCompany(item.getCompany());
					stockCopy.setSymbol(item.getSymbol());
					stockCopy.setPosition(item.getPosition());
				}
				if(stockCopy != null) {
					stockCopies.add(stockCopy);
				}
			}
		}
		
		// The copies are ordered with ItemDateComparator before the cards are built, so that
		// ordering decides the initial card order.
		Collections.sort(stockCopies, new ItemDateComparator(this));
		
		stockItems = new ArrayList();
		
		Iterator iter = stockCopies.iterator();
		while(iter.hasNext()) {  //draw a quotecard view for each stock
			Stock item = (Stock)iter.next();
			// Stocks without a symbol get no card.
			if(item == null || item.getSymbol() == null)
				continue;
			
			QuoteCard rowItem = new QuoteCard(this, item);  //new QuoteCard for each stock in stockCopies
			rowItem.setSortVisible(editMode);
			rowItem.setOnClickListener(new ItemClickListener(this, item));
			rowItem.setOnLongClickListener(new EasyStockLongClickListener(this));
			rowItem.setOnTouchListener(new StockRowTouchListener(this, rowItem));
			// Click state follows editMode, so cards built while in edit mode are not clickable.
			rowItem.setClickable(!editMode);
			rowItem.setLongClickable(!editMode);
			stockListLayout.addView(rowItem);
			stockItems.add(rowItem);
			
			rowItem.setMinimumHeight(AppConstants.dp40);
			rowItem.setPadding(0, AppConstants.dp5, 0, AppConstants.dp5);
		}
		
		// The loading dialog is closed before the quotes are applied and the network refresh
		// starts.
		hideProgress();   //remove loading display at center of screen (if its still there)
		
		applyQuotes(); 		//apply data to quotecards
		
		// refresh is always true here, so every resume starts a quote refresh.
		if(refresh) startRefresh();  //hit servers to get new quotes
		
		// The count is checked before it is decremented. With defaultCount 3, resumes see 3, 2 and
		// 1, the fourth sees 0 and shows the dialog, and the count is reset to 3 and then lowered
		// to 2, so the prompt appears on every fourth resume.
		if(AppConstants.ratingAnswered != null && !AppConstants.ratingAnswered) {
			if(ratingPromptCount.equals(0)) {
				ratingPromptCount = AppConstants.defaultCount;
				AlertDialog.Builder ratingDialogBuilder = new AlertDialog.Builder(EasyStockActivity.this);
					ratingDialogBuilder.setMessage(getResources().getString(R.string.a_m_05));
					ratingDialogBuilder.setCancelable(true);
					ratingDialogBuilder.setPositiveButton(getResources().getString(R.string.a_m_06), new RateAppClickListener(this));
					ratingDialogBuilder.setNeutralButton(getResources().getString(R.string.a_m_07), new RateLaterClickListener(this));
					ratingDialogBuilder.setNegativeButton(getResources().getString(R.string.a_m_08), new CancelDialogClickListener(this));
				AlertDialog ratingDialog = ratingDialogBuilder.create();
				ratingDialog.show();
			}
			ratingPromptCount -= 1;
		}
		
		if(adView != null)
			adView.loadAd(new AdRequest());
	}
	
	final void showProgress() {
		// Any dialog already open is dismissed first, so repeated calls never stack loading
		// dialogs.
		hideProgress();
		
		progressDialog = ProgressDialog.show(EasyStockActivity.this, "", getResources().getString(R.string.loading), true);
		
		progressDialog.setCancelable(true);
		progressDialog.show();
	}
	
	/**
	 * Dismisses the loading dialog if one is open and clears the field, so repeated calls do
	 * nothing.
	 */
	private void hideProgress() {
		if(progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}
	
	final void startRefresh() {    			//refresh the list of items
		// Ends the pull-to-refresh gesture right away; the spinning loading image marks the
		// refresh from here on.
		pullToRefreshScroll.onRefreshComplete();
		Animation refreshAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);  //create a spin animation
		loadingImage.startAnimation(refreshAnim);				//animate refresh icon
		loadingImage.setVisibility(View.VISIBLE);
		// Edit mode is turned off directly here rather than through the sort button: the arrow
		// icon is restored and each card's sort handle and click states are reset.
		if(editMode) {
			editMode = false;
			sortButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_menu_strelka), null, null);
			for (int i = 0; i < stockListLayout.getChildCount(); i++) {
				if((stockListLayout.getChildAt(i) == null) || !(stockListLayout.getChildAt(i) instanceof QuoteCard)) continue;
				QuoteCard rowItem = (QuoteCard)stockListLayout.getChildAt(i);
				rowItem.setSortVisible(editMode);
				rowItem.setClickable(!editMode);
				rowItem.setLongClickable(!editMode);
			}
		}
		try {
			// The task receives updateButton, which carries the refresh click listener, and
			// loadingImage to animate while quotes load.
			CurrencyTableTask task = new CurrencyTableTask(this, updateButton, loadingImage);
			task.execute();
		} catch (Exception e) {
			Log.e(logTag, "e-401 = " + e.toString());
		}
	}
	
	public final void handleDragTouch(MotionEvent event) {
		switch(event.getAction()) {
		// Records where the finger went down; each move is measured from this point.
		case MotionEvent.ACTION_DOWN :
			dragStartY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE :
			if(dragIndex == null || dragItem == null) break;
			// The card moves one slot each time the finger travels 40dp past the baseline, and the
			// baseline is then reset to the finger. At density 1.5, 40dp is 60px, so going from
			// 500 to 545 does nothing and going to 561 moves the card down one slot.
			float moveDiff = event.getRawY() - dragStartY;
			if(moveDiff > ScreenUtils.dpToPixels(40, this)) {
				// The bounds check counts every child of stockListLayout, including any that are
				// not QuoteCards.
				if(dragIndex + 1 < stockListLayout.getChildCount()) {
					stockListLayout.removeViewAt(dragIndex);
					stockListLayout.addView(dragItem, dragIndex + 1);
					dragIndex = dragIndex + 1;
					dragStartY = event.getRawY();
				}
			} else if(moveDiff < -ScreenUtils.dpToPixels(40, this)) {
				if(dragIndex - 1 >= 0) {
					stockListLayout.removeViewAt(dragIndex);
					stockListLayout.addView(dragItem, dragIndex - 1);
					dragIndex = dragIndex - 1;
					dragStartY = event.getRawY();
				}
			}
			// The floating copy is created and animated only once per drag and reused for later
			// moves.
			if(dragPlaceholder == null) {
				dragPlaceholder = new QuoteCard(this, dragItem.getItem());
				rootLayout.addView(dragPlaceholder);
				Animation visual = AnimationUtils.loadAnimation(this, R.animator.alpha);
				dragPlaceholder.startAnimation(visual);
			}
			LayoutParams layoutParms = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// The copy is centered on the finger and kept on screen: with a 100px card, a finger
			// at 300 gives a top margin of 250, a finger at 30 gives -20, which is raised to 0,
			// and on an 800px display the margin can be at most 700.
			Integer topMargin = (int)event.getRawY() - (dragPlaceholder.getHeight() / 2);
			if(topMargin < 0) topMargin = 0;
			int wiggleRoom = (AppConstants.displayHeight - dragPlaceholder.getHeight());
			topMargin = topMargin < wiggleRoom ? topMargin : wiggleRoom;
			layoutParms.setMargins(0, topMargin, 0, 0);
			dragPlaceholder.setLayoutParams(layoutParms);
			break;
		case MotionEvent.ACTION_CANCEL :
			// A cancelled gesture is turned into a release and falls through, so it also ends the
			// drag and saves positions.
			event.setAction(MotionEvent.ACTION_UP);
		case MotionEvent.ACTION_UP :
			// Clearing the drag fields makes later moves do nothing until a new drag sets them
			// again.
			dragItem = null;
			dragIndex = null;
			if(dragPlaceholder != null) {
				dragPlaceholder.clearAnimation();
				rootLayout.removeView(dragPlaceholder);
				dragPlaceholder = null;
			}
			List saveList = new ArrayList();
			for (int i = 0; i < stockListLayout.getChildCount(); i++) {
				if((stockListLayout.getChildAt(i) == null) || !(stockListLayout.getChildAt(i) instanceof QuoteCard)) continue;
				QuoteCard rowItem = (QuoteCard)stockListLayout.getChildAt(i);
				rowItem.setSortVisible(false);
				Stock saveRow = rowItem.getItem();
				if(saveRow == null) continue;
				// Each card's position becomes its child index in stockListLayout, so non-card
				// children before it shift the saved numbers.
				saveRow.setPosition(i);
				saveList.add(saveRow);
			}
			// Every card's Stock is written back, including cards that did not move.
			StockDao.updateStockPositions(saveList, this);
			break;
		}
	}
}

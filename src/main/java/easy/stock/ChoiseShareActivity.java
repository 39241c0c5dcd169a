/*
 * Screen for choosing stocks, built into a single panel. Candidate stocks from shareItems appear
 * first as rows with add buttons, then the saved stocks in AppConstants.savedStocks as rows with
 * remove buttons. onResume triggers reloadPanels, which rebuilds the panel from scratch behind a
 * progress dialog. Depending on AppConstants.marketUrlMode, the screen either shows a banner ad or
 * drops the ad area and reserves bottom space. The Back key is routed through the close button's
 * listener.
 */
package easy.stock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import easy.stock.database.StockDao;
import easy.stock.model.Stock;
import easy.stock.view.QuoteRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ChoiseShareActivity extends Activity {

	//COMPONENTS
	private LinearLayout addPanel;
	EditText searchEdit;
	Button actionButton;
	Button searchButton;
	private Button secondaryButton;
	private Button infoButton;
	private Button clearButton;
	private ProgressDialog pd;
	ImageView loadingImage;
	TextView refreshText;
	TextView errorText;
	//DATA
	List shareItems;
	String logTag = "ChoiseShareActivity";
	
	/**
	 * Stays null when no banner is shown, so onResume must check it before loading an ad.
	 */
	private AdView adView;
	
	/**
	 * Dismisses any open dialog first so that pd refers to the only one. The dialog is cancelable,
	 * so the user can close it before loading ends.
	 */
	final void showProgress() { 
		  dismissProgress();
		  pd = ProgressDialog.show( 
		    this,  
		    "", 
		    this.getResources().getString(R.string.loading),  
		    true);   
		  pd.setCancelable(true);
		  pd.show(); 
		
	}
	/**
	 * Setting pd to null lets a later call skip a dialog that is already dismissed. With no dialog
	 * open, only the field is reset.
	 */
	private void dismissProgress() {
		if(pd!=null){
			pd.dismiss();
		}
		pd = null;
	}
	
	/**
	 * The panel ends up in this order: add heading, add rows, remove heading, remove rows. Passing
	 * true first reloads stocks from StockDao before building.
	 */
	public final void reloadPanels(Boolean isReloadsStocks){
		try{
			showProgress();
			if(isReloadsStocks){
		    	StockDao.loadStocks(this);
		    }
			ScreenUtils.applyLocale(this);
			addPanel.removeAllViews();
			int totalStocksToAdd = 0;
			QuoteRow addRow = null;
			QuoteRow firstAddRow = null;
			QuoteRow lastAddRow = null;
			if(shareItems!=null){
				for(Iterator iter = shareItems.iterator(); iter.hasNext();){
					final Stock share = (Stock) iter.next();
					// A stock is offered for adding only if it has a symbol and its id is null or
					// not negative. A negative id leaves it out.
					if(share != null && share.getSymbol() != null && (share.getStockId() == null || share.getStockId()>=0)){
						addRow = new QuoteRow(this, share);
						addRow.actionButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_menu_add_3, 0, 0);
						addRow.actionButton.setOnClickListener(new StockRowToggleClickListener(this, addRow));
						addRow.setBackgroundResource(R.drawable.fone_panel_operation_center_3);
						addRow.setPadding(AppConstants.dp15, 0, AppConstants.dp15, 0);
						// For rows A, B, C this leaves first = A and last = C; B is overwritten.
						// With a single row, last stays null, which the count == 1 branch below
						// handles.
						if(firstAddRow==null){
							firstAddRow = addRow;
						}else{
							lastAddRow = addRow;
						}
						totalStocksToAdd++;
						addPanel.addView(addRow);
					}
				}
			}
			//formatting first and last add rows . has to be done afterwards since it is not known which one will be the last one in the for
			if(totalStocksToAdd==1 && firstAddRow != null){
				// A lone row gets the standalone background with the dp5 padding on both top and
				// bottom.
				firstAddRow.setBackgroundResource(R.drawable.fone_panel_operation_3);
				firstAddRow.setPadding(AppConstants.dp15, AppConstants.dp5, AppConstants.dp15, AppConstants.dp5);
			}else{
				if(firstAddRow != null){
					firstAddRow.setBackgroundResource(R.drawable.fone_panel_operation_top_3);
					firstAddRow.setPadding(AppConstants.dp15, AppConstants.dp5, AppConstants.dp15, 0);
				}
				if(lastAddRow != null){
					lastAddRow.setBackgroundResource(R.drawable.fone_panel_operation_bottom_3);
					lastAddRow.setPadding(AppConstants.dp15, 0, AppConstants.dp15, AppConstants.dp5);
				}
			}
			if(totalStocksToAdd>0){
				TextView desc_add = new TextView(this);
				desc_add.setText(this.getResources().getString(R.string.csa_07));
				desc_add.setPadding(AppConstants.dp10, AppConstants.dp5, 0, 0);
				desc_add.setTextColor(this.getResources().getColor(R.color.dark_color));
				// Index 0 puts this heading above the add rows even though it is created after
				// them.
				addPanel.addView(desc_add, 0);
			}
			// The heading depends on the list size, not on how many rows pass the filter below.
			if(AppConstants.savedStocks.size()>0){
				TextView desc_remove = new TextView(this);
				desc_remove.setText(this.getResources().getString(R.string.csa_06));
				desc_remove.setPadding(AppConstants.dp10, AppConstants.dp5, 0, 0);
				desc_remove.setTextColor(this.getResources().getColor(R.color.dark_color));
				addPanel.addView(desc_remove);
			}
			//order saved stocks
			Collections.sort(AppConstants.savedStocks, new StockItemComparator(this));
			Collections.reverse(AppConstants.savedStocks);
			//iterate
			int totalStocksToRemove = 0;
			QuoteRow removeRow = null;
			QuoteRow firstRemoveRow = null;
			QuoteRow lastRemoveRow = null;
			for(Iterator iter = AppConstants.savedStocks.iterator(); iter.hasNext();){
				final Stock share = (Stock) iter.next();
				// Unlike add rows, remove rows need a non-null stock id.
				if(share != null && share.getSymbol() != null && share.getStockId() != null){
					removeRow = new QuoteRow(this, share);
					removeRow.actionButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_menu_remove_3, 0, 0);
					removeRow.actionButton.setOnClickListener(new ShareToggleListener(this, share, removeRow));
					removeRow.setBackgroundResource(R.drawable.fone_panel_operation_center_3);
					removeRow.setPadding(AppConstants.dp15, 0, AppConstants.dp15, 0);
					if(firstRemoveRow==null){
						firstRemoveRow = removeRow;
					}else{
						lastRemoveRow = removeRow;
					}
					totalStocksToRemove++;
					addPanel.addView(removeRow);
				}
			}
			//format first and last of the remove stock list
			if(totalStocksToRemove==1 && firstRemoveRow != null){
				firstRemoveRow.setBackgroundResource(R.drawable.fone_panel_operation_3);
				firstRemoveRow.setPadding(AppConstants.dp15, AppConstants.dp5, AppConstants.dp15, AppConstants.dp5);
			}else{
				if(firstRemoveRow != null){
					firstRemoveRow.setBackgroundResource(R.drawable.fone_panel_operation_top_3);
					firstRemoveRow.setPadding(AppConstants.dp15, AppConstants.dp5, AppConstants.dp15, 0);
				}
				if(lastRemoveRow != null){
					lastRemoveRow.setBackgroundResource(R.drawable.fone_panel_operation_bottom_3);
					lastRemoveRow.setPadding(AppConstants.dp15, 0, AppConstants.dp15, AppConstants.dp5);
				}
			}
			// Dismissed here only on success; on failure the catch block handles it.
			dismissProgress();
		}catch(Exception e){
			Log.e(logTag , "e-384 = " + e.toString());
			// One retry with the stocks reloaded; if a pass that reloaded them fails too, only the
			// progress dialog is dropped.
			if(isReloadsStocks){
				dismissProgress();
			}else{
				// The retry calls showProgress again, which closes the current dialog before
				// opening a new one.
				reloadPanels(true);
			}
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choise_share);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		this.searchEdit = (EditText)findViewById(R.id.cc_et_search);
		this.addPanel  = (LinearLayout)findViewById(R.id.cc_ll_panel_add);
		// Created in code rather than found in the layout, so it is not placed in this screen's
		// view tree here.
		this.actionButton = new Button(this);
		this.infoButton = (Button)findViewById(R.id.cc_btn_info);
		this.loadingImage = (ImageView)findViewById(R.id.cc_img_loading);
		this.refreshText = (TextView)findViewById(R.id.cc_tv_refresh);
		this.clearButton = (Button)findViewById(R.id.cc_btn_search_clear);
		this.searchButton = (Button)findViewById(R.id.cc_btn_search);
		this.errorText = (TextView)findViewById(R.id.cc_tv_error);
		
		final LinearLayout layoutAd = (LinearLayout)findViewById(R.id.cc_ad);
		// Mode 0 shows a banner. Any other value hides the ad container and gives the main layout
		// a 50 dp bottom margin instead.
		if(AppConstants.marketUrlMode == 0){
	    	//add banner ad
	    	adView = new AdView(this, AdSize.BANNER, AppConstants.appKey); 
	    	layoutAd.addView(adView);
	        //request ad
			adView.loadAd(new AdRequest());
		}else{
			//remove ad and add space to the bottom
		    layoutAd.setVisibility(View.INVISIBLE);
		    // GONE is the final state, so the container takes no layout space.
		    layoutAd.setVisibility(View.GONE);
		    RelativeLayout.LayoutParams paramsMilDroid = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
		    int pixels = (int)ScreenUtils.dpToPixelsFloat(50, this);
		    paramsMilDroid.setMargins(0, 0, 0, pixels);
		    LinearLayout milBackPanel = (LinearLayout)findViewById(R.id.cc_ll_main);
	        milBackPanel.setLayoutParams(paramsMilDroid);
		}
		
		this.searchEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		this.searchEdit.setOnKeyListener(new EnterKeyListener(this));
		this.searchEdit.setOnEditorActionListener(new ShareSearchEditorListener(this));
		this.clearButton.setOnClickListener(new ClearSearchClickListener(this));
		this.secondaryButton = (Button)findViewById(R.id.cc_btn_2);
		this.secondaryButton.setOnClickListener(new ShareCloseClickListener(this));
		this.infoButton.setOnClickListener(new StockInfoDialogClickListener(this));
		this.actionButton.setOnClickListener(new ShareToggleClickListener(this));
		this.searchButton.setOnClickListener(new ShareSearchClickListener(this));
		// Starts empty, so the first reloadPanels from onResume shows only the saved stocks.
		this.shareItems = new ArrayList();
	}
	/**
	 * Back is consumed and routed through the close button, so both close the screen the same way;
	 * other keys get the default handling.
	 */
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	     if (keyCode == KeyEvent.KEYCODE_BACK) {
		   this.secondaryButton.performClick();
		   return true;
	     }else{
	        return super.onKeyDown(keyCode, event);
	     }
	 }
	/**
	 * Display size is stored before the rebuild. reloadPanels(false) reuses the loaded stocks and
	 * reloads them only after a failure. The banner requests a new ad on every resume, so the
	 * first resume after onCreate loads a second one.
	 */
	@Override
    protected void onResume() {
		super.onResume();
		ScreenUtils.storeDisplaySize(this);
		reloadPanels(false);
		//request ad
		if(adView != null){
			adView.loadAd(new AdRequest());
		}
	}
	@Override
	protected void onStop(){
		super.onStop();
		// Closes any progress dialog left open when the activity is no longer visible.
		dismissProgress();
	}
	
	
}

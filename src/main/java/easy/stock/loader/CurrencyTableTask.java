/*
 * Refreshes every saved stock's quote in the background and rewrites the stored stock conditions
 * and last-update time. loadCurrencyTable walks AppConstants.savedStocks, downloads and parses
 * each symbol's quote from the finance XML feed, and collects those that have a company name. If
 * at least one quote arrived, it deletes the rows of matching entries in AppConstants.quotes,
 * saves the new quotes and replaces the last-update setting. onPostExecute then clicks the button
 * and hides the progress image. The task's result is always null.
 */
package easy.stock.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import easy.stock.AppConstants;
import easy.stock.Language;
import easy.stock.LanguageLookup;
import easy.stock.database.SettingDbOps;
import easy.stock.database.StockConditionDbOps;
import easy.stock.lookup.StockFinder;
import easy.stock.model.SettingKind;
import easy.stock.model.Stock;
import easy.stock.model.StockQuote;
import easy.stock.model.StockXmlHandler;
import easy.stock.model.Threshold;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class CurrencyTableTask
  extends AsyncTask
{
  private static String TAG = "Stock_currency_table";
  private Button button = null;
  private Context context = null;
  private ImageView imageView = null;
  
  public CurrencyTableTask(Context context, Button button, ImageView imageView)
  {
    this.context = context;
    this.button = button;
    this.imageView = imageView;
  }
  
  /**
   * Errors are handled per stock: a failed download or parse is logged and the loop moves on, so
   * one bad symbol does not stop the others.
   */
  private List loadCurrencyTable()
  {
    List newQuotes = null;
    if ((AppConstants.savedStocks != null) && (AppConstants.savedStocks.size() != 0))
    {
      Language language = LanguageLookup.findLanguage(AppConstants.languageId);
      Iterator iter = AppConstants.savedStocks.iterator();
      while (iter.hasNext())
      {
        Stock stock = (Stock)iter.next();
        if ((stock != null) && (stock.getSymbol() != null)) {
          try
          {
          	StringBuilder url = new StringBuilder();
          	url.append(AppConstants.googleFinanceUrl);
          	url.append(stock.getSymbol());
          	url.append(AppConstants.languageParam);
          	url.append(language.getCode());
          	url.append(AppConstants.encodingParam);
            // Spaces become %20 so a symbol containing them still yields a valid URL.
            URL xmlUrl = new URL(url.toString().replace(" ", "%20"));
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            XMLReader xr = spf.newSAXParser().getXMLReader();
            // Do not resolve external entities from the downloaded document
            try
            {
              xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
              xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (SAXException ignored) {}
            StockXmlHandler xmlHandler = new StockXmlHandler();
            xr.setContentHandler(xmlHandler);
            try (InputStream xmlStream = xmlUrl.openStream())
            {
              xr.parse(new InputSource(xmlStream));
            }
            StockQuote stockQuote = xmlHandler.getQuote();
            // Quotes without a company name are skipped. newQuotes is created only on the first
            // kept quote, so it stays null when none arrive and nothing in storage changes.
            if ((stockQuote.getCompany() != null) && (stockQuote.getCompany().length() > 0))
            {
              if (newQuotes == null) {
                newQuotes = new ArrayList();
              }
              newQuotes.add(stockQuote);
            }
          }
          catch (Exception e)
          {
            Log.e(TAG, "e = " + e.toString());
          }
        }
      }
      if (newQuotes != null)
      {
        // Old conditions are deleted only for quotes whose symbol matches an entry in AppConstants.quotes
        // that has an id.
        List oldIds = new ArrayList();
        if ((AppConstants.quotes != null) && (AppConstants.quotes.size() > 0))
        {
          Iterator quoteIter = newQuotes.iterator();
          while (quoteIter.hasNext())
          {
            StockQuote newQuote = (StockQuote)quoteIter.next();
            StockQuote oldQuote = StockFinder.findBySymbol(newQuote.getSymbol(), AppConstants.quotes);
            if ((oldQuote != null) && (oldQuote.getId() != null)) {
              oldIds.add(oldQuote.getId());
            }
          }
        }
        StockConditionDbOps.deleteStockConditions(oldIds, this.context);
        // The list returned by saveStockConditions is emptied at once and not used further.
        StockConditionDbOps.saveStockConditions(newQuotes, this.context).clear();
        Threshold lastUpdate = new Threshold();
        lastUpdate.setKind(SettingKind.KIND_LAST_UPDATE.getValue());
        // The label holds the current time as epoch milliseconds written in decimal text.
        lastUpdate.setLabel(String.valueOf(new Date().getTime()));
        // Deleting by kind before saving makes the new timestamp replace the previous one rather
        // than add another.
        SettingDbOps.deleteSetting(SettingKind.KIND_LAST_UPDATE.getValue(), this.context);
        SettingDbOps.saveSetting(lastUpdate, this.context);
      }
    }
    return null;
  }
  
  public final Object doInBackground(Object... params)
  {
    return loadCurrencyTable();
  }
  
  public final void onCancelled()
  {
    if (this.imageView != null)
    {
      this.imageView.clearAnimation();
      this.imageView.setVisibility(View.INVISIBLE);
    }
  }
  
  public final void onPostExecute(Object result)
  {
    // The button is clicked after every run, including one where no quote was fetched and storage
    // was left unchanged.
    if (this.button != null) {
      this.button.performClick();
    }
    if (this.imageView != null)
    {
      this.imageView.clearAnimation();
      this.imageView.setVisibility(View.INVISIBLE);
    }
  }
  
  public final void onPreExecute() {}
}

/*
 * Fetches one stock's quote from a finance XML feed in the background, stores it as a
 * stock-condition row and then refreshes the UI. loadRate builds the request URL from the stock
 * symbol and the current language code and parses the reply with StockXmlHandler. It replaces any
 * earlier row for the same symbol found in the shared AppConstants.quotes list and returns the new
 * row id. onPostExecute then clicks the given button and hides the progress image. Only when a row
 * was saved does it write the current date and time into dateView.
 */
package easy.stock.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import easy.stock.AppConstants;
import easy.stock.Language;
import easy.stock.LanguageLookup;
import easy.stock.database.StockConditionDbOps;
import easy.stock.lookup.StockFinder;
import easy.stock.model.Stock;
import easy.stock.model.StockQuote;
import easy.stock.model.StockXmlHandler;

import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class CurrencyRateTask
  extends AsyncTask
{
  private static String TAG = "Stock_currency_table_one";
  private Button button = null;
  private Context context = null;
  private ImageView imageView = null;
  private Stock item = null;
  private TextView dateView = null;
  
  public CurrencyRateTask(Context context, Stock item, Button button, ImageView imageView, TextView dateView)
  {
    this.context = context;
    this.button = button;
    this.imageView = imageView;
    this.item = item;
    this.dateView = dateView;
  }
  
  /**
   * Returns null when item or its symbol is null, when the quote has no company name, or on any
   * download or parse error. Otherwise it returns the id given by saveStockCondition.
   */
  private Long loadRate()
  {
    Long savedId = null;
    if ((this.item != null) && (this.item.getSymbol() != null))
    {
      Language language = LanguageLookup.findLanguage(AppConstants.languageId);
      StockQuote quote;
      try
      {
      	StringBuilder url = new StringBuilder();
      	url.append(AppConstants.googleFinanceUrl);
      	url.append(this.item.getSymbol());
      	url.append(AppConstants.languageParam);
      	url.append(language.getCode());
      	url.append(AppConstants.encodingParam);
        // Spaces in the symbol or parameters are percent-encoded so the URL stays valid, for
        // example a symbol "ABC DEF" becomes "ABC%20DEF".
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
        quote = xmlHandler.getQuote();
        // A quote without a company name is treated as not found and nothing is saved. If getQuote
        // returned null, the resulting exception is caught below and also leaves nothing saved.
        if ((quote.getCompany() == null) || (quote.getCompany().length() <= 0)) {
          return savedId;
        }
      }
      catch (Exception e)
      {
        Log.e(TAG, "e = " + e.toString());
        quote = null;
      }
      if (quote != null)
      {
        Integer stockId = null;
        if ((AppConstants.quotes != null) && (AppConstants.quotes.size() > 0))
        {
          // Only a quote whose symbol is already in AppConstants.quotes with an id has its old row removed
          // first; otherwise a new row is simply added.
          StockQuote oldQuote = StockFinder.findBySymbol(quote.getSymbol(), AppConstants.quotes);
          if ((oldQuote != null) && (oldQuote.getId() != null)) {
            stockId = oldQuote.getId();
          }
        }
        // Deleting the old row before saving makes the refreshed quote replace it rather than sit
        // beside it.
        if (stockId != null)
        {
          StockConditionDbOps.deleteStockCondition(stockId, this.context);
        }
        savedId = StockConditionDbOps.saveStockCondition(quote, this.context);
      }
    }
    return savedId;
  }
  
  public final Object doInBackground(Object... params)
  {
    return loadRate();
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
    Long savedId = (Long)result;
    // The button is clicked even when nothing was saved, so its handler runs after every completed
    // load.
    if (this.button != null) {
      this.button.performClick();
    }
    if (this.imageView != null)
    {
      this.imageView.clearAnimation();
      this.imageView.setVisibility(View.INVISIBLE);
    }
    if ((this.dateView != null) && (savedId != null))
    {
      DateFormat dateFormatter = android.text.format.DateFormat.getMediumDateFormat(this.context);
      DateFormat timeFormatter = android.text.format.DateFormat.getTimeFormat(this.context);
      this.dateView.setText(dateFormatter.format(new Date()) + " " + timeFormatter.format(new Date()));
    }
  }
  
  public final void onPreExecute() {}
}

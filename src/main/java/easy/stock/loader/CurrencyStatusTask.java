/*
 * Checks in the background whether the symbols in a list of stocks match real quotes that are not
 * already saved, and reports the outcome on screen. checkCurrencies downloads and parses each
 * stock's quote from the finance XML feed and compares it against AppConstants.savedStocks. On a
 * new match it copies the quoted symbol and company into the Stock object and clears its stock id.
 * onPostExecute turns the status code into a message in statusView, or on status 0 clicks the
 * button so its handler can act on the updated stock.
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
import easy.stock.R;
import easy.stock.lookup.ClickTracker;
import easy.stock.model.Stock;
import easy.stock.model.StockQuote;
import easy.stock.model.StockXmlHandler;

import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class CurrencyStatusTask
  extends AsyncTask
{
  private static String TAG = "Stock_currency_table";
  private Button button = null;
  private Context context = null;
  private ImageView imageView = null;
  private TextView statusView = null;
  private List items = null;
  private TextView textView = null;
  
  public CurrencyStatusTask(Context context, List items, Button button, ImageView imageView, TextView textView, TextView statusView)
  {
    this.context = context;
    this.button = button;
    this.imageView = imageView;
    this.textView = textView;
    this.items = items;
    this.statusView = statusView;
  }
  
  // Result: 0 = stock updated, 1 = quote not found, 2 = already saved, null = error or nothing to check
  private Integer checkCurrencies()
  {
    // Each stock overwrites status, so with several items the result reflects only the last one,
    // and a null or symbol-less last item gives null. Any exception inside the loop ends the whole
    // check with null.
    Integer status = null;
    Boolean exists = null;
    try
    {
      if ((this.items != null) && (this.items.size() != 0))
      {
        Language language = LanguageLookup.findLanguage(AppConstants.languageId);
        Iterator iter = this.items.iterator();
        while (iter.hasNext())
        {
          Stock stock = (Stock)iter.next();
          if ((stock != null) && (stock.getSymbol() != null))
          {
          	StringBuilder url = new StringBuilder();
          	url.append(AppConstants.googleFinanceUrl);
          	url.append(stock.getSymbol());
          	url.append(AppConstants.languageParam);
          	url.append(language.getCode());
          	url.append(AppConstants.encodingParam);
            // Spaces are encoded as %20 so symbols containing them still form a valid URL.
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
            // An empty or missing company name is treated as quote not found, giving status 1.
            if ((stockQuote == null) || (stockQuote.getCompany() == null) || (stockQuote.getCompany().length() == 0))
            {
              status = 1;
            }
            else
            {
              // A null answer from containsSymbol is treated as not saved.
              exists = ClickTracker.containsSymbol(stockQuote.getSymbol(), AppConstants.savedStocks);
              if (exists == null) {
                exists = false;
              }
              if (exists)
              {
                status = 2;
              }
              else
              {
                // The Stock object from the caller's list is changed in place, so the caller sees
                // the feed's symbol and company once the task ends.
                stock.setSymbol(stockQuote.getSymbol());
                stock.setCompany(stockQuote.getCompany());
                stock.setStockId(null);
                status = 0;
              }
            }
          }
          else
          {
            status = null;
          }
        }
      }
    }
    catch (Exception e)
    {
      Log.e(TAG, "ERROR! " + e.toString());
      status = null;
    }
    return status;
  }
  
  public final Object doInBackground(Object... params)
  {
    return checkCurrencies();
  }
  
  /**
   * Cancellation is shown as a connection error, so the user sees a message instead of a result.
   */
  public final void onCancelled()
  {
    if (this.statusView != null)
    {
      this.statusView.setText(this.context.getResources().getString(R.string.error_connect));
      this.statusView.setVisibility(View.VISIBLE);
    }
    if (this.imageView != null)
    {
      this.imageView.clearAnimation();
      this.imageView.setVisibility(View.INVISIBLE);
      this.textView.setVisibility(View.INVISIBLE);
    }
  }
  
  public final void onPostExecute(Object result)
  {
    Integer status = (Integer)result;
    // The progress image and its text are hidden for every outcome before the message is chosen.
    if (this.imageView != null)
    {
      this.imageView.clearAnimation();
      this.imageView.setVisibility(View.INVISIBLE);
      this.textView.setVisibility(View.INVISIBLE);
    }
    String message = null;
    if (status == null) {
      message = this.context.getResources().getString(R.string.csa_03);
    } else if (status.equals(1)) {
      message = this.context.getResources().getString(R.string.csa_04);
    } else if (status.equals(2)) {
      message = this.context.getResources().getString(R.string.csa_05);
    } else if (status.equals(0) && (this.button != null)) {
      this.button.performClick();
    }
    if ((message != null) && (this.statusView != null))
    {
      this.statusView.setText(message);
      this.statusView.setVisibility(View.VISIBLE);
    }
  }
  
  public final void onPreExecute() {}
}

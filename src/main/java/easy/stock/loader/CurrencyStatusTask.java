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

/**
 * Checks entered symbols against the quote service and, if they are valid and new, fills in their
 * details for saving.
 */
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
  
  public CurrencyStatusTask(Context paramContext, List paramList, Button paramButton, ImageView paramImageView, TextView paramTextView1, TextView paramTextView2)
  {
    this.context = paramContext;
    this.button = paramButton;
    this.imageView = paramImageView;
    this.textView = paramTextView1;
    this.items = paramList;
    this.statusView = paramTextView2;
  }
  
  // Result: 0 = stock updated, 1 = quote not found, 2 = already saved, null = error or nothing to check
  private Integer checkCurrencies()
  {
    Integer localObject = null;
    Boolean exists = null;
    try
    {
      if ((this.items != null) && (this.items.size() != 0))
      {
        Language l = LanguageLookup.findLanguage(AppConstants.languageId);
        Iterator localIterator = this.items.iterator();
        while (localIterator.hasNext())
        {
          Stock stock = (Stock)localIterator.next();
          if ((stock != null) && (stock.getSymbol() != null))
          {
          	StringBuilder url = new StringBuilder();
          	url.append(AppConstants.googleFinanceUrl);
          	url.append(stock.getSymbol());
          	url.append(AppConstants.languageParam);
          	url.append(l.getCode());
          	url.append(AppConstants.encodingParam);
            URL xlmUrl = new URL(url.toString().replace(" ", "%20"));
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
            try (InputStream xmlStream = xlmUrl.openStream())
            {
              xr.parse(new InputSource(xmlStream));
            }
            StockQuote stockQuote = xmlHandler.getQuote();
            if ((stockQuote == null) || (stockQuote.getCompany() == null) || (stockQuote.getCompany().length() == 0))
            {
              localObject = Integer.valueOf(1);
            }
            else
            {
              new ClickTracker();
              exists = ClickTracker.containsSymbol(stockQuote.getSymbol(), AppConstants.savedStocks);
              // A null answer from the lookup is treated as not saved.
              if (exists == null) {
                exists = Boolean.valueOf(false);
              }
              if (exists.booleanValue())
              {
                localObject = Integer.valueOf(2);
              }
              else
              {
                // The passed-in Stock is changed in place; clearing the id marks it as a new
                // entry.
                stock.setSymbol(stockQuote.getSymbol());
                stock.setCompany(stockQuote.getCompany());
                stock.setStockId((Integer) null);
                localObject = Integer.valueOf(0);
              }
            }
          }
          else
          {
            localObject = null;
          }
        }
      }
    }
    catch (Exception e)
    {
      Log.e(TAG, "ERROR! " + e.toString());
      localObject = null;
    }
    return localObject;
  }
  
  public final Object doInBackground(Object... arrayOfObjects)
  {
    return checkCurrencies();
  }
  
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
      this.imageView.setVisibility(4);
      // textView is touched only when imageView is set and is assumed to be non-null then.
      this.textView.setVisibility(4);
    }
  }
  
  public final void onPostExecute(Object resultObject)
  {
    Integer localResultObject = (Integer)resultObject;
    if (this.imageView != null)
    {
      this.imageView.clearAnimation();
      this.imageView.setVisibility(4);
      this.textView.setVisibility(4);
    }
    String localObject = null;
    if (localResultObject == null) {
      localObject = this.context.getResources().getString(R.string.csa_03);
    } else if (localResultObject.equals(Integer.valueOf(1))) {
      localObject = this.context.getResources().getString(R.string.csa_04);
    } else if (localResultObject.equals(Integer.valueOf(2))) {
      localObject = this.context.getResources().getString(R.string.csa_05);
    } else if (localResultObject.equals(Integer.valueOf(0)) && (this.button != null)) {
      this.button.performClick();
    }
    if ((localObject != null) && (this.statusView != null))
    {
      this.statusView.setText(localObject);
      this.statusView.setVisibility(View.VISIBLE);
    }
  }
  
  public final void onPreExecute() {}
}

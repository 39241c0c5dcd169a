/*
 * Downloads an image over HTTP on a background thread and shows it in an ImageView on the UI
 * thread. doInBackground runs loadImage, and its Drawable, or null on any failure, reaches
 * onPostExecute. onPostExecute stops any running animation, sets FIT_CENTER scaling and puts the
 * image into the view. Cancellation instead clears the view's image.
 */
package easy.stock.loader;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ChartImageTask
  extends AsyncTask
{
  private static String TAG = "Stock_condition_chart_2";
  private ImageView imageView = null;
  private ImageView fallbackView = null;
  private String url;
  
  public ChartImageTask(String url, ImageView imageView)
  {
    this.url = url;
    this.imageView = imageView;
    this.fallbackView = null;
  }
  
  /**
   * Returns null when url is null, when the response is null, or when any exception is thrown (it
   * is logged), so the caller gets an empty image rather than an error.
   */
  private Drawable loadImage()
  {
    Drawable dr = null;
    try
    {
			if (this.url != null)
			{
			  HttpResponse response = new DefaultHttpClient().execute(new HttpGet(this.url));
			  if (response != null)
			  {
			    InputStream is = response.getEntity().getContent();
			    // The stream is closed only after the Drawable has been created from it, since
			    // closing first would leave nothing to decode.
			    Drawable loaded = Drawable.createFromStream(is, "src");
			    if (is != null) {
			      is.close();
			    }
			    dr = loaded;
			  }
			}
    }
    catch (Exception e)
    {
      Log.e(TAG, "e-925 = " + e.toString());
      e.printStackTrace();
    }
    return dr;
  }
  
  public final Object doInBackground(Object... params)
  {
    return loadImage();
  }
  
  /**
   * Leaves the image view blank rather than keeping whatever it showed before the load.
   */
  public final void onCancelled()
  {
    if (this.imageView != null)
    {
      this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      this.imageView.clearAnimation();
      this.imageView.setImageDrawable(null);
    }
    if (this.fallbackView != null)
    {
      this.fallbackView.clearAnimation();
      // INVISIBLE keeps the view's layout space.
      this.fallbackView.setVisibility(View.INVISIBLE);
    }
  }
  
  public final void onPostExecute(Object result)
  {
    Drawable drawable = (Drawable)result;
    if (this.imageView != null)
    {
      this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      this.imageView.clearAnimation();
      this.imageView.setImageDrawable(drawable);
    }
    if (this.fallbackView != null)
    {
      this.fallbackView.clearAnimation();
      this.fallbackView.setVisibility(View.INVISIBLE);
    }
  }
  
  public final void onPreExecute() {}
}

/*
 * Concrete BaseTheme that decodes bitmaps at their stored pixel size, marks them with DENSITY_NONE
 * so drawing does not rescale them by screen density, and turns off overscroll effects on the
 * scroll and web views it creates. The base constructor already calls decodeStreamBitmap from here
 * before dpi is replaced with the display's real densityDpi.
 */
package com.obvora.graphics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;

import com.obvora.widget.LockableScrollView;

import java.io.InputStream;
import java.util.Timer;

public class DefaultTheme extends BaseTheme
{
  public DefaultTheme(Activity activity, Timer timer, Size screenSize)
  {
    super(activity, timer, screenSize);
    
    dpi = activity.getResources().getDisplayMetrics().densityDpi; 
  }
  
  @Override
  public Bitmap createBitmap(int width, int height, Bitmap.Config config)
  {
    Bitmap result;
    
    result = Bitmap.createBitmap(width, height, config);
    
    // DENSITY_NONE makes canvases and drawables draw the bitmap one source pixel per screen pixel.
    result.setDensity(Bitmap.DENSITY_NONE);
    
    return result;
  }
  
  @Override
  public Bitmap decodeResourceBitmap(Resources resources, int id)
  {
    BitmapFactory.Options options;
    Bitmap result;
    
    options = new BitmapFactory.Options();
    // With inScaled set to false, the resource is not scaled to the device density bucket, and
    // ARGB_8888 keeps full color and alpha.
    options.inScaled = false;
    
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    result = BitmapFactory.decodeResource(resources, id, options);
    
    result.setDensity(Bitmap.DENSITY_NONE);
    
    return result;
  }
  
  @Override
  public Bitmap decodeStreamBitmap(InputStream source)
  {
    Bitmap result;
    
    result = BitmapFactory.decodeStream(source);
    
    result.setDensity(Bitmap.DENSITY_NONE);
    
    return result;
  }
  
  @Override
  public BitmapDrawable createBitmapDrawable(Resources resources, Bitmap bitmap)
  {
    return new BitmapDrawable(resources, bitmap);
  }
  
  @Override
  public LockableScrollView createScrollView(Context context)
  {
    LockableScrollView view;
    
    view = new LockableScrollView(context);
    view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    
    return view;
  }
  
  @Override
  public void configureView(View view)
  {
  }

  @Override
  public WebView createWebView(Context context)
  {
    WebView view;
    
    view = new WebView(context);
    view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    
    return view;
  }
}

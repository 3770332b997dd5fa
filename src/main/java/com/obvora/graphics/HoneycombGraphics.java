/*
 * Creates and decodes bitmaps marked DENSITY_NONE, so they are drawn at their own pixel size
 * rather than rescaled for screen density. It also builds scroll views and web views with
 * overscroll turned off, and gives views a filtered software layer. The constructor stores the
 * display's densityDpi in the inherited dpi field. Launcher and LauncherTV pick this class over
 * DefaultTheme when the API level is 11 or more, the first level with View.setLayerType.
 */
package com.obvora.graphics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;

import com.obvora.widget.LockableScrollView;

import java.io.InputStream;
import java.util.Timer;

public class HoneycombGraphics extends BaseTheme {

   public HoneycombGraphics (Activity activity, Timer timer, Size screen) {
      super(activity, timer, screen);
      dpi = activity.getResources().getDisplayMetrics().densityDpi;
   }
   
   @Override
   public Bitmap createBitmap (int width, int height, Bitmap.Config config) {
      Bitmap bitmap;
      
      bitmap = Bitmap.createBitmap(width, height, config);
      // DENSITY_NONE stops Canvas from scaling this bitmap to match a target density when it is
      // drawn.
      bitmap.setDensity(Bitmap.DENSITY_NONE);
      return bitmap;
   }

   @Override
   public Bitmap decodeResourceBitmap (Resources resources, int id) {
      BitmapFactory.Options options;
      Bitmap bitmap;
      
      options = new BitmapFactory.Options();
      // With inScaled false, a resource from a density bucket is decoded at its stored size
      // instead of being resized to the screen density.
      options.inScaled = false;
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      bitmap = BitmapFactory.decodeResource(resources, id, options);
      bitmap.setDensity(Bitmap.DENSITY_NONE);
      return bitmap;
   }

   @Override
   public Bitmap decodeStreamBitmap (InputStream content) {
      Bitmap bitmap;
      
      bitmap = BitmapFactory.decodeStream(content);
      bitmap.setDensity(Bitmap.DENSITY_NONE);
      return bitmap;
   }
   
   @Override
   public BitmapDrawable createBitmapDrawable (Resources resources, Bitmap bitmap) {
      return new BitmapDrawable(resources, bitmap);
   }
   
   @Override
   public LockableScrollView createScrollView (Context context) {
      LockableScrollView view;
      
      view = new LockableScrollView(context);
      // OVER_SCROLL_NEVER turns off the edge effect when the user drags past either end of the
      // content.
      view.setOverScrollMode(View.OVER_SCROLL_NEVER);
      return view;
   }
   
   @Override
   public void configureView(View view) {
      Paint paint;
      
      paint = new Paint();
      paint.setFilterBitmap(true);
      // The layer is composited with this paint, so bitmap filtering applies whenever the view's
      // software layer is drawn scaled.
      view.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
   }
   
   @Override
   public WebView createWebView (Context context) {
      WebView view;
      
      view = new WebView(context);
      view.setOverScrollMode(View.OVER_SCROLL_NEVER);
      return view;
   }
}

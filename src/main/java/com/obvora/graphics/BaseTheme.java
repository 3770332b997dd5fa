/*
 * Holds the screen-dependent measures, bitmaps and theme colors that the UI reads directly from
 * public fields. The constructor turns the screen size into a size class using its landscape
 * proportions, loads one matching set of icon, button, panel and popup bitmaps with their pixel
 * measures, and then restores the saved theme and status bar mode. Bitmap and view creation is
 * left abstract, and the constructor already calls decodeStreamBitmap, so a subclass override runs
 * before the subclass constructor body. The theme index and status bar mode are persisted in the
 * activity's private preferences under "theme" and "statusbar", and setScreenSize rebuilds the
 * theme drawable when the size changes.
 */
package com.obvora.graphics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.obvora.widget.LockableScrollView;
import com.obvora.yukon.locale.LocalizedStrings;

import java.io.InputStream;
import java.util.Timer;

/** UI colors, theme-specific drawables and measures
 * and screen size for fast access.
 * 
 **/
public abstract class BaseTheme
{
  /**
   * One accent color for each theme index 0 to 5. setTheme reads this array and the next two with
   * the same index, so all three need the same length.
   */
  public static final int[] accentColors = new int[] {
    0xff008000, 0xff808000, 0xff008080, 0xff000080, 0xff800080, 0xff800000 };
  
  public static final int[] borderColors = new int[] {
    0xbf006000, 0xbf606000, 0xbf006060, 0xbf101080, 0xbf800080, 0xbf800000 };
  
  public static final int[] shadowColors  = new int[] {
    0xdf006000, 0xdf505000, 0xdf005050, 0xdf202070, 0xdf700070, 0xdf700000 };
  
  /**
   * The matrix zeroes red, green and blue and keeps 0.38 of the source alpha, so a filtered image
   * draws as a faint black silhouette; an opaque pixel gets alpha 255 * 0.38, about 97.
   */
  public static final ColorMatrixColorFilter dimFilter;
  static
  {
    float value = 0.38f;
    
    dimFilter = new ColorMatrixColorFilter(new float[] {
      0, 0, 0, 0, 0,
      0, 0, 0, 0, 0,
      0, 0, 0, 0, 0,
      0, 0, 0, value, 0
    });
  }
  
  public LocalizedStrings strings;
  
  public final int alphaMask = 0xffffff80;
  public final int white = Color.WHITE;
  public final int red = Color.RED;
  public final Activity activity;
  /**
   * Created on the constructor's thread, so work posted to it runs on that thread's looper.
   */
  public final Handler handler;
  public final Thread uiThread;
  
  public final Size screenSize;
  public int marginX;
  public int marginY;
  
  public final Timer timer;
  /**
   * Set to DENSITY_DEFAULT here; DefaultTheme replaces it with the display's real densityDpi.
   */
  public int dpi;
  public float density;
  
  public int primaryColor;
  public int secondaryColor;
  public int tertiaryColor;
  public int statusBarMode; 
  
  public boolean loaded;
  public Bitmap themeBitmap;
  public Drawable themeDrawable;
  
  /**
   * Stays -1 until restoreTheme runs at the end of the constructor, and is 0 to 5 after that.
   */
  public int themeIndex;
  public boolean reloadRequired;
  public boolean statusBarChanged;
  
  public final Window window;
  
  /**
   * A value from 0 to 9, fixed at construction; it selects the bitmap set below and the factor in
   * scaleForScreen.
   */
  public final int sizeClass;
  
  public Bitmap iconsBitmap;
  public Size iconSize;
  public final int iconPadding;

  public final int buttonWidth;
  public final int buttonHeight;
  public final int buttonSpacing;
  public final int textSize;
  public final int textPadding;
  
  public final Point cornerSize;
  public final Bitmap buttonBitmap;
  
  public final Bitmap panelBitmap;
  public final int panelInset;
  public final int panelBorder;
  
  public final Bitmap popupBitmap;
  public final int popupCornerSize;
  public final int popupPadding;
  public final int popupBorder;
  public final Size popupSize;
  
  public final int minTouchSize;
  public final int maxTouchSize;
  
  /**
   * Set by the launchers on a TV, where the labels and the layout keep the 2.5 percent margins
   * clear of the screen edges.
   */
  public boolean tvMode;
  
  /**
   * Settings.apply hands the stored control type on only while multiTouch is set.
   */
  public boolean multiTouch;
  public boolean controlType;
  
  public BaseTheme(Activity activity, Timer timer, Size screenSize)
  {
    super();
    
    this.activity = activity;
    handler = new Handler();
    uiThread = Thread.currentThread();
    this.timer = timer;
    
    // Copied so that the swap below and setScreenSize never change the caller's Size object.
    this.screenSize = new Size(screenSize.width, screenSize.height);
    window = activity.getWindow();
    
    density = activity.getResources().getDisplayMetrics().density;
    dpi = DisplayMetrics.DENSITY_DEFAULT;
    
    loaded = false;
    themeBitmap = null;
    themeDrawable = null;
    themeIndex = -1;
    
    reloadRequired = false;
    statusBarChanged = false;
    
    // Swap to landscape so that the size class depends only on the shorter and longer sides, not
    // on the current orientation.
    if (this.screenSize.height > this.screenSize.width)
    {
      int temp;
      
      temp = this.screenSize.height;
      this.screenSize.height = this.screenSize.width;
      this.screenSize.width = temp;
    }
    
    // size class from the shorter and the longer screen side
    if (this.screenSize.height < 320)
      sizeClass = this.screenSize.width > 320 ? 1 : 0;
    else
      if (this.screenSize.height < 480)
        sizeClass = 2;
      else
        if (this.screenSize.height < 540)
          sizeClass = 3;
        else
          if (this.screenSize.height < 600)
            sizeClass = 5;
          else 
            if (this.screenSize.height < 720)
              sizeClass = this.screenSize.width > 800 ? 6 : 4;
            else
              if (this.screenSize.height > 800)
                sizeClass = 9;
              else
                if (this.screenSize.width > 1024)
                  sizeClass = 8;
                else
                  sizeClass = 7;
  
    // Restore the real orientation from the argument, because restoreStatusBar at the end relies
    // on width < height to detect portrait. For example, 720 x 1280 portrait swaps to 1280 x 720;
    // height 720 is neither below 720 nor above 800, and width 1280 exceeds 1024, which gives
    // class 8. The size is then set back to 720 x 1280.
    this.screenSize.width = screenSize.width;
    this.screenSize.height = screenSize.height;
    
    // A width of 1280 gives marginX = 32 and a height of 720 gives marginY = 18; the cast
    // truncates.
    marginX = (int)(this.screenSize.width * 0.025);
    marginY = (int)(this.screenSize.height * 0.025);
    
    // Classes 0 and 1 use the 24 pixel set, class 2 the 36 pixel set, classes 3 and 4 the 54 pixel
    // set and class 9 the 144 pixel set, while classes 5 to 8 fall to the default 72 pixel set.
    // Each branch must assign every final measure exactly once, as the compiler requires.
    switch (sizeClass)
    {
      case 0:
      case 1:
        
        iconsBitmap = decodeStreamBitmap(activity.getResources().openRawResource(com.obvora.yukon.R.raw.icons24x24));
        iconSize = new Size(24, 24);
        iconPadding = 9;
        
        buttonWidth = 19;
        buttonHeight = 11;
        buttonSpacing = 15;
        textSize = 10;
        textPadding = 2;
        cornerSize = new Point(0, 1);
        buttonBitmap = decodeStreamBitmap(activity.getResources().openRawResource(com.obvora.yukon.R.raw.button3));
        
        panelBitmap = decodeStreamBitmap(activity.getResources().openRawResource(com.obvora.yukon.R.raw.panel3));
        panelInset = 3;
        panelBorder = 1;
        
        popupBitmap = decodeStreamBitmap(activity.getResources().openRawResource(com.obvora.yukon.R.raw.popup320));
        popupCornerSize = 7;
        popupPadding = 7;
        popupBorder = 2;
        popupSize = new Size(7, 7);
        
        minTouchSize = 30;
        maxTouchSize = 38;
        
        break;
        
      case 2:
      
        iconsBitmap = decodeStreamBitmap(activity.getResources().openRawResource(com.obvora.yukon.R.raw.icons36x36));
        iconSize = new Size(36, 36);
        iconPadding = 12;

        buttonWidth = 25;
        buttonHeight = 15;
        buttonSpacing = 20;
        textSize = 13;
        textPadding = 2;
        cornerSize = new Point(0, 1);
        buttonBitmap = decodeStreamBitmap(activity.getResources().openRawResource(com.obvora.yukon.R.raw.button4));

        panelBitmap = decodeStreamBitmap(activity.getResources().openRawResource(com.obvora.yukon.R.raw.panel4));
        panelInset = 4;
        panelBorder = 1;
        
        popupBitmap = decodeStreamBitmap(activity.getResources().openRawResource(com.obvora.yukon.R.raw.popup480));
        popupCornerSize = 10;
        popupPadding = 10;
        popupBorder = 2;
        popupSize = new Size(10, 10);
        
        minTouchSize = 40;
        maxTouchSize = 50;
        
        break;
        
      case 3:
      case 4:
        
        iconsBitmap = decodeStreamBitmap(activity.getResources().openRawResource(com.obvora.yukon.R.raw.icons54x54));
        iconSize = new Size(54, 54);
        iconPadding = 18;
        
        buttonWidth = 37;
        buttonHeight = 22;
        buttonSpacing = 30;
        textSize = 20;
        textPadding = 3;
        cornerSize = new Point(0, 1);
        buttonBitmap = decodeStreamBitmap(activity.getResources().openRawResource(com.obvora.yukon.R.raw.button6));
        
        panelBitmap = decodeStreamBitmap(activity.getResources().openRawResource(com.obvora.yukon.R.raw.panel6));
        panelInset = 6;
        panelBorder = 2;
        
        popupBitmap = decodeStreamBitmap(activity.getResources().openRawResource(com.obvora.yukon.R.raw.popup720));
        popupCornerSize = 15;
        popupPadding = 15;
        popupBorder = 3;
        popupSize = new Size(15, 15);
        
        minTouchSize = 60;
        maxTouchSize = 75;
    
        break;
        
      case 9:
        
        iconsBitmap = decodeStreamBitmap(activity.getResources().openRawResource(com.obvora.yukon.R.raw.icons144x144));
        iconSize = new Size(144, 144);
        iconPadding = 44;
        
        buttonWidth = 88;
        buttonHeight = 52;
        buttonSpacing = 72;
        textSize = 48;
        textPadding = 6;
        cornerSize = new Point(0, 2);
        buttonBitmap = decodeStreamBitmap(activity.getResources().openRawResource(com.obvora.yukon.R.raw.button8));
        
        panelBitmap = decodeStreamBitmap(activity.getResources().openRawResource(com.obvora.yukon.R.raw.panel8));
        panelInset = 7;
        panelBorder = 2;
        
        popupBitmap = decodeStreamBitmap(activity.getResources().openRawResource(com.obvora.yukon.R.raw.popup960));
        popupCornerSize = 20;
        popupPadding = 18;
        popupBorder = 3;
        popupSize = new Size(18, 18);
        
        minTouchSize = 144;
        maxTouchSize = 180;
        
        break;
  
      default:
        
        iconsBitmap = decodeStreamBitmap(activity.getResources().openRawResource(com.obvora.yukon.R.raw.icons72x72));
        iconSize = new Size(72, 72);
        iconPadding = 22;
        
        buttonWidth = 44;
        buttonHeight = 26;
        buttonSpacing = 36;
        textSize = 24;
        textPadding = 3;
        cornerSize = new Point(0, 1);
        // Classes 5 to 8 share the button, panel and popup bitmaps of class 9 but use smaller
        // icon, text and touch measures.
        buttonBitmap = decodeStreamBitmap(activity.getResources().openRawResource(com.obvora.yukon.R.raw.button8));
        
        panelBitmap = decodeStreamBitmap(activity.getResources().openRawResource(com.obvora.yukon.R.raw.panel8));
        panelInset = 7;
        panelBorder = 2;
        
        popupBitmap = decodeStreamBitmap(activity.getResources().openRawResource(com.obvora.yukon.R.raw.popup960));
        popupCornerSize = 20;
        popupPadding = 18;
        popupBorder = 3;
        popupSize = new Size(18, 18);
        
        minTouchSize = 72;
        maxTouchSize = 90;
        
        break;
    }
    
    // These calls run last, after the size class, the bitmaps and the real-orientation screenSize
    // are in place, because the theme drawable reads the height and the status bar mode reads the
    // orientation.
    restoreTheme();
    restoreStatusBar();
  }
  
  /**
   * Maps themeIndex 1 to 5 to its own raw resource, and any other value, including 0, to the
   * emerald bitmap. It tiles that bitmap in both directions and lays a radial shade over it. The
   * shade runs from transparent at a center 50 percent across and 90 percent down, to half-opaque
   * black at a radius of 1.1 times the screen height, which is 792 pixels for a height of 720.
   */
  private void loadThemeDrawable()
  {
    BitmapDrawable drawable;
    GradientDrawable shade;
    int resource;
    
    switch (themeIndex)
    {
      case 1:
        resource = com.obvora.yukon.R.raw.amber;
        break;
      case 2:
        resource = com.obvora.yukon.R.raw.aqua;
        break;
      case 3:
        resource = com.obvora.yukon.R.raw.midnight;
        break;
      case 4:
        resource = com.obvora.yukon.R.raw.orchid;
        break;
      case 5:
        resource = com.obvora.yukon.R.raw.rubin;
        break;
      default:
        resource = com.obvora.yukon.R.raw.emerald;
        break;
    }

    themeBitmap = decodeStreamBitmap(activity.getResources().openRawResource(resource));
    drawable = createBitmapDrawable(activity.getResources(), themeBitmap);
    
    drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    
    shade = 
      new GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM, 
        new int[] { Color.TRANSPARENT, 0x7f000000 });
      
      shade.setGradientType(GradientDrawable.RADIAL_GRADIENT);
      shade.setGradientCenter(0.5f, 0.9f);
      shade.setGradientRadius(screenSize.height * 1.1f);
    
    themeDrawable = 
        new LayerDrawable(
            new Drawable[] { 
              drawable, 
              shade });
  }
  
  public abstract Bitmap createBitmap(int width, int height, Bitmap.Config format);
  
  public abstract Bitmap decodeResourceBitmap(Resources resources, int id);
  
  public abstract Bitmap decodeStreamBitmap(InputStream source);
  
  public abstract BitmapDrawable createBitmapDrawable(Resources resources, Bitmap bitmap);
  
  public abstract LockableScrollView createScrollView(Context context);
  
  /**
   * Reads the saved index, using 0 when none is stored, and applies it through setTheme, which
   * also writes it back.
   */
  protected void restoreTheme()
  {
    SharedPreferences storage;
    int index;
    
    storage = activity.getPreferences(Context.MODE_PRIVATE);
    index = storage.getInt("theme", 0);
   
    setTheme(index);
  }
  
  /**
   * Stores the index, persists it with a synchronous commit, picks the three colors from the
   * parallel arrays, and rebuilds themeBitmap and themeDrawable. The value must be 0 to 5, or the
   * color lookup throws ArrayIndexOutOfBoundsException.
   */
  public void setTheme(int value)
  {
    SharedPreferences storage;
    SharedPreferences.Editor editor;
    
    themeIndex = value;
    
    storage = activity.getPreferences(Context.MODE_PRIVATE);
    editor = storage.edit();
    editor.putInt("theme", themeIndex);
    editor.commit();
    
    primaryColor = accentColors[themeIndex];
    secondaryColor = borderColors[themeIndex];
    tertiaryColor = shadowColors[themeIndex];
    
    loadThemeDrawable();
  }
  
  /**
   * The margins are always recomputed. The theme drawable, whose shade radius depends on the
   * height, is rebuilt only when the size changed or no theme bitmap exists yet.
   */
  public void setScreenSize(int width, int height)
  {
    boolean reload;
    
    reload = screenSize.width != width || screenSize.height != height;
    
    screenSize.width = width;
    screenSize.height = height;

    marginX = (int)(screenSize.width * 0.025);
    marginY = (int)(screenSize.height * 0.025);
    
    if (themeBitmap == null || reload)
      restoreTheme();
  }
  
  public abstract void configureView(View view);
  
  public abstract WebView createWebView(Context context);
  
  /**
   * Reads the saved mode, using 0 when none is stored, and applies it; setStatusBarMode writes it
   * back.
   */
  protected void restoreStatusBar()
  {
    SharedPreferences storage;
    
    storage = activity.getPreferences(Context.MODE_PRIVATE);
    statusBarMode = storage.getInt("statusbar", 0);
    
    setStatusBarMode(statusBarMode);
  }
  
  /**
   * Mode 0 hides the status bar with FLAG_FULLSCREEN and mode 2 shows it. Mode 1 shows it only
   * while width is less than height, that is, in portrait, and any other value hides it like mode
   * 0. The choice uses screenSize at call time, so mode 1 needs a new call after the size changes.
   * The mode is then saved under "statusbar".
   */
  public void setStatusBarMode(int value)
  {
    SharedPreferences storage;
    SharedPreferences.Editor editor;
    
    statusBarMode = value;
    
    if (statusBarMode == 0)
      window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    else
      if (statusBarMode == 2)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      else
        if (statusBarMode == 1 && screenSize.width < screenSize.height)
          window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else
          window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      
    storage = activity.getPreferences(Context.MODE_PRIVATE);
    editor = storage.edit();
    editor.putInt("statusbar", statusBarMode);
    editor.commit();
  }
  
  /**
   * Scales a pixel measure by the size class and rounds to the nearest value: 0.75 for classes 0
   * and 1, 1 for class 2, 3 for class 9, and 1.5 for all others. For example, 10 becomes 8 in
   * class 0 because Math.round(7.5f) rounds up, 15 in class 5 and 30 in class 9.
   */
  public int scaleForScreen(int size)
  {
    switch(sizeClass)
    {
      case 2:
        return size;
        
      case 3:
      case 4:
        return Math.round(size * 1.5f);
        
      case 9:
        return Math.round(size * 3.0f);
      
      case 1:
      case 0:
        return Math.round(size * 0.75f);
    
      default:
        return Math.round(size * 1.5f);
    }
  }
}

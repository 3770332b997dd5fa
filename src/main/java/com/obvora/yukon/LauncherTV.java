/*
 * The television counterpart of Launcher: it shows a scaled logo screen, then hands control to a
 * GameView. It differs in three ways: license results go to MarketRedirectTVCallback, tvMode is
 * forced on without probing device features, and a TvStarter is posted after the 200 ms delay.
 * restartGame builds the GameView and resumes it. Pause, resume and destroy are forwarded to the
 * GameView once it exists, and destruction kills the process.
 */
package com.obvora.yukon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.obvora.widget.SlideDrawerView;
import com.obvora.graphics.BaseTheme;
import com.obvora.graphics.DefaultTheme;
import com.obvora.graphics.HoneycombGraphics;
import com.obvora.graphics.Size;

import java.util.Timer;

public class LauncherTV extends Activity {
   private static final byte[] salt = new byte[] {
      0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
   };

   private LicenseCheckerCallback licenseCallback;
   private LicenseChecker licenseChecker;
   private SlideDrawerView themeHost;
   private Bitmap logo;
   private ImageView logoView;
   private Bundle savedState;
   private GameView controller;
   private BaseTheme graphics;
   
   /**
    * GameView receives the logo before the launcher clears its own references; System.gc only
    * requests a collection.
    */
   public void restartGame() {
      controller = new GameView(this, graphics, themeHost, logo, savedState);
      logoView = null;
      logo = null;
      System.gc();
      controller.onResumeGame();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      licenseCallback = new MarketRedirectTVCallback (this);
      licenseChecker = new LicenseChecker (this, new com.google.android.a.a.t ( this, new AESObfuscator(
         LauncherTV.salt, getPackageName(), android.provider.Settings.Secure.ANDROID_ID)),
         "YOUR_BASE64_PUBLIC_KEY");
      // The check runs in the background and answers through licenseCallback, so startup continues
      // without waiting.
      licenseChecker.checkAccess(licenseCallback);
      
      Window window = getWindow();
      window.setFormat(PixelFormat.RGBA_8888);
      // A 32-bit surface with dithering reduces banding in the theme background and logo.
      window.addFlags(WindowManager.LayoutParams.FLAG_DITHER);
      
      WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
      Size device = new Size(wm.getDefaultDisplay().getWidth() , wm.getDefaultDisplay().getHeight());
      
      int sdkVersion;
      try {
         // If the API level string cannot be parsed, level 1 is assumed and DefaultTheme is used.
         sdkVersion = Integer.parseInt(Build.VERSION.SDK);
      } catch (Exception ex) {
         sdkVersion = 1;
      }
      if (sdkVersion >= 11) {
         graphics = new HoneycombGraphics(this, new Timer(), device);
      } else {
         graphics = new DefaultTheme(this, new Timer(), device);
      }
      // Set unconditionally, so TV behaviour applies even on devices without television features.
      graphics.tvMode = true;
      Bitmap src = graphics.decodeStreamBitmap(getResources().openRawResource(
         graphics.sizeClass >= 9 ? R.raw.logo1920 : R.raw.logo));
      
      // Scale steps are 1, 0.8, 0.75, 0.5 and finally one third. Example: a 1920-pixel-short-side
      // screen gives maxW 1632, so a 1920-wide logo fails 1.0 but passes 0.8 (1536).
      int maxW = (int)(0.85F *Math.min(device.width, device.height));
      if (maxW >= src.getWidth()) {
         logo = src;
      } else if (maxW >= src.getWidth() * 0.8F) {
         logo = Bitmap.createScaledBitmap(src, (int)(src.getWidth() * 0.8F),
            (int)(src.getHeight() * 0.8F), true);
      } else if (maxW >= src.getWidth() * 0.75F) {
         logo = Bitmap.createScaledBitmap(src, (int)(src.getWidth() * 0.75F),
            (int)(src.getHeight() * 0.75F), true);
      } else if (maxW >= src.getWidth() * 0.5F) {
         logo = Bitmap.createScaledBitmap(src, (int)(src.getWidth() * 0.5F),
            (int)(src.getHeight() * 0.5F), true);
      } else {
         // Halving and then taking two thirds leaves one third of the width; a 900-pixel logo ends
         // at 300.
         Bitmap bm = Bitmap.createScaledBitmap(src, (int)(src.getWidth() * 0.5F),
            (int)(src.getHeight() * 0.5F), true);
         logo = Bitmap.createScaledBitmap(bm, (int)(bm.getWidth() * (2F/3F)),
            (int)(bm.getHeight() * (2F/3F)), true);
      }
      themeHost = new SlideDrawerView(this, R.style.Theme_Options);
      LinearLayout layout = new LinearLayout(this);
      layout.setGravity(Gravity.CENTER);
      layout.setBackgroundDrawable(graphics.themeDrawable);
      logoView = new ImageView(this);
      logoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
         ViewGroup.LayoutParams.WRAP_CONTENT));
      logoView.setImageDrawable(graphics.createBitmapDrawable(getResources(), logo));
      layout.addView(logoView);
      themeHost.setContent(layout);
      setContentView(themeHost);
      // Kept so restartGame can pass the bundle to GameView; it is null on a fresh launch.
      savedState = savedInstanceState;
      // TvStarter runs on the UI thread 200 ms later, once the logo layout is attached.
      themeHost.postDelayed(new TvStarter(this), 200L);
   }
   
   @Override
   protected void onDestroy () {
      super.onDestroy();
      licenseChecker.onDestroy();
      if (controller != null) {
         controller.stopTimers(true);
      }
      // Ending the process stops leftover timer threads, so a relaunch starts clean from onCreate.
      Process.killProcess(Process.myPid());
   }
   
   @Override
   protected void onPause () {
      super.onPause();
      // controller is null until restartGame has run, so early lifecycle calls do nothing.
      if (controller != null) {
         controller.suspendGame();
      }
   }
   
   @Override
   protected void onResume () {
      super.onResume();
      if (controller != null) {
         controller.refreshGame();
      }
   }
   
   @Override
   protected void onSaveInstanceState (Bundle outState) {
      super.onSaveInstanceState(outState);
   }
}

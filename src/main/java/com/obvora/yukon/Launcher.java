/*
 * Shows a scaled logo screen while the game starts, then relays activity lifecycle events to the
 * game. onCreate starts a license check and requests a 32-bit dithered window. It also chooses
 * HoneycombGraphics or DefaultTheme by API level, sets TV mode from device features, and places
 * the logo over the theme background in a SlideDrawerView. A LauncherStarter is posted to run 200
 * ms later; restartGame creates the GameView from the saved bundle and the logo, after which
 * pause, resume and destroy reach it.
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

public class Launcher extends Activity {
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
    * The logo bitmap is passed to GameView before the launcher's own references to it and its
    * ImageView are cleared; System.gc only requests a collection.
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
      licenseCallback = new MarketRedirectCallback(this);
      licenseChecker = new LicenseChecker (this, new com.google.android.a.a.t ( this, new AESObfuscator(
         Launcher.salt, getPackageName(), android.provider.Settings.Secure.ANDROID_ID)),
         "YOUR_BASE64_PUBLIC_KEY");
      // checkAccess works in the background and reports through licenseCallback, so the rest of
      // onCreate runs without waiting for the answer.
      licenseChecker.checkAccess(licenseCallback);
      
      Window window = getWindow();
      // RGBA_8888 asks for a 32-bit window surface rather than a lower-depth default, and
      // FLAG_DITHER smooths gradients where colour depth is still reduced.
      window.setFormat(PixelFormat.RGBA_8888);
      window.addFlags(WindowManager.LayoutParams.FLAG_DITHER);
      
      WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
      // The display's current pixel width and height are read, so the Size reflects the
      // orientation at launch.
      Size device = new Size(wm.getDefaultDisplay().getWidth() , wm.getDefaultDisplay().getHeight());
      
      int sdkVersion;
      try {
         // Build.VERSION.SDK is the API level as a string; if it cannot be parsed, level 1 is
         // assumed, which selects DefaultTheme.
         sdkVersion = Integer.parseInt(Build.VERSION.SDK);
      } catch (Exception ex) {
         sdkVersion = 1;
      }
      if (sdkVersion >= 11) {
         graphics = new HoneycombGraphics(this, new Timer(), device);
      } else {
         graphics = new DefaultTheme(this, new Timer(), device);
      }
      // Any one of the three features marks a television-style device; the flag is only ever set
      // here, so otherwise it keeps BaseTheme's default.
      if (getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")
             || getPackageManager().hasSystemFeature("android.hardware.type.television")
             || getPackageManager().hasSystemFeature("android.software.leanback")) {
         graphics.tvMode = true;
      }
      // A sizeClass of 9 or more selects the larger logo1920 raw resource.
      Bitmap src = graphics.decodeStreamBitmap(getResources().openRawResource(
         graphics.sizeClass >= 9 ? R.raw.logo1920 : R.raw.logo));
      
      // The logo may take up to 85% of the shorter screen side. Example: on 480x800, maxW is 408,
      // and a 600-pixel logo fails the 600, 480 and 450 tests but passes 300, so it is halved.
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
         // Below half size, the logo is halved and then cut to two thirds, one third overall; a
         // 600-pixel logo ends at 200 pixels.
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
      // Kept for restartGame, which hands it to GameView; it is null on a first launch.
      savedState = savedInstanceState;
      // The LauncherStarter runs on the UI thread 200 ms later, after this method has returned and
      // the logo layout is attached.
      themeHost.postDelayed(new LauncherStarter(this), 200L);
   }
   
   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Releases the license checker's connection to the licensing service.
      licenseChecker.onDestroy();
      if (controller != null) {
         controller.stopTimers(true);
      }
      // Killing the process ends any remaining timer threads and static state, so the next launch
      // starts in a fresh process.
      Process.killProcess(Process.myPid());
   }
   
   @Override
   protected void onPause() {
      super.onPause();
      // controller stays null until restartGame runs, so a pause or resume that arrives during the
      // logo delay is ignored.
      if (controller != null) {
         controller.suspendGame();
      }
   }
   
   @Override
   protected void onResume() {
      super.onResume();
      if (controller != null) {
         controller.refreshGame();
      }
   }
   
   @Override
   protected void onSaveInstanceState(Bundle outState) {
      // Adds nothing of its own to the bundle beyond the framework's view state.
      super.onSaveInstanceState(outState);
   }
}

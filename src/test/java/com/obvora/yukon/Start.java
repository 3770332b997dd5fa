package com.obvora.yukon;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The start command, not a test: launches the app as Android would (Launcher, or LauncherTV with
 * -Dactivity=tv), prints the texts the screen then shows and writes a picture of it to start.png
 * in the build folder (target/, or the one -Dbuild.dir gives). Run it with:
 * mvn -B -ntp -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  @Test
  public void start() throws IOException {
    // Any value of activity but "tv" gives Launcher.
    Class<? extends Activity> type = "tv".equals(System.getProperty("activity")) ? LauncherTV.class : Launcher.class;
    Activity activity = AppHost.start(type).get();
    View window = activity.getWindow().getDecorView();
    // The picture has the size of the activity's window; any part of a dialog outside it is cut
    // off.
    Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(picture);
    window.draw(canvas);
    System.out.println("Screen of " + type.getSimpleName() + " (finishing: " + activity.isFinishing() + "):");
    printTexts(AppHost.texts(window));
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      View popup = dialog.getWindow().getDecorView();
      int[] place = new int[2];
      popup.getLocationOnScreen(place);
      // A dialog has its own window; moved to its place on screen, it is drawn over the activity's
      // picture.
      canvas.translate(place[0], place[1]);
      popup.draw(canvas);
      System.out.println("Dialog on it:");
      printTexts(AppHost.texts(popup));
    }
    // With build.dir unset, File gets a null parent, and start.png lands in the working folder.
    try (FileOutputStream out = new FileOutputStream(new File(System.getProperty("build.dir"), "start.png"))) {
      // PNG is lossless, so the quality 100 is ignored.
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  private static void printTexts(List<String> texts) {
    for (String text : texts)
      System.out.println("  " + text);
  }
}

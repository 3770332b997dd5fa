package com.obvora.yukon;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Does the host's part for the tests: launches an activity as Android would, runs the main looper
 * past the splash delay, after which the game view is up, and gives that view its surface as the
 * window manager would, so the GL thread draws its frames. end() ends the activities again.
 */
final class AppHost {
  /**
   * This list is shared across tests. Each test must call end() afterwards, or its activities stay
   * alive into the next one.
   */
  private static final List<ActivityController<?>> started = new ArrayList<>();

  private AppHost() {
  }

  static <T extends Activity> ActivityController<T> start(Class<T> type) {
    ActivityController<T> controller = Robolectric.buildActivity(type).setup();
    started.add(controller);
    // 500 ms must be longer than the splash delay. Otherwise gameView is still null here and no
    // surface is given.
    idle(500);
    GameView view = gameView(controller.get());
    if (view != null)
      showSurface(view);
    return controller;
  }

  /** Gives the view its surface, as the window manager does when the window shows. */
  static void showSurface(GameView view) {
    SurfaceHolder holder = view.getHolder();
    for (SurfaceHolder.Callback callback : callbacks(view)) {
      // Each callback gets surfaceCreated before surfaceChanged, in the order Android calls them.
      callback.surfaceCreated(holder);
      callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
    }
    // Runs the main-thread work these callbacks posted.
    idle(100);
  }

  /** Takes the view's surface away, as when its window is hidden. */
  static void hideSurface(GameView view) {
    for (SurfaceHolder.Callback callback : callbacks(view))
      callback.surfaceDestroyed(view.getHolder());
  }

  /**
   * Ends the started activities as Android would: each is paused, loses its surface and is
   * destroyed, which stops its timers and its GL thread.
   */
  static void end() {
    try {
      for (ActivityController<?> controller : started) {
        // A test may have destroyed an activity itself, and those are left as they are.
        if (controller.get().isDestroyed())
          continue;
        // The activity is paused before its surface goes, then destroyed, in the order Android
        // uses.
        controller.pause();
        GameView view = gameView(controller.get());
        if (view != null)
          hideSurface(view);
        controller.close();
      }
    } finally {
      // The list is cleared even when ending one activity throws, so the next test starts with an
      // empty list.
      started.clear();
    }
  }

  private static List<SurfaceHolder.Callback> callbacks(GameView view) {
    ShadowSurfaceView surface = Shadow.extract(view);
    // Returns a copy, so a callback that adds or removes callbacks while it runs does not disturb
    // the loop.
    return new ArrayList<>(surface.getFakeSurfaceHolder().getCallbacks());
  }

  static void idle(long millis) {
    ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
  }

  /** The game view in the activity's window, or null before the game has started. */
  static GameView gameView(Activity activity) {
    return find(activity.getWindow().getDecorView());
  }

  private static GameView find(View view) {
    // The search is depth-first, and the first game view found is returned.
    if (view instanceof GameView)
      return (GameView) view;
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        GameView found = find(group.getChildAt(i));
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /** The texts of the visible text views under view, in layout order. */
  static List<String> texts(View view) {
    List<String> texts = new ArrayList<>();
    collect(view, texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    // An invisible or gone view hides its whole subtree, even children marked visible.
    if (view.getVisibility() != View.VISIBLE)
      return;
    // Empty texts are skipped, so blank labels leave no entry.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0)
      texts.add(((TextView) view).getText().toString());
    if (view instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
        collect(((ViewGroup) view).getChildAt(i), texts);
  }
}

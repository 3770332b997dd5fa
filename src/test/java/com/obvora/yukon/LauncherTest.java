/*
 * Checks what the phone and TV launch activities do at start, and that a move plays its sounds
 * only while sound is on. Each test starts the app through AppHost, directly or through
 * GameViewTest.launch, which first saves settings and a game for the app to resume. The @After
 * method ends the host, so every test begins from a fresh start.
 */
package com.obvora.yukon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.obvora.yukon.GameViewTest.at;
import static com.obvora.yukon.GameViewTest.launch;
import static com.obvora.yukon.GameViewTest.options;
import static com.obvora.yukon.GameViewTest.position;
import static com.obvora.yukon.GameViewTest.tap;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {
  @After
  public void end() {
    AppHost.end();
  }

  @Test
  public void phoneStartRefusesTheLicenceAndBringsUpTheGameBehindIt() {
    Launcher launcher = AppHost.start(Launcher.class).get();

    // The licence check's refusal shows as the first started activity: a view of the app's own
    // store page.
    Intent store = shadowOf(launcher).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=com.obvora.yukon", store.getDataString());
    // The launcher finishes once it hands over, yet the game view still comes up with the control
    // panel drawer open and TV mode off.
    assertTrue(launcher.isFinishing());
    GameView view = AppHost.gameView(launcher);
    assertNotNull(view);
    assertTrue(view.drawer.isDrawerOpen());
    assertFalse(view.app.tvMode);
    // the GL thread has made the board's frame, and its first frame took the splash away
    assertNotNull(((BoardScreen) view.renderer).mainFrame);
    assertEquals(1, ((ViewGroup) view.getParent()).getChildCount());
  }

  @Test
  public void tvStartComesUpInTvMode() {
    LauncherTV launcher = AppHost.start(LauncherTV.class).get();

    assertTrue(launcher.isFinishing());
    assertTrue(AppHost.gameView(launcher).app.tvMode);
  }

  @Test
  public void aMovePlaysItsSoundsUnlessSoundIsOff() throws Exception {
    GameView view = launch(options(false, false), position(1, false, GameViewTest.GROUP));
    soundsLoaded(view);
    tap(view, at(view, 4, 0));
    tap(view, at(view, 5, 0));
    // Picking up the group plays the get sound, and dropping it on the red 9 plays the put sound.
    assertTrue(shadowOf(view.sound.pool).wasResourcePlayed(R.raw.get));
    assertTrue(shadowOf(view.sound.pool).wasResourcePlayed(R.raw.put));

    Settings silent = options(false, false);
    silent.soundOn = false;
    // A second launch saves the same position with sound off. The size check below proves the move
    // was still played, so no get sound means the setting stopped it, not a missed tap.
    view = launch(silent, position(1, false, GameViewTest.GROUP));
    soundsLoaded(view);
    tap(view, at(view, 4, 0));
    tap(view, at(view, 5, 0));
    assertEquals(0, view.game.getPiles().pile(4).size());
    assertFalse(shadowOf(view.sound.pool).wasResourcePlayed(R.raw.get));
  }

  /** SoundLoader loads the sounds on its own thread; a move before that plays nothing. */
  private static void soundsLoaded(GameView view) throws InterruptedException {
    // Waits up to about ten seconds (1000 × 10 ms) for all nine sounds. On timeout the loop just
    // ends, and a late load then shows up as a failing sound assertion.
    for (int i = 0; i < 1000 && view.sound.sounds.size() < 9; i++)
      Thread.sleep(10);
  }
}

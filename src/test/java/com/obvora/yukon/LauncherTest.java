package com.obvora.yukon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {
  @Test
  public void phoneStartRefusesTheLicenceAndBringsUpTheGameBehindIt() {
    Launcher launcher = AppHost.start(Launcher.class).get();

    Intent store = shadowOf(launcher).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=com.obvora.yukon", store.getDataString());
    assertTrue(launcher.isFinishing());
    GameView view = AppHost.gameView(launcher);
    assertNotNull(view);
    assertTrue(view.drawer.isDrawerOpen());
    assertFalse(view.app.tvMode);
  }

  @Test
  public void tvStartComesUpInTvMode() {
    LauncherTV launcher = AppHost.start(LauncherTV.class).get();

    assertTrue(launcher.isFinishing());
    assertTrue(AppHost.gameView(launcher).app.tvMode);
  }
}

package com.obvora.yukon;

import static org.junit.Assert.assertTrue;

import static com.obvora.yukon.GameViewTest.at;
import static com.obvora.yukon.GameViewTest.launch;
import static com.obvora.yukon.GameViewTest.options;
import static com.obvora.yukon.GameViewTest.tap;

import android.app.Dialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalizedTextTest {
  private final Locale deviceLocale = Locale.getDefault();

  @After
  public void restoreLocale() {
    Locale.setDefault(deviceLocale);
  }

  @Test
  public void aBulgarianDeviceShowsTheGameMenuInBulgarian() {
    Locale.setDefault(new Locale("bg"));
    AppHost.start(Launcher.class);

    Dialog drawer = ShadowDialog.getLatestDialog();
    drawer.findViewById(102).performClick();
    AppHost.idle(1000);

    List<String> menu = AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    assertTrue(menu.toString(), menu.contains("Нова игра"));
  }

  @Test
  public void theWinDialogFillsTheScoreAndTimeIntoItsLine() throws Exception {
    GameView view = launch(options(false, false), GameFlowTest.nearlyWon(true));
    tap(view, at(view, 4, 0));
    tap(view, at(view, 0, 0));

    List<String> texts = AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    String line = "Score: " + view.game.getScore() + "   Time: "
        + GameScreen.formatTime(view.game.getMoveCount(), false);
    assertTrue(texts + " lacks " + line, texts.contains(line));
  }
}

/*
 * Checks the app's texts under English and Bulgarian default locales. It looks at the game menu's
 * wording, whether the options and asking dialogs fit every text in its view and every view in its
 * parent, and whether the win dialog fills in its score-and-time line. Tests set Locale.getDefault
 * before starting the app. The @After method ends the host and restores the locale captured when
 * the test object was built, so later tests see the device's locale.
 */
package com.obvora.yukon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static com.obvora.yukon.GameViewTest.at;
import static com.obvora.yukon.GameViewTest.launch;
import static com.obvora.yukon.GameViewTest.options;
import static com.obvora.yukon.GameViewTest.tap;

import android.app.Dialog;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
  /**
   * Taken when the test object is constructed, before any test changes the default.
   */
  private final Locale deviceLocale = Locale.getDefault();

  @After
  public void restoreLocale() {
    AppHost.end();
    Locale.setDefault(deviceLocale);
  }

  @Test
  public void aBulgarianDeviceShowsTheGameMenuInBulgarian() {
    Locale.setDefault(new Locale("bg"));
    AppHost.start(Launcher.class);

    // At start the control panel drawer is the latest dialog, and button 102 in it opens the game
    // menu.
    Dialog drawer = ShadowDialog.getLatestDialog();
    drawer.findViewById(102).performClick();
    AppHost.idle(1000);

    List<String> menu = AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    assertTrue(menu.toString(), menu.contains("Нова игра"));
  }

  @Test
  public void optionsAndTheAskingDialogsShowTheirWholeTextsInBothLanguages() {
    // Each language gets a full start and end. The AppHost.end at the bottom of the loop lets the
    // second start begin fresh.
    for (String language : new String[] { "en", "bg" }) {
      Locale.setDefault(new Locale(language));
      GameView v = DialogsTest.start();
      Dialog options = DialogsTest.pick(106);
      // the longest game type's name, in its row
      DialogsTest.click(options, 60001);
      DialogsTest.click(options, 12);
      DialogsTest.click(options, 251);
      assertWhole(language, options.getWindow().getDecorView());
      DialogsTest.click(options, 201);
      // These two dialogs are shown directly rather than reached through play, then idled so they
      // are laid out before the check.
      for (Dialog d : new Dialog[] { v.getNotSolvableDialog(), v.getQuitGameConfirmDialog() }) {
        d.show();
        AppHost.idle(500);
        assertWhole(language, d.getWindow().getDecorView());
        d.dismiss();
      }
      AppHost.end();
    }
  }

  /** No text is cut off or runs past its line, and no view reaches out of its parent. */
  private static void assertWhole(String language, View view) {
    // Only the horizontal bounds are checked: left at 0 or more, right within the parent's width.
    if (view.getParent() instanceof ViewGroup)
      assertTrue(language + ": " + view + " is out of its parent",
          view.getLeft() >= 0 && view.getRight() <= ((ViewGroup) view.getParent()).getWidth());
    if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
      TextView text = (TextView) view;
      Layout layout = text.getLayout();
      float width = text.getPaint().measureText(text.getText().toString());
      int room = text.getWidth() - text.getCompoundPaddingLeft() - text.getCompoundPaddingRight();
      // A one-line text is cut when its measured width exceeds the room between the compound
      // paddings by more than one pixel: 201 into a room of 199 fails, 200 passes. A wrapped text
      // is cut when its layout is taller than the view's inner height.
      boolean cut = layout.getLineCount() == 1 ? width > room + 1
          : layout.getHeight() > text.getHeight() - text.getCompoundPaddingTop() - text.getCompoundPaddingBottom();
      assertFalse(language + ": \"" + text.getText() + "\" is cut", cut);
    }
    // Walks the whole tree depth first, so one call checks every view under the decor view.
    if (view instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
        assertWhole(language, ((ViewGroup) view).getChildAt(i));
  }

  @Test
  public void theWinDialogFillsTheScoreAndTimeIntoItsLine() throws Exception {
    GameView view = launch(options(false, false), GameFlowTest.nearlyWon(true));
    tap(view, at(view, 4, 0));
    tap(view, at(view, 0, 0));

    List<String> texts = AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    // The expected line is built from the model's score and its move count, formatted by
    // GameScreen.formatTime with false. The three spaces before "Time" must match the dialog's
    // text exactly.
    String line = "Score: " + view.game.getScore() + "   Time: "
        + GameScreen.formatTime(view.game.getMoveCount(), false);
    assertTrue(texts + " lacks " + line, texts.contains(line));
  }
}

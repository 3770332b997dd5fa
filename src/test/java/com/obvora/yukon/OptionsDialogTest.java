/*
 * Opens the options dialog from the control panel with the DialogsTest helpers, clicks through its
 * rows, then checks where each choice lands. A choice may reach the game only at the next deal,
 * reach the window or theme at once, or be saved in Settings. Some choices also survive a full
 * stop and restart of the activity. One test uses the TV launcher to check which rows and buttons
 * are absent.
 */
package com.obvora.yukon;

import static com.obvora.yukon.DialogsTest.click;
import static com.obvora.yukon.DialogsTest.deal;
import static com.obvora.yukon.DialogsTest.pick;
import static com.obvora.yukon.DialogsTest.shows;
import static com.obvora.yukon.DialogsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The Options dialog, opened from the control panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsDialogTest {
  @After
  public void end() {
    AppHost.end();
  }

  @Test
  public void gameTypeAndTimedModeTakeEffectWithTheNextGame() {
    GameView v = start();
    deal();
    Dialog options = pick(106);
    click(options, 60001);
    assertTrue(shows(click(options, 12), v.app.strings.getGameInfoText()));
    click(options, 251);
    assertTrue(shows(click(options, 60002), v.app.strings.getGameInfoText()));
    click(options, 201);
    // Clicking 201 does not change the running game: type and scoring stay as they were until
    // deal() runs.
    assertEquals(0, v.game.getGameType());
    assertFalse(v.game.isScored());

    deal();
    assertEquals(2, v.game.getGameType());
    assertTrue(v.game.isScored());
  }

  @Test
  public void themeAndStatusBarChangeAtOnce() {
    GameView v = start();
    Dialog options = pick(106);
    click(options, 60012);
    click(options, 33);
    // Theme and window flag change with no 201 click, while the dialog is still open.
    assertEquals(3, v.app.themeIndex);
    click(options, 251);
    // Only the FLAG_FULLSCREEN bit is tested, so other window flags do not matter.
    assertTrue((v.app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    click(options, 60011);
    click(options, 92);
    assertEquals(0, v.app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  @Test
  public void soundCanBeTurnedOffAndItsVolumeSetWithTheKeys() {
    GameView v = start();
    Dialog options = pick(106);
    options.findViewById(60008).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    click(options, 60007);
    // With sound off the volume row is disabled, yet the earlier key press still comes through as
    // 0.55.
    assertFalse(options.findViewById(60008).isEnabled());
    click(options, 201);

    assertFalse(v.options.soundOn);
    assertEquals(0.55f, v.options.volume, 0.001f);
  }

  @Test
  public void theAnimationPageTurnsOffTheDealAnimation() {
    GameView v = start();
    Dialog options = pick(106);
    click(options, 60006);
    click(options, 101);
    // The flag reaches Settings at the click, before 201.
    assertFalse(v.options.dealAnimation);
    click(options, 291);
    click(options, 201);

    // Dealt without running the board's animations to their end: none was started.
    pick(102).findViewById(402).performClick();
    // State 1 shows that the deal finished within the click.
    assertFalse(v.renderer.getRenderer().isRunning());
    assertEquals(1, v.game.getState());
  }

  @Test
  public void onATvThePhoneOnlyRowsAndButtonsAreLeftOut() {
    start(LauncherTV.class);
    Dialog options = pick(106);
    // findViewById returns null for a view not in the tree, so these rows are left out, not just
    // hidden.
    assertNull(options.findViewById(60009));
    assertNull(options.findViewById(60011));
    click(options, 201);
    // The same holds in the Statistics dialog.
    assertNull(pick(107).findViewById(317));
  }

  @Test
  public void choicesAreSavedAndReadBackAtTheNextStart() {
    start();
    Dialog options = pick(106);
    click(options, 60001);
    click(options, 11);
    click(options, 251);
    for (int id : new int[] {60002, 60003, 60004, 60005, 60007})
      click(options, id);
    click(options, 60012);
    click(options, 31);
    click(options, 201);
    // Tearing down the first activity makes the next start() read the choices back instead of
    // reusing live objects.
    DialogsTest.host.pause().stop().destroy();

    GameView v = start();
    Settings o = v.options;
    // Six fields go into one string, so a failure shows them all at once.
    assertEquals("1 true true false true false", o.gameType + " " + o.scored + " " + o.solvableOnly + " " + o.autoPlay + " "
        + o.skipConfirm + " " + o.soundOn);
    // The saved type reaches the game at start without a new deal.
    assertEquals(1, v.game.getGameType());
    assertEquals(1, v.app.themeIndex);
    assertTrue(((CheckBox) pick(106).findViewById(60003)).isChecked());
  }
}

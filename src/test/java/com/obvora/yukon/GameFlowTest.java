package com.obvora.yukon;

import static com.obvora.yukon.GameViewTest.TURN_UP;
import static com.obvora.yukon.GameViewTest.at;
import static com.obvora.yukon.GameViewTest.card;
import static com.obvora.yukon.GameViewTest.frames;
import static com.obvora.yukon.GameViewTest.launch;
import static com.obvora.yukon.GameViewTest.options;
import static com.obvora.yukon.GameViewTest.panel;
import static com.obvora.yukon.GameViewTest.position;
import static com.obvora.yukon.GameViewTest.size;
import static com.obvora.yukon.GameViewTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewAnimator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Menus, dialogs, the hint, the clock and the end of a game, through the game view Launcher starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameFlowTest {
  @After
  public void end() {
    AppHost.end();
  }

  /** Each suit on its foundation from ace to queen, three kings up too; the last king on column 4. */
  static YukonGame nearlyWon(boolean timed) {
    // Suit 0 gets 13 entries: its pile index, then ranks 1 to 12. The other suits get 14, up to
    // the king.
    int[][] layout = new int[5][];
    for (int suit = 0; suit < 4; suit++) {
      layout[suit] = new int[suit == 0 ? 13 : 14];
      layout[suit][0] = suit;
      for (int rank = 1; rank < layout[suit].length; rank++)
        layout[suit][rank] = card(suit, rank);
    }
    layout[4] = new int[] { 4, card(0, 13) };
    // Game 41, so the next game after the win is 42.
    return position(41, timed, layout);
  }

  private static void click(Dialog d, int id) {
    d.findViewById(id).performClick();
    // Idles so the work the click posts runs before the test checks.
    AppHost.idle(20);
  }

  @Test
  public void hintShowsTheMovesOrSaysThereAreNone() throws Exception {
    GameView v = launch(options(false, true), position(1, false, TURN_UP));
    panel(v, 108);
    // the one move, the queen onto the king, is shown; nothing is played
    assertTrue(v.renderer.getRenderer().isRunning());
    frames(v);
    assertEquals(1, size(v, 9));
    assertEquals(1, size(v, 10));
    // once it is played, and the cards turned up and auto-played, none is left
    tap(v, at(v, 10, 0));
    tap(v, at(v, 9, 0));
    assertEquals(2, size(v, 9));
    panel(v, 108);
    Dialog d = ShadowDialog.getLatestDialog();
    assertTrue(d instanceof KeyDismissPopup && d.isShowing());
    // With no move left, only the popup shows and nothing animates.
    assertFalse(v.renderer.getRenderer().isRunning());
    // a touch closes it and brings the control panel back
    assertFalse(v.drawer.isDrawerOpen());
    d.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    AppHost.idle(20);
    assertFalse(d.isShowing());
    assertTrue(v.drawer.isDrawerOpen());
  }

  @Test
  public void timedClockTicksEachSecondAndStopsWhenTheGameEnds() throws Exception {
    GameView v = launch(options(false, true), nearlyWon(true));
    int start = v.game.getMoveCount();
    // 2.5 s of wall clock gives 2 or 3 one-second ticks, depending on when the first one falls.
    Thread.sleep(2500);
    AppHost.idle(20);
    int ticks = v.game.getMoveCount() - start;
    assertTrue("ticks: " + ticks, ticks >= 2 && ticks <= 3);
    tap(v, at(v, 4, 0));
    tap(v, at(v, 0, 0));
    // Putting the last king up wins the game (state 3), which stops the clock.
    assertEquals(3, v.game.getState());
    int end = v.game.getMoveCount();
    // 1.5 s would hold at least one tick if the clock still ran.
    Thread.sleep(1500);
    AppHost.idle(20);
    assertEquals(end, v.game.getMoveCount());
  }

  @Test
  public void winShowsVictoryDialogSharePageAndNextGame() throws Exception {
    Settings s = options(false, true);
    s.victoryAnimation = true;
    s.gameNumber = 41;
    GameView v = launch(s, nearlyWon(false));
    tap(v, at(v, 4, 0));
    tap(v, at(v, 0, 0));
    assertEquals(3, v.game.getState());
    assertEquals(1, v.game.getStats(false)[0]);
    // the victory animation takes the cards off; the win dialog is up
    assertTrue(v.renderer.getRenderer().isRunning());
    assertEquals(0, size(v, 0));
    Dialog d = ShadowDialog.getLatestDialog();
    assertTrue(d instanceof DialogKeyButtonView && d.isShowing());
    // its trails end by drawing into the board's main frame on the GL thread
    v.renderer.drainRenderer();
    assertFalse(v.renderer.getRenderer().isRunning());
    // its share page, and a share from it
    View page = d.findViewById(17);
    // Walks up the parents to the ViewAnimator that holds the dialog's pages.
    while (!(page instanceof ViewAnimator))
      page = (View) page.getParent();
    ViewAnimator pages = (ViewAnimator) page;
    click(d, 17);
    assertEquals(1, pages.getDisplayedChild());
    // Empties the started intents, so the next one read is the share's.
    while (Shadows.shadowOf(v.app.activity).getNextStartedActivity() != null) {
    }
    click(d, 20);
    Intent share = Shadows.shadowOf(v.app.activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    click(d, 1);
    assertEquals(0, pages.getDisplayedChild());
    // the next game is game 42
    click(d, 2);
    assertFalse(d.isShowing());
    assertEquals(1, v.game.getState());
    // 41 + 1: the next game follows the number of the game just won.
    assertEquals(42, v.game.getDeck().getGameNumber());
  }
}

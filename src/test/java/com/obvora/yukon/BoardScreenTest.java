/*
 * Drives the real Launcher through AppHost and talks to the board only through its view: key and
 * touch events go in through dispatch calls, frames come from idling Robolectric's looper, and the
 * board's fields are read back to check the result. Each test gets a fresh activity in start() and
 * ends it in stop(), and deal() must run before any test that needs cards on the table. Card size
 * and its bounds are read as static fields of BoardScreen.
 */
package com.obvora.yukon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.obvora.graphics.Point;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.util.concurrent.locks.LockSupport;

/**
 * The board's own logic behind the GL drawing: layout after a deal, zoom, and a move's animation.
 * Robolectric draws no frames unless real draw traversals are on, and drawing the view is what
 * steps the game's animations.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoardScreenTest {
  private ActivityController<Launcher> launcher;
  private GameView view;
  private BoardScreen board;

  @Before
  public void start() {
    ShadowView.setUseRealDrawTraversals(true);
    launcher = AppHost.start(Launcher.class);
    view = AppHost.gameView(launcher.get());
    // The view's renderer is the board itself; the cast throws if the launcher shows another
    // renderer.
    board = (BoardScreen) view.renderer;
  }

  @After
  public void stop() {
    AppHost.end();
    // The flag is static in ShadowView, so it is switched back off for later test classes.
    ShadowView.setUseRealDrawTraversals(false);
  }

  @Test
  public void dealLaysOutFoundationsAndColumnsInsideTheScreen() {
    deal();
    assertFalse(board.isAnimating());
    for (int pile = 0; pile < 4; pile++) {
      Point p = board.getCardPosition(pile);
      assertInside(p.x, p.y);
      // Each foundation starts at least one card width to the right of the one before it, so no
      // two overlap.
      if (pile > 0)
        assertTrue(p.x >= board.getCardPosition(pile - 1).x + BoardScreen.cardSize.width);
    }
    for (int column = 0; column < 7; column++) {
      DeckState state = board.deckStates[column];
      assertInside(state.posX, state.posY);
      // Every column lies wholly below the foundation row, measured from foundation 0.
      assertTrue(state.posY >= board.getCardPosition(0).y + BoardScreen.cardSize.height);
      if (column > 0)
        assertTrue(state.posX >= board.deckStates[column - 1].posX + BoardScreen.cardSize.width);
    }
  }

  @Test
  public void zoomKeysSizeCardsBetweenTheirBounds() {
    // 25 presses are enough to reach the lower bound, so the width must stop there and not pass
    // it.
    zoom(KeyEvent.KEYCODE_ZOOM_OUT, 25);
    assertEquals(BoardScreen.minTileWidth, BoardScreen.cardSize.width);
    zoom(KeyEvent.KEYCODE_ZOOM_IN, 10);
    assertTrue(BoardScreen.cardSize.width > BoardScreen.minTileWidth);
    assertTrue(BoardScreen.cardSize.width < BoardScreen.maxTileWidth);
    zoom(KeyEvent.KEYCODE_ZOOM_IN, 25);
    assertEquals(BoardScreen.maxTileWidth, BoardScreen.cardSize.width);
    // The card texture is sized to the current card width.
    assertEquals(BoardScreen.cardSize.width, board.cardRenderer.getTextureSize());
  }

  @Test
  public void dragToFoundationAnimatesAndLandsTheCard() {
    deal();
    dragACardToItsFoundation();
  }

  private void dragACardToItsFoundation() {
    // Piles 0 to 3 are foundations and the columns start at pile 4, which is why the column's
    // DeckState is deckStates[from - 4].
    int from = 4;
    while (view.game.getLegalMovesFor(from).size() == 0)
      from++;
    Move move = new Move(0, 0, 0);
    // Takes the first legal move for that column; its toPile is the foundation the card is dragged
    // to.
    view.game.getLegalMovesFor(from).getMove(0, move);
    int card = view.game.getPiles().pile(from).peek();
    DeckState column = board.deckStates[from - 4];
    Point target = board.getCardPosition(move.toPile);
    // Offsets of 5 pixels put both touches inside the card and the target rather than on their
    // corners.
    touch(MotionEvent.ACTION_DOWN, column.posX + 5, column.posY + 5);
    touch(MotionEvent.ACTION_UP, target.x + 5, target.y + 5);
    // Checked before playOut, while the move's animation is still running.
    assertTrue(board.isAnimating());
    playOut();
    assertFalse(board.isAnimating());
    // The moved card must now be the first card of its foundation.
    assertEquals(card, view.game.getPiles().pile(move.toPile).get(0));
    assertEquals(1, view.game.getState());
  }

  @Test
  public void theBoardIsMadeAgainWhenItsSurfaceComesBack() {
    deal();
    launcher.pause();
    AppHost.hideSurface(view);
    // Losing the surface must drop the board's main frame; showing it again must rebuild it, and a
    // full move afterwards shows that the rebuilt board works.
    assertNull(board.mainFrame);
    launcher.resume();
    AppHost.showSurface(view);
    assertNotNull(board.mainFrame);
    dragACardToItsFoundation();
  }

  @Test
  public void tasksQueuedFromTwoThreadsAllRunOnTheGlThread() throws Exception {
    final int[] ran = new int[1];
    final Runnable task = new Runnable() {
      public void run() {
        // Counts only runs on a thread whose class is named GlThread, so a task run on a caller's
        // thread adds nothing.
        if (Thread.currentThread().getClass().getSimpleName().equals("GlThread"))
          ran[0]++;
      }
    };
    Runnable caller = new Runnable() {
      public void run() {
        for (int i = 0; i < 2000; i++)
          view.queueEvent(task);
      }
    };
    Thread first = new Thread(caller), second = new Thread(caller);
    first.start();
    second.start();
    first.join();
    second.join();
    // 2 threads times 2000 tasks: all 4000 must have run on the GL thread.
    assertEquals(4000, ran[0]);
  }

  @Test
  @Config(shadows = GlRecorder.class)
  public void cardsShadowsAndSlotMarksAreBlendedOverWhatLiesUnderThem() {
    dragToFoundationAnimatesAndLandsTheCard();
    assertTrue(GlRecorder.plainDraws > 0);
    // No recorded plain draw may be unblended.
    assertEquals(0, GlRecorder.plainDrawsUnblended);
    // the card sheets are not a power of two in size, which mipmaps need
    assertFalse(GlRecorder.mipmapFilter);
  }

  /** New game, pick a number, deal game 1, then let the deal's animation play out. */
  private void deal() {
    ShadowDialog.getLatestDialog().findViewById(102).performClick();
    ShadowDialog.getLatestDialog().findViewById(405).performClick();
    ShadowDialog.getLatestDialog().findViewById(502).performClick();
    playOut();
  }

  /**
   * Draws frames until the animations have ended. The app times its animations by the wall clock,
   * which Robolectric does not stand in for, so each frame waits a little of it.
   */
  private void playOut() {
    // At most 1000 frames, each waiting 10 ms of wall clock and idling the looper for 20 ms, so
    // the loop gives up after roughly 10 seconds of real time if the animation never ends.
    for (int i = 0; i < 1000 && board.getRenderer().isRunning(); i++) {
      // 10_000_000 ns is 10 ms.
      LockSupport.parkNanos(10_000_000);
      AppHost.idle(20);
    }
  }

  private void zoom(int code, int presses) {
    for (int i = 0; i < presses; i++) {
      view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
      view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }
  }

  private void touch(int action, int x, int y) {
    long now = SystemClock.uptimeMillis();
    // Down time and event time are both now; a meta state of 0 means no modifier keys.
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
  }

  private void assertInside(int x, int y) {
    // The whole card, not just its corner, must fit within the view.
    assertTrue(x >= 0 && x + BoardScreen.cardSize.width <= view.getWidth());
    assertTrue(y >= 0 && y + BoardScreen.cardSize.height <= view.getHeight());
  }
}

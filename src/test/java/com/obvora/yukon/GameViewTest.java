package com.obvora.yukon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.obvora.graphics.Point;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.DataOutputStream;

/** Play on the board by touch and keys, through the game view as Launcher starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameViewTest {
  @After
  public void end() {
    AppHost.end();
  }

  /** A card as the deck numbers it: suits 0 and 3 are one colour, 1 and 2 the other. */
  static int card(int suit, int rank) {
    // Numbers run 0 to 51. For example, card(0, 1) = 0, card(1, 5) = 17 and card(3, 13) = 51.
    return suit * 13 + rank - 1;
  }

  /** Deal n as the model deals it; each layout entry is a pile index, then its cards bottom to top. */
  static YukonGame position(int n, boolean timed, int[]... layout) {
    YukonGame g = new YukonGame(null);
    g.setGameOptions(0, timed, false);
    g.startNewDeal(true, n);
    // With a layout, every pile is emptied first, so only the listed cards are on the board.
    // Without one, the deal stays as dealt. The hidden cards of a column are a pile of their own:
    // TURN_UP puts those under column 10 in pile 17.
    if (layout.length > 0)
      g.getPiles().reset();
    for (int[] pile : layout)
      for (int i = 1; i < pile.length; i++)
        g.getPiles().pile(pile[0]).push(pile[i]);
    return g;
  }

  /** Options with the deal and victory animations off; moveAnimation animates card moves, autoPlay auto-plays. */
  static Settings options(boolean moves, boolean autoPlay) {
    Settings s = new Settings();
    s.moveAnimation = moves;
    s.dealAnimation = false;
    s.victoryAnimation = false;
    s.autoPlay = autoPlay;
    return s;
  }

  /** Saves the game where the app keeps it, then starts the app, which resumes it. */
  static GameView launch(Settings s, YukonGame g) throws Exception {
    Context c = RuntimeEnvironment.getApplication();
    // The writes must come in the order the app reads them on start: the int, the settings, the
    // flag, then the game.
    try (DataOutputStream out = new DataOutputStream(c.openFileOutput("YukonStore", Context.MODE_PRIVATE))) {
      out.writeInt(6);
      s.save(out);
      out.writeBoolean(true);
      g.writeState(out);
    }
    GameView v = AppHost.gameView(AppHost.start(Launcher.class).get());
    // A tap must end within 350 ms. The first touch on a card loads the classes its work needs and
    // takes longer, so one touch on the focused pile, cancelled, loads them first.
    int stage = v.renderer.getStage();
    // When the focused pile is a column it must hold a card, or size - 1 is -1 and at() reads
    // cards[-1].
    touch(v, MotionEvent.ACTION_DOWN, at(v, stage, size(v, stage) - 1));
    touch(v, MotionEvent.ACTION_CANCEL, at(v, stage, size(v, stage) - 1));
    return v;
  }

  /** Card n of a column (a little below its top edge), or the middle of a foundation. */
  static Point at(GameView v, int pile, int n) {
    BoardScreen r = (BoardScreen) v.renderer;
    Point p = r.getCardPosition(pile);
    int x = p.x + BoardScreen.cardSize.width / 2;
    // Foundations are hit in their middle, and n is ignored there.
    if (pile < 4)
      return new Point(x, p.y + BoardScreen.cardSize.height / 2);
    // cards[n] is the y of card n in the column. 3 pixels below it lands on that card's top edge,
    // not the one above.
    return new Point(x, r.deckStates[pile - 4].cards[n] + 3);
  }

  static void touch(GameView v, int action, Point p) {
    long now = SystemClock.uptimeMillis();
    MotionEvent e = MotionEvent.obtain(now, now, action, p.x, p.y, 0);
    v.dispatchTouchEvent(e);
    // The event goes back to MotionEvent's pool once dispatch has returned.
    e.recycle();
  }

  static void tap(GameView v, Point p) {
    touch(v, MotionEvent.ACTION_DOWN, p);
    touch(v, MotionEvent.ACTION_UP, p);
    AppHost.idle(20);
  }

  static void key(GameView v, int code) {
    v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    AppHost.idle(20);
  }

  /** Opens the control panel with the Menu key, if it is not open, and clicks one of its buttons. */
  static void panel(GameView v, int id) {
    if (!v.drawer.isDrawerOpen()) {
      v.drawer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
      v.drawer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
      AppHost.idle(20);
    }
    v.gameMenu.findViewById(id).performClick();
    AppHost.idle(20);
  }

  /**
   * Runs the board's animations to their end. They step from the view's drawing, which the host
   * does not do for this view, so the frames are drawn here as the device's draw pass would.
   */
  static void frames(GameView v) throws InterruptedException {
    Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    // At most 500 frames of at least 10 ms each, about 5 s. A 1×1 bitmap is enough, since only the
    // drawing's side effects count.
    for (int i = 0; i < 500 && v.renderer.getRenderer().isRunning(); i++) {
      Thread.sleep(10);
      v.draw(canvas);
      AppHost.idle(10);
    }
  }

  static int size(GameView v, int pile) {
    return v.game.getPiles().pile(pile).size();
  }

  static int top(GameView v, int pile) {
    return v.game.getPiles().pile(pile).peek();
  }

  /** Column 4 holds a black 8, red 7, black 6 that only the red 9 on column 5 takes. */
  static final int[][] GROUP = {
      { 4, card(0, 8), card(1, 7), card(0, 6) }, { 5, card(2, 9) }, { 7, card(1, 5) }, { 8, card(0, 1) } };

  @Test
  public void theThemeIsNotLoadedAgainForTheSameScreenSize() {
    GameView v = AppHost.gameView(AppHost.start(Launcher.class).get());
    Drawable theme = v.app.themeDrawable;
    // The same size is given again. assertSame checks the drawable is the very object loaded
    // before, not a reload.
    v.app.setScreenSize(v.app.screenSize.width, v.app.screenSize.height);
    assertSame(theme, v.app.themeDrawable);
  }

  @Test
  public void touchPicksUpDropsDragsAndDoubleTaps() throws Exception {
    GameView v = launch(options(false, false), position(1, false, GROUP));
    // tap the black 8: the group from it up is held; a tap on a column that takes none puts it back
    tap(v, at(v, 4, 0));
    // Holding the group puts its three cards in the stock, with the game in state 2.
    assertEquals(2, v.game.getState());
    assertEquals(3, v.game.getStock().size());
    // Column 7's red 5 cannot take the black 8, so the tap puts the group back on column 4.
    tap(v, at(v, 7, 0));
    assertEquals(1, v.game.getState());
    assertEquals(3, size(v, 4));
    // tap it again and tap the red 9: the three cards go over
    tap(v, at(v, 4, 0));
    tap(v, at(v, 5, 0));
    assertEquals(0, size(v, 4));
    assertEquals(4, size(v, 5));
    assertEquals(card(0, 6), top(v, 5));
    // drag the red 5 onto the black 6
    touch(v, MotionEvent.ACTION_DOWN, at(v, 7, 0));
    // After the group moved, the black 6 is card 3 of column 5, so the red 5 is dropped there.
    touch(v, MotionEvent.ACTION_MOVE, at(v, 5, 3));
    touch(v, MotionEvent.ACTION_UP, at(v, 5, 3));
    AppHost.idle(20);
    assertEquals(0, size(v, 7));
    assertEquals(card(1, 5), top(v, 5));
    // a double tap sends the ace to a foundation
    tap(v, at(v, 8, 0));
    // Two taps in a row on the same card make the double tap.
    tap(v, at(v, 8, 0));
    assertEquals(0, size(v, 8));
    assertEquals(card(0, 1), top(v, 0));
    assertEquals(1, v.game.getState());
  }

  /**
   * Column 10 holds a red queen over a hidden 5, 3, 2 and ace of the black suit whose foundation is
   * empty; the other foundations hold their ace and 2.
   */
  static final int[][] TURN_UP = {
      { 1, card(1, 1), card(1, 2) }, { 2, card(2, 1), card(2, 2) }, { 3, card(3, 1), card(3, 2) },
      { 9, card(0, 13) }, { 10, card(1, 12) }, { 17, card(1, 5), card(0, 3), card(0, 2), card(0, 1) } };

  @Test
  public void turnUpAndAutoPlayCarryOnToTheirEnd() throws Exception {
    GameView v = launch(options(true, true), position(1, false, TURN_UP));
    tap(v, at(v, 10, 0));
    tap(v, at(v, 9, 0));
    frames(v);
    // the queen's move empties column 10: each hidden card is turned up, and the ace, 2 and 3 go
    // up one after another, until the 5 is left
    assertEquals(2, size(v, 9));
    // The king and queen make 2 on column 9. Ace, 2 and 3 make 3 on foundation 0. Pile 17 is
    // empty, and the red 5 is turned up on column 10.
    assertEquals(3, size(v, 0));
    assertEquals(card(0, 3), top(v, 0));
    assertEquals(0, size(v, 17));
    assertEquals(card(1, 5), top(v, 10));
    assertEquals(1, v.game.getState());
  }

  private static void assertMoved(GameView v, boolean moved) {
    assertEquals(1, v.game.getState());
    // Column 4 has the group's 3 cards before the move. Column 5 has the red 9 plus the group, 4,
    // after.
    assertEquals(moved ? 0 : 3, size(v, 4));
    assertEquals(moved ? 4 : 1, size(v, 5));
  }

  private static void swipe(GameView v, int fromX, int toX) {
    // y 420 lies below the cards in the GROUP layout. The move at the midpoint makes it a swipe,
    // not a tap.
    touch(v, MotionEvent.ACTION_DOWN, new Point(fromX, 420));
    touch(v, MotionEvent.ACTION_MOVE, new Point((fromX + toX) / 2, 420));
    touch(v, MotionEvent.ACTION_UP, new Point(toX, 420));
    AppHost.idle(20);
  }

  @Test
  public void undoAndRedoFromButtonsKeysAndSwipes() throws Exception {
    GameView v = launch(options(false, false), position(1, false, GROUP));
    tap(v, at(v, 4, 0));
    tap(v, at(v, 5, 0));
    assertMoved(v, true);
    panel(v, 118);
    assertMoved(v, false);
    panel(v, 119);
    assertMoved(v, true);
    // 1 takes back and 3 plays again, as the asserts show.
    key(v, KeyEvent.KEYCODE_1);
    assertMoved(v, false);
    key(v, KeyEvent.KEYCODE_3);
    assertMoved(v, true);
    // below the cards: a swipe to the left takes back, one to the right plays again
    swipe(v, 250, 80);
    assertMoved(v, false);
    swipe(v, 80, 250);
    assertMoved(v, true);
  }

  @Test
  public void dpadMovesTheFocusAndCentrePicksUpAndDrops() throws Exception {
    GameView v = launch(options(false, false), position(1, false, GROUP));
    assertEquals(8, v.renderer.getStage());
    key(v, KeyEvent.KEYCODE_DPAD_LEFT);
    assertEquals(7, v.renderer.getStage());
    // the empty column 6 is passed over
    key(v, KeyEvent.KEYCODE_DPAD_LEFT);
    assertEquals(5, v.renderer.getStage());
    key(v, KeyEvent.KEYCODE_DPAD_RIGHT);
    assertEquals(7, v.renderer.getStage());
    // From 7, two presses pass over 6 to reach 5, then 4.
    key(v, KeyEvent.KEYCODE_DPAD_LEFT);
    key(v, KeyEvent.KEYCODE_DPAD_LEFT);
    assertEquals(4, v.renderer.getStage());
    key(v, KeyEvent.KEYCODE_DPAD_CENTER);
    assertEquals(2, v.game.getState());
    assertEquals(3, v.game.getStock().size());
    // holding the group, right goes to the one column that takes it
    key(v, KeyEvent.KEYCODE_DPAD_RIGHT);
    assertEquals(5, v.renderer.getStage());
    key(v, KeyEvent.KEYCODE_DPAD_CENTER);
    assertMoved(v, true);
  }
}

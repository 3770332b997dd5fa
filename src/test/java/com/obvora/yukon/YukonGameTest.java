package com.obvora.yukon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YukonGameTest {
  @After
  public void end() {
    AppHost.end();
  }

  /** A game dealt as the menu's "new game" does it: the options set in state 0, then the deal. */
  private static YukonGame deal(int type, boolean timed, int number) {
    YukonGame g = new YukonGame(RuntimeEnvironment.getApplication().getResources());
    g.setGameOptions(type, timed, false);
    g.startNewDeal(true, number);
    return g;
  }

  private static int card(int suit, int rank) {
    // Cards are 0 to 51, suit first: card(3, 2) = 40, card(0, 8) = 7.
    return suit * 13 + rank - 1;
  }

  /** Picks up from pile as a tap does: the number of cards held and their targets; then puts them back. */
  private static String pickUp(YukonGame g, int pile) {
    // The first release holds the pile's top card (state 2).
    g.releaseOnPile(pile, false);
    StringBuilder s = new StringBuilder().append(g.getStock().size());
    Move m = new Move(0, 0, 0);
    for (int i = 0; g.getState() == 2 && i < g.getHintMoves().size(); i++) {
      g.getHintMoves().getMove(i, m);
      s.append(' ').append(m.toPile);
    }
    // Each further release holds one card deeper; past the deepest it puts them all back (state
    // 1).
    while (g.getState() != 1)
      g.releaseOnPile(pile, false);
    return s.toString();
  }

  /** Picks up down to card and drops it on pile to as the keyboard's confirm does (GameView.redo's pick-up). */
  private static void play(GameView v, int from, int to, int card) {
    v.game.releaseOnPile(from, false);
    // card must lie among from's face-up cards; the loop stops only on it.
    while (v.game.getStock().peek() != card)
      v.game.releaseOnPile(from, false);
    v.renderer.setStage(to);
    v.playSelectedCard();
  }

  private static GameView startApp() {
    GameView v = AppHost.gameView(AppHost.start(Launcher.class).get());
    // Card moves without animation (the option's off state): the host does not draw the view,
    // whose drawing steps the animations.
    v.options.moveAnimation = false;
    v.options.autoPlay = false;
    return v;
  }

  private static void click(GameView v, int id) {
    // In the game menu, 118 undoes and 119 redoes.
    v.gameMenu.findViewById(id).performClick();
  }

  private static byte[] state(YukonGame g) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    g.writeState(new DataOutputStream(bytes));
    return bytes.toByteArray();
  }

  @Test
  public void aNewDealOfEachTypeAndModeLaysOutAllCards() {
    for (int type = 0; type < 3; type++) {
      for (int timed = 0; timed < 2; timed++) {
        YukonGame g = deal(type, timed == 1, 0);
        Set<Integer> cards = new HashSet<>();
        int count = 0;
        // 18 piles: 0 to 3 are foundations, 4 + c holds column c's face-up cards and 11 + c its
        // hidden ones.
        for (int p = 0; p < 18; p++)
          for (int i = 0; i < g.getPiles().pile(p).size(); i++, count++)
            cards.add(g.getPiles().pile(p).get(i));
        assertEquals(52, count);
        // The set's size catches a card dealt twice.
        assertEquals(52, cards.size());
        // column c: 1 or 5 face-up cards over c hidden ones
        for (int c = 0; c < 7; c++) {
          // 1 + 6 × 5 = 31 face up and 0 + 1 + … + 6 = 21 hidden make 52.
          assertEquals(c == 0 ? 1 : 5, g.getPiles().pile(4 + c).size());
          assertEquals(c, g.getPiles().pile(11 + c).size());
        }
        assertEquals(1, g.getState());
      }
    }
  }

  @Test
  public void movesFollowTheRulesOfEachType() {
    // per type, from columns 5, 6, 4, 7, 10: cards held and their targets
    String[] expected = { "1 4 0|0|0|1 8|2 5", "1 0|1 4|1 6|1 8|2 6", "1 0|1 4|0|1 8|2 6" };
    for (int type = 0; type < 3; type++) {
      YukonGame g = deal(type, false, 1);
      Tableau t = g.getPiles();
      // Empties all piles so the layout below is set by hand.
      t.reset();
      for (int rank = 1; rank <= 7; rank++)
        t.pile(0).push(card(0, rank));
      t.pile(4).push(card(1, 9));
      t.pile(5).push(card(0, 8));
      t.pile(6).push(card(1, 8));
      t.pile(7).push(card(2, 13));
      t.pile(16).push(card(3, 5)); // column 9 is empty over a hidden card: no King goes there
      t.pile(10).push(card(1, 7));
      t.pile(10).push(card(3, 2));
      assertEquals(expected[type],
          pickUp(g, 5) + "|" + pickUp(g, 6) + "|" + pickUp(g, 4) + "|" + pickUp(g, 7) + "|" + pickUp(g, 10));
      if (type == 2) {
        g.releaseOnPile(10, false);
        g.tapPile(6);
        assertEquals(card(3, 2), t.pile(6).peek());
        assertEquals(3, t.pile(6).size());
        // an illegal drop puts the card back where it came from and records nothing
        g.releaseOnPile(5, false);
        g.tapPile(4);
        assertEquals(1, g.getState());
        assertEquals(card(0, 8), t.pile(5).peek());
        assertEquals(1, t.pile(4).size());
        // The last recorded move is still the one from column 10.
        assertEquals(10, g.getCurrentMove().fromPile);
      }
    }
  }

  @Test
  public void undoTakesBackATurnUpWithTheMoveBehindItAndANewMoveDropsTheRedoTail() {
    GameView v = startApp();
    YukonGame g = v.game;
    g.setGameOptions(2, false, false);
    g.startNewDeal(true, 10693);
    click(v, 118); // nothing to undo
    assertEquals(1, g.getState());
    assertEquals(5, g.getPiles().pile(8).size());
    play(v, 8, 6, 37); // empties column 8's face-up part: its next card turns up by itself
    // 27 is card(2, 2), turned up from hidden pile 15.
    assertEquals(27, g.getPiles().pile(8).peek());
    assertEquals(3, g.getPiles().pile(15).size());
    click(v, 118);
    // One undo takes back both the turn-up and the move.
    assertNull(g.getCurrentMove());
    assertEquals(5, g.getPiles().pile(8).size());
    assertEquals(4, g.getPiles().pile(15).size());
    click(v, 119); // redoes the move and its turn-up
    assertEquals(27, g.getCurrentMove().card);
    assertEquals(3, g.getPiles().pile(15).size());
    click(v, 118);
    play(v, 5, 10, 17);
    // A new move after an undo drops the redo tail, so redo then does nothing.
    assertNull(g.getNextMove());
    click(v, 119);
    assertEquals(17, g.getCurrentMove().card);
  }

  @Test
  public void timedModeScoresTurnUpsFoundationsAndUndoAndTheClockCostsAPointASecond() throws Exception {
    GameView v = startApp();
    YukonGame g = v.game;
    g.setGameOptions(2, true, false);
    g.startNewDeal(true, 10693);
    play(v, 8, 6, 37); // and the turn-up: 250
    play(v, 5, 10, 17);
    play(v, 10, 5, 18);
    play(v, 10, 0, 0); // to a foundation: 125
    // The clock takes a point a second as getMoveCount rises, so the sum leaves it out: 250 + 125
    // = 375.
    assertEquals(375, g.getScore() + g.getMoveCount());
    click(v, 118); // undoing it takes the 125 back and costs 50
    // 375 - 125 - 50 = 200.
    assertEquals(200, g.getScore() + g.getMoveCount());
    // Waits up to 4 s of real time for the clock to pass 2 s; the sum must not change meanwhile.
    for (int i = 0; i < 40 && g.getMoveCount() < 2; i++)
      Thread.sleep(100);
    assertTrue(g.getMoveCount() >= 2);
    assertEquals(200, g.getScore() + g.getMoveCount());
  }

  @Test
  public void aWinAndAGameLeftUnfinishedAreCountedInTheStats() {
    YukonGame g = deal(1, true, 1);
    Tableau t = g.getPiles();
    t.reset();
    // All foundations are full but suit 3's King, which is column 4's only card.
    for (int suit = 0; suit < 4; suit++)
      for (int rank = 1; rank <= (suit == 3 ? 12 : 13); rank++)
        t.pile(suit).push(card(suit, rank));
    t.pile(4).push(card(3, 13));
    // Two counted steps: the two seconds in the stats comment below.
    g.countMove();
    g.countMove();
    g.releaseOnPile(4, false);
    g.tapPile(3);
    assertEquals(3, g.getState());
    // -2 for two seconds, 125 for the foundation, and the bonus 123 - 2 * 25 = 73
    assertArrayEquals(new long[] { 1, 0, 1, 0, 1, 196, 2, 2, 1, 196, 1 }, g.getStats(false));
    g.newGame();
    g.startNewDeal(true, 0);
    g.startNewDeal(false, 0); // restarting the same deal is no loss
    assertEquals(0, g.getStats(false)[1]);
    g.newGame();
    assertArrayEquals(new long[] { 1, 1, 1, 1, -1 }, Arrays.copyOf(g.getStats(false), 5));
  }

  @Test
  public void pauseSavesTheGameAndTheOptionsAndTheNextStartRestoresThem() throws Exception {
    ActivityController<Launcher> c = AppHost.start(Launcher.class);
    GameView v = AppHost.gameView(c.get());
    v.options.moveAnimation = false;
    // Set by hand, so a value the save or restore loses changes the bytes.
    v.options.promptCounter = 7;
    v.options.volume = 0.25f;
    YukonGame g = v.game;
    // untimed: the restored game's clock would tick before it is read
    g.setGameOptions(2, false, false);
    g.startNewDeal(true, 10693);
    g.newGame(); // a loss in the stats
    g.startNewDeal(true, 10693);
    play(v, 8, 6, 37);
    byte[] saved = state(g);
    ByteArrayOutputStream options = new ByteArrayOutputStream();
    v.options.save(new DataOutputStream(options));
    // Only paused, not destroyed: the pause alone must save, since the next start restores from
    // it.
    c.pause();
    GameView w = AppHost.gameView(AppHost.start(Launcher.class).get());
    assertArrayEquals(saved, state(w.game));
    ByteArrayOutputStream restored = new ByteArrayOutputStream();
    w.options.save(new DataOutputStream(restored));
    assertArrayEquals(options.toByteArray(), restored.toByteArray());
  }
}

/*
 * Exercises the game menu through Robolectric with helpers shared from DialogsTest: start()
 * launches the app and returns its GameView, pick opens a dialog by id, click clicks a view in a
 * dialog and returns the dialog that follows, and shows matches a dialog's text. Each test acts
 * only through these dialogs, then reads the outcome from the deck number, game state, piles,
 * settings or activity.
 */
package com.obvora.yukon;

import static com.obvora.yukon.DialogsTest.click;
import static com.obvora.yukon.DialogsTest.deal;
import static com.obvora.yukon.DialogsTest.frame;
import static com.obvora.yukon.DialogsTest.pick;
import static com.obvora.yukon.DialogsTest.shows;
import static com.obvora.yukon.DialogsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The game menu's five items and the number pad, opened from the control panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuDialogTest {
  @After
  public void end() {
    // Each test launches the app anew with start(), so the host is ended after every one.
    AppHost.end();
  }

  @Test
  public void newGameAsksWhileAGameIsOnThenDealsAnother() {
    GameView v = start();
    deal();
    int first = v.game.getDeck().getGameNumber();

    Dialog confirm = click(pick(102), 402);
    assertTrue(shows(confirm, v.app.strings.getNewGameMessage()));
    click(confirm, 0);
    click(confirm, 2);
    int second = v.game.getDeck().getGameNumber();
    assertNotEquals(first, second);
    // State 1 is what a fresh deal leaves, as YukonGameTest also checks.
    assertEquals(1, v.game.getState());

    // "Don't ask again" was ticked: the next one deals at once.
    assertFalse(click(pick(102), 402).isShowing());
    assertNotEquals(second, v.game.getDeck().getGameNumber());
  }

  @Test
  public void dealByNumberDealsTheNumberSetOnThePad() {
    GameView v = start();
    Dialog pad = click(pick(102), 405);
    click(pad, 519);
    frame(pad);
    click(pad, 502);

    assertEquals(2, v.game.getDeck().getGameNumber());
    assertEquals(2, v.options.gameNumber);
  }

  @Test
  public void restartDealsTheSameGameAgain() {
    GameView v = start();
    Dialog menu = pick(102);
    // Before a deal there is nothing to restart or give up.
    assertFalse(menu.findViewById(404).isEnabled());
    assertFalse(menu.findViewById(400).isEnabled());
    // Confirming the pad with nothing typed deals number 1, which the restart check below expects.
    click(click(menu, 405), 502);
    Move move = new Move(0, 0, 0);
    // The first candidate move is played by picking up from its source and tapping its target, so
    // the target pile's size changes from the count taken before.
    v.game.getCandidateMoves().getMove(0, move);
    int cards = v.game.getPiles().pile(move.toPile).size();
    v.game.releaseOnPile(move.fromPile, false);
    v.game.tapPile(move.toPile);
    assertNotEquals(cards, v.game.getPiles().pile(move.toPile).size());

    click(pick(102), 404);
    assertEquals(1, v.game.getDeck().getGameNumber());
    // Restart keeps deal 1 and returns the target pile to its size before the move.
    assertEquals(cards, v.game.getPiles().pile(move.toPile).size());
  }

  @Test
  public void giveUpAsksThenEndsTheGame() {
    GameView v = start();
    deal();

    Dialog confirm = click(pick(102), 400);
    assertTrue(shows(confirm, v.app.strings.getQuitMessage()));
    click(confirm, 0);
    assertEquals(0, v.game.getState());
  }

  @Test
  public void exitFinishesTheActivity() {
    GameView v = start();
    // The licence refusal has already finished it once.
    shadowOf(v.app.activity).resetIsFinishing();

    // Without the reset the flag would already be true, and this check would pass whatever the
    // click did.
    click(pick(102), 403);
    assertTrue(v.app.activity.isFinishing());
  }

  @Test
  public void anUnsolvableNumberWithSolvableOnlyAsksAndGoesBackOrPlaysAnyway() {
    GameView v = start();
    Dialog options = pick(106);
    click(options, 60003);
    click(options, 201);
    // Type 0 is the default, and deal 1 of that type has no solution bit, so confirming the pad
    // below brings up the not-solvable prompt.
    assertFalse(v.game.hasSolutionBit(1, 0));

    Dialog notSolvable = click(click(pick(102), 405), 502);
    assertTrue(shows(notSolvable, v.app.strings.getNotSolvableMessage()));
    // The prompt holds back the deal, leaving state 0.
    assertEquals(0, v.game.getState());
    Dialog pad = click(notSolvable, 1);
    assertTrue(pad instanceof NumberPadDialog && pad.isShowing());
    // Confirming the pad again brings the prompt back, and its button 2 then deals number 1
    // anyway.
    click(click(pad, 502), 2);
    assertEquals(1, v.game.getDeck().getGameNumber());
    assertEquals(1, v.game.getState());
  }
}

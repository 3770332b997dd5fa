/*
 * Checks the solution table in two ways. For each of the three types, a deal made with the preset
 * flag must have its bit set. Deal 10693 of type 2, whose bit is also set, is played through the
 * listed steps and must end won, in state 3.
 */
package com.obvora.yukon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SolutionTablesTest {
  /** A solution the solver found for type 2, deal 10693: from, to, card per step (from == to turns up). */
  private static final String SOLUTION = ""
      + "8,6,37,8,8,27,5,10,17,10,5,18,10,0,0,6,4,41,10,6,3,10,10,5,10,9,5,10,10,1,10,0,1,10,10,33,"
      + "7,10,32,7,1,26,8,1,27,8,8,28,8,1,28,8,8,35,9,8,34,9,9,16,6,8,4,6,4,22,8,6,43,10,8,33,10,10"
      + ",13,10,2,13,10,10,39,6,2,14,10,3,39,10,10,24,5,3,40,9,5,16,9,9,30,9,7,30,9,9,29,9,1,29,9,9"
      + ",2,7,1,30,9,0,2,9,9,20,7,1,31,7,7,15,7,2,15,7,7,25,5,2,16,5,2,17,5,2,18,5,2,19,9,2,20,8,2,"
      + "21,7,9,25,7,7,46,4,10,23,4,3,41,4,3,42,8,4,12,8,1,32,8,1,33,8,1,34,8,1,35,8,8,8,6,8,7,6,0,"
      + "3,6,0,4,6,0,5,6,0,6,8,0,7,6,1,36,8,0,8,5,6,9,5,5,49,6,5,48,6,0,9,6,0,10,6,3,43,6,3,44,6,6,"
      + "47,6,5,47,6,6,45,6,3,45,7,3,46,5,3,47,5,3,48,5,3,49,10,3,50,10,1,37,10,1,38,10,0,11,4,0,12"
      + ",10,3,51,10,2,22,10,2,23,10,2,24,9,2,25";

  @Test
  public void solvableOnlyDealsHaveTheirBitSetAndASolvedDealIsWon() {
    YukonGame g = new YukonGame(RuntimeEnvironment.getApplication().getResources());
    // After dealing with 0, the number is read back from the deck, and that number must be in the
    // table.
    for (int type = 0; type < 3; type++) {
      // as the menu's new game with "solvable only" on: Settings.apply passes solvableOnly as the
      // preset flag
      g.newGame();
      g.setGameOptions(type, false, true);
      g.startNewDeal(true, 0);
      assertTrue(g.hasSolutionBit(g.getDeck().getGameNumber(), type));
    }
    g.newGame();
    g.setGameOptions(2, false, false);
    assertTrue(g.hasSolutionBit(10693, 2));
    g.startNewDeal(true, 10693);
    String[] s = SOLUTION.split(",");
    // Steps come in threes. The first is 8,6,37: the loop picks up from pile 8 until card 37 is on
    // top of the held cards, then taps pile 6.
    for (int i = 0; i < s.length; i += 3) {
      int from = Integer.parseInt(s[i]);
      g.releaseOnPile(from, false);
      // The loop runs only in state 2, so a step whose first release leaves another state goes
      // straight to its tap.
      while (g.getState() == 2 && g.getStock().peek() != Integer.parseInt(s[i + 2]))
        g.releaseOnPile(from, false);
      g.tapPile(Integer.parseInt(s[i + 1]));
    }
    assertEquals(3, g.getState());
  }
}

/*
 * Runs one card-solitaire session: dealing, lifting and dropping card groups, scoring, undo and
 * redo history, statistics and save and restore. Piles 0-3 act as foundations, 4-10 as columns,
 * and 11-17 as hidden piles, with column p's hidden pile at p - 4 + 11. A move takes two calls:
 * releaseOnPile lifts cards into the shared stock stack and sets state 2, or state 5 for a
 * turned-up hidden card, then tapPile drops them on a target, puts them back, or undoes the
 * current history entry. tapPile matches against hintMoves as getMovesFrom last filled it, so any
 * getMovesFrom call in between replaces that list. State 0 is a fresh layout, 1 idle play, 3 won
 * and 4 just loaded until resumeAfterLoad.
 */
package com.obvora.yukon;

import android.content.res.Resources;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public class YukonGame {
  private int state;
  /**
   * Each table holds 1,000,000 bits, one per deal number 0..999999, read as bit (n % 8) of byte n
   * / 8; tables 0, 1 and 2 serve game types 0, 1 and 2.
   */
  private byte solutionBits0[] = new byte[125000];
  private byte solutionBits1[] = new byte[125000];
  private byte solutionBits2[] = new byte[125000];
  private final Tableau piles;
  private final CardDeck deck;
  private Random random;
  /**
   * Holds the cards currently lifted from a pile; the last card pushed is the deepest card of the
   * group, so popping them back onto a pile restores their order.
   */
  private final IntStack stock;
  /**
   * Shared list that getMovesFrom clears and refills on every call and that tapPile matches the
   * tapped pile against; capacity 11 covers at most 6 other columns plus 4 foundations.
   */
  private final MoveList hintMoves;
  /**
   * Reused by getCandidateMoves, which stops at its capacity of 20.
   */
  private final MoveList candidateMoves;
  /**
   * Recorded Move entries; entries after historyIndex can be redone, and recordMove caps the list
   * near 500.
   */
  private final Vector history;
  /**
   * 66 counters laid out as gameType * 22 + scored * 11 + field, so all three types in both
   * scoring modes fit inside the array.
   */
  private long stats[];
  private int gameType;
  private boolean scored;
  private boolean usePresetDeal;
  private int score;
  private int moveCount;
  /**
   * Index into history of the last applied move, -1 when none.
   */
  private int historyIndex;
  /**
   * Pile whose cards are held in stock, set when cards are lifted.
   */
  private int selectedPile;

  /**
   * Scoring only applies in scored mode. When undoing, fromPile and toPile are the values
   * passed in for the undone move.
   */
  private void updateScore(int fromPile, int toPile, boolean undo)
  {
    // Forward, a same-pile entry (a hidden card turned up) earns 250 and a move onto a foundation
    // 125. Undo is called with the entry's piles swapped, so fromPile is where the cards had gone:
    // undoing a foundation move costs 125 + 50 = 175, any other different-pile move 50, and a
    // same-pile entry 250.
    if (scored) {
      if (undo) {
        if (fromPile == toPile) {
          score -= 250;
        } else if (fromPile != toPile) {
          if (fromPile < 4) {
            score -= 125;
          }
          score -= 50;
        }
      } else {
        if (fromPile == toPile) {
          score += 250;
        } else if (toPile < 4) {
          score += 125;
        }
      }
    }
  }

  /**
   * Each raw resource must supply at least 125000 bytes, as readFully throws otherwise; with null
   * resources or any exception the remaining tables are left as they are and no error is reported.
   */
  private void loadSolutionTables(Resources resources)
  {
    if (resources != null) {
      try {
        DataInputStream input = new DataInputStream(resources.openRawResource(R.
                                                                              raw.
                                                                              solv1));
        input.readFully(solutionBits0);
        input.close();
        input = new DataInputStream(resources.openRawResource(R.raw.solv2));
        input.readFully(solutionBits1);
        input.close();
        input = new DataInputStream(resources.openRawResource(R.raw.solv3));
        input.readFully(solutionBits2);
        input.close();
      } catch (Exception ignored) { }
    }
  }

  /**
   * When redo entries exist and the next one matches this move, nothing is rewritten and the index
   * just steps forward, so replaying a move keeps the redo tail; cards count as matching when
   * equal or both negative. Any other move drops the redo tail first.
   */
  private void recordMove(Move move)
  {
    if (historyIndex < history.size() - 1) {
      Move next = (Move) history.elementAt(historyIndex + 1);
      if (next.fromPile != move.fromPile || next.toPile != move.toPile ||
          (next.card != move.card &&
           (next.card >= 0 || move.card >= 0))) {
        history.setSize(historyIndex + 1);
        history.addElement(new Move(move.fromPile, move.toPile, move.card));
      }
    } else {
      // At 500 entries the oldest is dropped and the index shifted down; if the new first entry is
      // a same-pile one on a pile whose getCapacity() is 1, it is dropped too, so the list never
      // starts with such an entry.
      if (history.size() >= 500) {
        history.removeElementAt(0);
        historyIndex--;
        Move first = (Move) history.elementAt(0);
        if (first.fromPile == first.toPile &&
            piles.pile(first.fromPile).getCapacity() == 1) {
          history.removeElementAt(0);
          historyIndex--;
        }
      }
      history.addElement(new Move(move.fromPile, move.toPile, move.card));
    }
    // Always advances, so afterwards historyIndex points at the entry for this move.
    historyIndex++;
  }

  /**
   * Uses the Triplet fields of both cards: first as rank, second and third as compared attributes.
   * Onto a column, type 0 needs a differing second and a rank one lower (5 onto 6), type 1 the
   * same third and a rank one apart either way, type 2 the same third and one lower; other types
   * allow nothing. Onto a foundation the card needs the same third and a rank one higher.
   */
  private boolean isLegalStep(int card, int target, boolean toTableau)
  {
    Triplet cardInfo = deck.getCard(card);
    Triplet targetInfo = deck.getCard(target);
    return toTableau ?
        (gameType == 0 ?
         cardInfo.second != targetInfo.second && cardInfo.first + 1 == targetInfo.first :
         (gameType == 1 ?
          cardInfo.third == targetInfo.third &&
          (cardInfo.first + 1 == targetInfo.first ||
           cardInfo.first - 1 == targetInfo.first) :
          gameType == 2 &&
          cardInfo.third == targetInfo.third &&
          cardInfo.first + 1 == targetInfo.first)) :
        cardInfo.third == targetInfo.third && cardInfo.first - 1 == targetInfo.first;
  }

  /**
   * Draws count cards from the deck onto the pile; a count of 0 draws nothing.
   */
  private void dealToPile(int pileIndex, int count)
  {
    IntStack pile = piles.pile(pileIndex);
    for (int i = 0; i < count; i++) {
      pile.push(deck.drawCard());
    }
  }

  public void newGame()
  {
    // A game still in progress (not state 0 or 3) counts as a loss. The streak counter is positive
    // for wins and negative for losses: after wins it resets to -1, otherwise it drops by one, so
    // three losses in a row give -3 and raise the longest losing streak to 3 if it was lower.
    if (state != 0 && state != 3) {
      // 22 statistics per game type, 11 per scoring mode
      int base = gameType * 22 + (scored ? 1 : 0) * 11;
      stats[base + 1]++;

      if (stats[base + 4] <= 0) {
        stats[base + 4]--;
      } else {
        stats[base + 4] = -1;
      }

      if (-stats[base + 4] > stats[base + 3]) {
        stats[base + 3] = -stats[base + 4];
      }

      if (scored && stats[base + 5] < score) {
        stats[base + 5] = score;
      }
    }

    // Resets to a layout of 1 to 7 cards on hidden piles 11-17 with empty history; startNewDeal
    // discards this layout.
    state = 0;
    stock.clear();
    history.removeAllElements();
    historyIndex = -1;
    piles.reset();
    deck.deal(false, 0);
    dealToPile(11, 1);
    dealToPile(12, 2);
    dealToPile(13, 3);
    dealToPile(14, 4);
    dealToPile(15, 5);
    dealToPile(16, 6);
    dealToPile(17, 7);
  }

  /**
   * Drops the lifted cards, in states 2 and 5 only. A turned-up hidden card is placed first;
   * otherwise the tapped pile is matched against hintMoves, then against undoing the current
   * history entry, and failing both the cards go back to selectedPile.
   */
  public void tapPile(int pileIndex)
  {
    if (state != 2 && state != 5) {
      return;
    }

    IntStack target = piles.pile(pileIndex);
    Move move = new Move(0, 0, 0);

    // State 5 with a hint means releaseOnPile turned up a hidden card: it goes on the tapped pile,
    // is scored as a reveal, and is recorded with selectedPile as source. After an undo lift
    // hintMoves is empty, so that case falls through.
    if (state == 5 && hintMoves.size() > 0) {
      int card = stock.pop();
      target.push(card);
      updateScore(pileIndex, pileIndex, false);
      move.fromPile = selectedPile;
      move.toPile = pileIndex;
      move.card = card;
      recordMove(move);
      state = 1;
      return;
    }

    int value = hintMoves.size();

    for (int index = 0; index < value; index++) {
      hintMoves.getMove(index, move);

      // move.card becomes the deepest lifted card, the one whose moves filled hintMoves, and
      // popping the stock lays the group on the target in its original order.
      if (move.toPile == pileIndex) {
        move.card = stock.peek();
        recordMove(move);
        updateScore(move.fromPile, move.toPile, false);

        while (stock.size() > 0) {
          target.push(stock.pop());
        }

        state = 1;
        value = 0;

        // All 52 cards on piles 0-3 means the game is won.
        for (index = 0; index < 4; index++) {
          value += piles.pile(index).size();
        }

        // all cards are on the foundations: the game is won
        if (value == 52) {
          index = gameType * 22 + (scored ? 1 : 0) * 11;
          // Counters: +0 wins, +2 longest winning streak, +4 current streak (a losing streak
          // resets to 1), and in scored mode +5 best score, +9 and +10 score total and count, +6
          // fewest moves with 0 meaning unset, +7 and +8 move total and count.
          stats[index + 0]++;

          if (stats[index + 4] >= 0) {
            stats[index + 4]++;
          } else {
            stats[index + 4] = 1;
          }

          if (stats[index + 4] > stats[index + 2]) {
            stats[index + 2] = stats[index + 4];
          }

          if (scored) {
            // Win bonus in scored mode: if score exceeds moveCount * 25, the difference is
            // added. For example, score 500 after 10 moves gives 500 + 250 = 750.
            value = score - moveCount * 25;

            if (value > 0) {
              score += value;
            }

            if (stats[index + 5] < score) {
              stats[index + 5] = score;
            }

            stats[index + 9] += score;
            stats[index + 10]++;
          }

          if (scored) {
            if (stats[index + 6] > moveCount ||
                stats[index + 6] == 0) {
              stats[index + 6] = moveCount;
            }

            stats[index + 7] += moveCount;
            stats[index + 8]++;
          }

          state = 3;
        }

        return;
      }
    }

    // Tapping the pile the current history entry came from, while holding cards lifted from where
    // it went, undoes that entry: the index steps back and the cards return, with a same-pile
    // entry on a pile whose getCapacity() is 1 sending its card back to the hidden pile.
    if (history.size() > 0 && historyIndex > -1) {
      ((Move) history.elementAt(historyIndex)).copyTo(move);

      if (move.fromPile == pileIndex && move.toPile == selectedPile) {
        historyIndex--;

        while (stock.size() > 0) {
          value = stock.pop();

          if (move.fromPile == move.toPile &&
              target.getCapacity() == 1) {
            int hiddenPile = pileIndex - 4 + 11;
            piles.pile(hiddenPile).push(value);
          } else {
            target.push(value);
          }
        }

        // Arguments are swapped, as updateScore expects for undo.
        updateScore(move.toPile, move.fromPile, true);
        state = 1;
        return;
      }
    }

    // No target matched, so the cards return to selectedPile one at a time. The first always goes
    // back; a later one is kept lifted, with hintMoves refilled, as soon as
    // getMovesFrom(pileIndex) reports a move, so tapping the source pile again lifts the next
    // shorter group that can move.
    IntStack source = piles.pile(selectedPile);
    source.push(stock.pop());

    while (stock.size() > 0) {
      source.push(stock.pop());
      if (getMovesFrom(pileIndex).size() > 0) {
        stock.push(source.pop());
        break;
      }
    }

    // Only an empty stock ends the lift; otherwise state 2 remains with the smaller group.
    if (stock.size() == 0) {
      state = 1;
    }
  }

  /**
   * Lifts cards from a pile into stock, in states 1, 2 and 5 only. With undo it lifts the group
   * that the current history entry placed on this pile; tapPile on the entry's source pile then
   * completes the undo.
   */
  public void releaseOnPile(int pileIndex, boolean undo)
  {
    if (state != 1 && state != 2 && state != 5) {
      return;
    }

    IntStack pile = piles.pile(pileIndex);

    if (undo) {
      Move last = (Move) history.elementAt(historyIndex);
      int card;

      // Pops until the recorded card comes off, so the whole group the entry moved is lifted; a
      // negative card lifts nothing.
      if (last.card >= 0) {
        card = -1;

        while (card != last.card) {
          card = pile.pop();
          stock.push(card);
        }
      }

      hintMoves.clear();
      selectedPile = pileIndex;

      // hintMoves was cleared, so in state 5 tapPile skips the reveal case and reaches the undo
      // check.
      if (last.fromPile == last.toPile) {
        state = 5;
      } else {
        state = 2;
      }
    } else {
      IntStack hidden;
      int value;

      // An empty pile whose getCapacity() is 1, with nothing lifted, turns up the top card of its
      // hidden pile at pileIndex - 4 + 11 and records a same-pile hint for tapPile.
      switch (pile.getCapacity()) {
      case 1:
        if (pile.size() != 0 || stock.size() != 0) {
          break;
        }

        value = pileIndex - 4 + 11;
        hidden = piles.pile(value);

        if (hidden.size() == 0) {
          return;
        }

        int card = hidden.pop();
        stock.push(card);
        hintMoves.clear();
        hintMoves.addMove(new Move(pileIndex, pileIndex, card));
        selectedPile = pileIndex;
        state = 5;
        return;

      default:
        if (pile.size() == 0 && stock.size() == 0) {
          return;
        }

        break;
      }

      // Checks the top card, then lifts it, stopping after the first lifted card that has a move.
      // Cards above it are already in stock when it is checked, so getMovesFrom offers foundations
      // only for the true top card. Example: with A on top of B, where only B can move, both are
      // lifted.
      value = 0;

      while (pile.size() > 0 && value == 0) {
        if (getMovesFrom(pileIndex).size() > 0) {
          value = 1;
        }

        stock.push(pile.pop());
      }

      // No card in the pile can move: everything is put back in order and play stays idle.
      if (value == 0) {
        while (stock.size() > 0) {
          pile.push(stock.pop());
        }

        state = 1;
        return;
      }

      selectedPile = pileIndex;
      state = 2;
    }
  }

  /**
   * Changing the type or the scoring mode resets the score, since scores are only compared within
   * one mode.
   */
  public void setGameOptions(int type, boolean scoring, boolean preset)
  {
    if (type != gameType || scoring != scored) {
      score = 0;
    }

    gameType = type;
    scored = scoring;
    // Read only by startNewDeal, for a seeded deal with game number 0.
    usePresetDeal = preset;
  }

  /**
   * Reads all 66 longs into a temporary array before copying, so an IOException part-way leaves
   * the counters unchanged.
   */
  public void readStats(DataInputStream input) throws IOException
  {
    long values[] = new long[stats.length];

    for (int i = 0; i < values.length; i++) {
      values[i] = input.readLong();
    }

    System.arraycopy(values, 0, stats, 0, stats.length);
  }

  /**
   * Version 2 and later store 66 longs in the current layout. Older streams hold 6 blocks of 7
   * ints, mapped to the first 7 counters of each 11-counter block, so block 3 fills slots 33-39;
   * counters 7-10 of each block keep their current values.
   */
  public void readStatsVersioned(DataInputStream input, int version)
  throws IOException
  {
    if (version >= 2) {
      for (int i = 0; i < stats.length; i++) {
        stats[i] = input.readLong();
      }
    } else {
      for (int i = 0; i < 6; i++) {
        for (int j = 0; j < 7; j++) {
          stats[i * 11 + j] = input.readInt();
        }
      }
    }
  }

  /**
   * Writes the layout that readStatsVersioned reads for version 2 and later.
   */
  public void writeStats(DataOutputStream output) throws IOException
  {
    for (int i = 0; i < stats.length; i++) {
      output.writeLong(stats[i]);
    }
  }

  /**
   * When not seeded, the current score still counts toward the best score before the reset. The
   * state is set to 0 first, so newGame() records no loss: the restarted deal is the same game.
   */
  public void startNewDeal(boolean seeded, int gameNumber)
  {
    if (!seeded) {
      if (state != 0 && state != 3) {
        int base = gameType * 22 + (scored ? 1 : 0) * 11;

        if (stats[base + 5] < score) {
          stats[base + 5] = score;
        }
      }

      state = 0;
    }

    // piles.reset() discards newGame's layout; state 1 marks a game in progress, so a later
    // newGame counts it.
    newGame();
    piles.reset();
    state = 1;

    if (usePresetDeal && seeded && gameNumber == 0) {
      // pick a random deal and advance to the next one marked in the solution table
      int number = random.nextInt(1000000);
      boolean solvable = false;

      // Scans forward one deal per pass, wrapping from 999999 to 0, until the current type's table
      // has that deal's bit set.
      do {
        int byteIndex = number / 8;
        int bit = number % 8;

        if (gameType == 0) {
          solvable |= (solutionBits0[byteIndex] & (1 << bit)) != 0;
        } else if (gameType == 1) {
          solvable |= (solutionBits1[byteIndex] & (1 << bit)) != 0;
        } else if (gameType == 2) {
          solvable |= (solutionBits2[byteIndex] & (1 << bit)) != 0;
        }

        if (!solvable) {
          if (number == 999999) {
            number = 0;
          } else {
            number++;
          }
        }
      } while (!solvable);

      // Deal 0 is passed as 1000000; hasSolutionBit maps 1000000 back to bit 0.
      if (number == 0) {
        number = 1000000;
      }
      deck.deal(seeded, number);
    } else {
      deck.deal(seeded, gameNumber);
    }

    // This layout replaces the one from newGame(): 1 and 5..5 face-up cards on columns 4-10, over
    // 0..6 hidden cards, 52 cards in all.
    dealToPile(4, 1);
    dealToPile(5, 5);
    dealToPile(6, 5);
    dealToPile(7, 5);
    dealToPile(8, 5);
    dealToPile(9, 5);
    dealToPile(10, 5);
    dealToPile(11, 0);
    dealToPile(12, 1);
    dealToPile(13, 2);
    dealToPile(14, 3);
    dealToPile(15, 4);
    dealToPile(16, 5);
    dealToPile(17, 6);
    // Counters restart only once the new layout is in place.
    moveCount = 0;
    score = 0;
    Log.i("GameNumber", String.valueOf(deck.getGameNumber()));
  }

  /**
   * True when some column 4-10 other than sourcePile could take the card: an empty column with an
   * empty hidden pile takes rank 13, and a non-empty one takes a card legal on its top or, while
   * cards are lifted, on the stock's element at index 0. Foundations are not checked.
   */
  public boolean canAcceptCard(int sourcePile, int card)
  {
    boolean result = true;
    int pileIndex = 4;

    while (pileIndex < 11) {
      if (pileIndex != sourcePile) {
        if (piles.pile(pileIndex).size() == 0) {
          if (piles.pile(pileIndex - 4 + 11).size() == 0 && deck.getCard(card).first ==
              13 && (sourcePile != selectedPile || pileIndex != selectedPile)) {
            return result;
          }
        } else if (isLegalStep(card, piles.pile(pileIndex).peek(), true) ||
                   (getStock().size() > 0 && isLegalStep(card, getStock().get(0),
                                                         true))) {
          return result;
        }
      }

      pileIndex++;
    }

    result = false;
    return result;
  }
  /**
   * Without all, returns a copy of the 11 counters for the current type and mode; with all,
   * returns the stats array itself, so caller changes alter the counters.
   */
  public long[] getStats(boolean all)
  {
    long result[];

    if (!all) {
      result = new long[11];
      int base = gameType * 22 + (scored ? 1 : 0) * 11;

      for (int i = 0; i < 11; i++) {
        result[i] = stats[i + base];
      }
    } else {
      result = stats;
    }

    return result;
  }
  public Tableau getPiles() {
    return piles;
  }
  public CardDeck getDeck() {
    return deck;
  }
  /**
   * Lists moves for the top card of a pile in states 1 and 2, refilling and returning the shared
   * hintMoves, so an earlier result of this method is overwritten.
   */
  public MoveList getMovesFrom(int pileIndex)
  {
    hintMoves.clear();

    if (state != 1 && state != 2) {
      return hintMoves;
    } else if (piles.pile(pileIndex).size() == 0) {
      return hintMoves;
    }

    int card = piles.pile(pileIndex).peek();
    Move move = new Move(0, 0, card);

    // A column takes a card legal on its top; an empty column with an empty hidden pile takes only
    // rank 13.
    for (int target = 4; target < 11; target++) {
      if (target != pileIndex) {
        if (piles.pile(target).size() != 0) {
          if (isLegalStep(card, piles.pile(target).peek(), true)) {
            move.fromPile = pileIndex;
            move.toPile = target;
            hintMoves.addMove(move);
          }
        } else if (piles.pile(target - 4 + 11).size() == 0 &&
                   deck.getCard(card).first == 13) {
          move.fromPile = pileIndex;
          move.toPile = target;
          hintMoves.addMove(move);
        }
      }
    }

    // Foundations are offered only while stock is empty, that is when the checked card has nothing
    // above it: rank 1 on an empty one, otherwise a legal foundation step.
    for (int target = 0; target < 4; target++) {
      if (piles.pile(target).size() == 0) {
        if (stock.size() == 0 && deck.getCard(card).first == 1) {
          move.fromPile = pileIndex;
          move.toPile = target;
          hintMoves.addMove(move);
        }
      } else if (stock.size() == 0 && isLegalStep(card, piles.pile(target).
                                                  peek(), false)) {
        move.fromPile = pileIndex;
        move.toPile = target;
        hintMoves.addMove(move);
      }
    }

    return hintMoves;
  }

 /**
  * Reads what writeState wrote, with fields gated by the stream version. States 0 and 3 restore
  * only stats, options, score and deck, and come back as state 0; any other state also restores
  * piles, history and index, and becomes state 4 until resumeAfterLoad.
  */
 public void readState(DataInputStream input, int version) throws IOException
 {
   int savedState = input.readInt();

   if (savedState == 0 || savedState == 3) {
     readStatsVersioned(input, version);
     gameType = input.readInt();
     scored = input.readBoolean();
     score = input.readInt();

     if (version >= 2) {
       moveCount = input.readInt();
     }

     if (version >= 2) {
       deck.load(input);
     }

     state = 0;
     return;
   }

   piles.load(input);
   deck.load(input);
   gameType = input.readInt();
   scored = input.readBoolean();
   usePresetDeal = false;

   if (version >= 6) {
     usePresetDeal = input.readBoolean();
   }

   score = input.readInt();
   moveCount = input.readInt();
   readStatsVersioned(input, version);
   historyIndex = input.readInt();
   int count = input.readInt();

   // Each entry is three ints, in Move.write order.
   for (int i = 0; i < count; i++) {
     Move move = new Move(0, 0, 0);
     move.read(input);
     history.addElement(move);
   }

   state = 4;
   Log.i("GameNumber", String.valueOf(deck.getGameNumber()));
 }

 /**
  * The branch depends on state, as readState expects; the preset flag is written only in the
  * in-game branch, and read back for version 6 and later.
  */
 public void writeState(DataOutputStream output) throws IOException
 {
   output.writeInt(state);

   if (state == 0 || state == 3) {
     writeStats(output);
     output.writeInt(gameType);
     output.writeBoolean(scored);
     output.writeInt(score);
     output.writeInt(moveCount);
     deck.save(output);
   } else {
     piles.save(output);
     deck.save(output);
     output.writeInt(gameType);
     output.writeBoolean(scored);
     output.writeBoolean(usePresetDeal);
     output.writeInt(score);
     output.writeInt(moveCount);
     writeStats(output);
     output.writeInt(historyIndex);
     int count = history.size();
     output.writeInt(count);

     for (int i = 0; i < count; i++) {
       ((Move) history.elementAt(i)).write(output);
     }
   }
 }

 /**
  * Fields are set before newGame, which needs piles, deck, stock, history and stats; state starts
  * at 0, so this first newGame records no loss.
  */
 public YukonGame(Resources resources) {
   piles = new Tableau();
   deck = new CardDeck();
   loadSolutionTables(resources);
   random = new Random(System.currentTimeMillis());
   stock = new IntStack(0, 52);
   hintMoves = new MoveList(11);
   candidateMoves = new MoveList(20);
   history = new Vector(300);
   // Six blocks of 11 counters, one per type and scoring mode.
   stats = new long[6 * 11];
   gameType = 0;
   scored = false;
   usePresetDeal = false;
   score = 0;
   newGame();
 }
 public void writeAllStats(DataOutputStream output) throws IOException
 {
   for (int i = 0; i < stats.length; i++) {
     output.writeLong(stats[i]);
   }
 }
 /**
  * Example: deal 13 reads bit 5 of byte 1. Deal 1000000 is treated as 0, matching startNewDeal; a
  * type other than 0-2 gives false.
  */
 public boolean hasSolutionBit(int gameNumber, int type)
 {
   boolean result = false;

   if (gameNumber == 1000000) {
     gameNumber = 0;
   }

   int byteIndex = gameNumber / 8;
   int bit = gameNumber % 8;

   if (type == 0) {
     result |= (solutionBits0[byteIndex] & (1 << bit)) != 0;
   } else if (type == 1) {
     result |= (solutionBits1[byteIndex] & (1 << bit)) != 0;
   } else if (type == 2) {
     result |= (solutionBits2[byteIndex] & (1 << bit)) != 0;
   }

   return result;
 }
 /**
  * Returns a copy of the 11 counters for any type and mode, at base type * 22 + mode * 11.
  */
 public long[] getStatsFor(int type, boolean scoring)
 {
   long result[] = new long[11];
   int base = type * 22 + (scoring ? 1 : 0) * 11;

   for (int i = 0; i < 11; i++) {
     result[i] = stats[i + base];
   }

   return result;
 }
 public int getState() { return state; }
 /**
  * Lists foundation moves for a pile's top card in state 1 only, in a new list each call. In type
  * 0 a legal move onto a non-empty foundation is kept only when its rank is at most the lowest
  * foundation rank plus one, an empty foundation counting as 0, or when both foundations of the
  * other second value are filled and its rank is at most their lower rank plus one. Other types
  * keep every legal move.
  */
 public MoveList getLegalMovesFor(int pileIndex)
 {
   MoveList result = new MoveList(4);

   if (state != 1 || piles.pile(pileIndex).size() == 0) {
     return result;
   }

   Move move = new Move(0, 0, 0);
   int card = piles.pile(pileIndex).peek();
   // lowest ranks on the foundations, overall and per color
   int minRank = 13;
   int minRankColor0 = 13;
   int minRankColor1 = 13;
   int countColor0 = 0;
   int countColor1 = 0;

   if (gameType == 0) {
     for (int i = 0; i < 4; i++) {
       IntStack foundation = piles.pile(i);

       if (foundation.size() > 0) {
         Triplet top = deck.getCard(foundation.peek());
         int rank = top.first;

         if (minRank > rank) {
           minRank = rank;
         }

         if (top.second == 1) {
           countColor1++;

           if (minRankColor1 > rank) {
             minRankColor1 = rank;
           }
         } else {
           countColor0++;

           if (minRankColor0 > rank) {
             minRankColor0 = rank;
           }
         }
       } else {
         minRank = 0;
       }
     }
   }

   // Example in type 0: tops 4 and 4 with second 0, 2 and 4 with second 1. A second-1 card of rank
   // 5 going on a 4 is kept, as 5 <= 4 + 1; a second-0 card of rank 5 is skipped, as 5 > 2 + 1.
   int i = 0;

   while (i < 4) {
     IntStack foundation = piles.pile(i);

     if (foundation.size() == 0) {
       if (deck.getCard(card).first == 1) {
         move.fromPile = pileIndex;
         move.toPile = i;
         result.addMove(move);
       }
     } else if (deck.getCard(card).first > minRank + 1 &&
                (countColor0 != 2 || deck.getCard(card).second != 1 ||
                 deck.getCard(card).first > minRankColor0 + 1) &&
                (countColor1 != 2 || deck.getCard(card).second != 0 ||
                 deck.getCard(card).first > minRankColor1 + 1) ||
                !isLegalStep(card, piles.pile(i).peek(), false)) {
       // Skipped: the move is illegal or fails the rank limit.
       ;
     } else {
       move.fromPile = pileIndex;
       move.toPile = i;
       result.addMove(move);
     }

     i++;
   }

   return result;
 }
 public int getGameType()
 {
   return gameType;
 }
 public int getScore()
 {
   return score;
 }
 public int getMoveCount()
 {
   return moveCount;
 }

 /**
  * Each move costs 1 point in scored mode.
  */
 public int countMove() {
   moveCount++;

   if (scored) {
     score -= 1;
   }

   return moveCount;
 }

 public boolean isScored()
 {
   return scored;
 }

 public void resumeAfterLoad()
 {
   // Only the state set by readState is turned into idle play.
   if (state == 4) {
     state = 1;
   }
 }

 public int getSelectedPile() {
   return selectedPile;
 }

 public MoveList getHintMoves()
 {
   return hintMoves;
 }
 /**
  * In state 1, collects moves for every card of columns 4-10, top first, lifting each checked card
  * into stock and restoring the column afterwards. A rank-13 card alone on a column with an empty
  * hidden pile is skipped. A move is dropped when it repeats the previous entry's source with both
  * targets at getCapacity() 0, or for rank 13 repeats source and card with both targets at
  * capacity 1.
  */
 public MoveList getCandidateMoves()
 {
   candidateMoves.clear();

   if (state != 1) {
     return candidateMoves;
   }

   Move move = new Move(0, 0, 0);
   Move previous = new Move(0, 0, 0);

   for (int pileIndex = 4; pileIndex < 11; pileIndex++) {
     IntStack pile = piles.pile(pileIndex);

     scan:

     while (pile.size() > 0) {
       Triplet top = deck.getCard(pile.peek());

       if (top.first == 13 && piles.pile(pileIndex - 4 + 11).size() <=
           0 && piles.pile(pileIndex).size() <= 1) {
         stock.push(pile.pop());
       } else {
         MoveList moves = getMovesFrom(pileIndex);
         int i = 0;

         while (i < moves.size()) {
           moves.getMove(i, move);

           if (candidateMoves.size() > 0) {
             candidateMoves.getMove(candidateMoves.size() - 1, previous);

             if ((move.fromPile != previous.fromPile ||
                  piles.pile(move.toPile).getCapacity() != 0 ||
                  piles.pile(previous.toPile).getCapacity() != 0) &&
                 (top.first != 13 || move.fromPile != previous.fromPile ||
                  move.card != previous.card ||
                  piles.pile(move.toPile).getCapacity() != 1 ||
                  piles.pile(previous.toPile).getCapacity() != 1)) {
               ;
             } else {
               i++;
               continue;
             }
           }

           candidateMoves.addMove(move);

           // At 20 moves the labelled break leaves the scan, but the loop below still puts the
           // lifted cards back.
           if (candidateMoves.size() == 20) {
             break scan;
           }

           i++;
         }

         stock.push(pile.pop());
       }
     }

     while (stock.size() > 0) {
       pile.push(stock.pop());
     }

     if (candidateMoves.size() == 20) {
       return candidateMoves;
     }
   }

   return candidateMoves;
 }

 public Move getCurrentMove()
 {
   if (historyIndex == -1) {
     return null;
   }

   // Returns a copy, so callers cannot change the stored entry.
   Move move = (Move) history.elementAt(historyIndex);
   return new Move(move.fromPile, move.toPile, move.card);
 }

 public Move getNextMove()
 {
   // Null when no redo entry follows historyIndex.
   if (history.size() - 1 == historyIndex) {
     return null;
   }

   Move move = (Move) history.elementAt(historyIndex + 1);
   return new Move(move.fromPile, move.toPile, move.card);
 }

 /**
  * Returns the live stack that holds lifted cards.
  */
 public IntStack getStock()
 {
   return stock;
 }

 /**
  * Zeroes only the 11 counters for the current type and mode.
  */
 public void clearCurrentStats() {
   int base = gameType * 22 + (scored ? 1 : 0) * 11;

   for (int i = 0; i < 11; i++) {
     stats[i + base] = 0;
   }
 }
}

import com.obvora.yukon.IntStack;
import com.obvora.yukon.Triplet;
import com.obvora.yukon.YukonGame;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the solution tables solv1, solv2 and solv3 (game types 0, 1 and 2), one bit per deal:
 * bit n of byte n/8, tested with (1 << n % 8); deal 1000000 uses bit 0. The deal is read from
 * YukonGame after startNewDeal, the search follows YukonGame's move rules, and every solution is
 * replayed through YukonGame's public methods to a win before its bit is set. A deal the bounded
 * search gives up on stays clear.
 *
 * Usage: java Solver OUTDIR [seed [nodeLimit [triesPerBlock [solvedPerBlock]]]]
 *        (defaults 1, 5000, 400, 10)
 *        java Solver --show TYPE DEAL [nodeLimit]   (prints one deal's steps)
 * Build (Log.java stands in for android.util.Log, whose native half a plain JVM lacks):
 *   javac -d /tmp/solvercls -cp ANDROID_JAR src/main/java/com/obvora/yukon/{YukonGame,CardDeck,
 *     Tableau,IntStack,Move,MoveList,Triplet}.java R.java tools/solver/*.java
 *   java -cp /tmp/solvercls Solver src/main/res/raw
 */
public class Solver {
  private final int type;
  private final int[] rank = new int[52];
  private final int[] color = new int[52];
  private final int[] suit = new int[52];
  // columns 0-6 stand for piles 4-10, their hidden cards for piles 11-17
  private final int[][] col = new int[7][52];
  private final int[] len = new int[7];
  private final int[][] hid = new int[7][7];
  private final int[] hcount = new int[7];
  private final int[] found = new int[4];
  private final int[] fpile = new int[4];
  // steps as the game records them: from pile, to pile, card; a flip has from == to
  private final int[] stepFrom = new int[4096];
  private final int[] stepTo = new int[4096];
  private final int[] stepCard = new int[4096];
  private int steps;
  // Zobrist keys: a face-up card by what lies under it (a card, a column with hidden cards, or a
  // clear column bottom), hidden counts and foundation ranks
  private final long[][] zCard = new long[52][60];
  private final long[][] zHidden = new long[7][8];
  private final long[][] zFound = new long[4][14];
  private long hash;
  private long[] seen = new long[0];
  private int seenCount;
  private long nodes;
  private long nodeLimit;
  private final YukonGame game = new YukonGame(null);

  Solver(int type) {
    this.type = type;
    Random r = new Random(12345);
    for (int c = 0; c < 52; c++) {
      Triplet t = game.getDeck().getCard(c);
      rank[c] = t.first;
      color[c] = t.second;
      suit[c] = t.third;
      for (int p = 0; p < 60; p++) zCard[c][p] = r.nextLong();
    }
    for (int i = 0; i < 7; i++) for (int h = 0; h < 8; h++) zHidden[i][h] = r.nextLong();
    for (int s = 0; s < 4; s++) for (int k = 0; k < 14; k++) zFound[s][k] = r.nextLong();
  }

  /** YukonGame.isLegalStep with toTableau true. */
  private boolean onTableau(int card, int target) {
    if (type == 0) return color[card] != color[target] && rank[card] + 1 == rank[target];
    if (type == 1) return suit[card] == suit[target] &&
        (rank[card] + 1 == rank[target] || rank[card] - 1 == rank[target]);
    return suit[card] == suit[target] && rank[card] + 1 == rank[target];
  }

  private boolean onFoundation(int card) {
    // found[s] counts the cards of suit s at home, so a card goes home when it is the next rank
    // and an empty foundation takes a 1.
    return found[suit[card]] == rank[card] - 1;
  }

  /** A foundation move that can never be needed back on the tableau. */
  private boolean safe(int card) {
    // Ranks 1 and 2 are always safe, type 2 sends every card home and type 1 none above 2. Type 0
    // holds a card back until both opposite-colour foundations reach rank - 1; for example, a 5
    // waits until both hold 4. The colour of suit s is read from card s * 13.
    int r = rank[card];
    if (r <= 2 || type == 2) return true;
    if (type == 1) return false;
    for (int s = 0; s < 4; s++) {
      if (color[s * 13] != color[card] && found[s] < r - 1) return false;
    }
    return true;
  }

  /**
   * Gives the slot zCard keys a card by: the card below it (0-51), 52 + i for the bottom of column
   * i over hidden cards, or 59 for a clear bottom.
   */
  private int under(int i, int k) {
    return k > 0 ? col[i][k - 1] : (hcount[i] > 0 ? 52 + i : 59);
  }

  private void step(int from, int to, int card) {
    stepFrom[steps] = from;
    stepTo[steps] = to;
    stepCard[steps] = card;
    steps++;
  }

  /** Turns up the top hidden card of an emptied column, as GameView does after each move. */
  private boolean flipIfEmpty(int i) {
    if (len[i] != 0 || hcount[i] == 0) return false;
    // A flip is hashed by swapping the hidden-count key and recorded as its own step, with from ==
    // to.
    hash ^= zHidden[i][hcount[i]];
    int card = hid[i][--hcount[i]];
    hash ^= zHidden[i][hcount[i]];
    col[i][0] = card;
    len[i] = 1;
    hash ^= zCard[card][under(i, 0)];
    step(4 + i, 4 + i, card);
    return true;
  }

  private void unflip(int i) {
    int card = col[i][0];
    hash ^= zCard[card][under(i, 0)];
    len[i] = 0;
    hash ^= zHidden[i][hcount[i]];
    hid[i][hcount[i]++] = card;
    hash ^= zHidden[i][hcount[i]];
    // Drops the flip step that flipIfEmpty recorded.
    steps--;
  }

  /** Moves the cards from index k of column i onto column j; returns whether a flip followed. */
  private boolean moveGroup(int i, int k, int j) {
    int card = col[i][k];
    // Only the group's bottom card changes what lies under it, so one key pair updates the hash.
    // under(j, len[j]) is read before j grows.
    hash ^= zCard[card][under(i, k)] ^ zCard[card][under(j, len[j])];
    step(4 + i, 4 + j, card);
    for (int n = k; n < len[i]; n++) col[j][len[j]++] = col[i][n];
    len[i] = k;
    return flipIfEmpty(i);
  }

  private void unmoveGroup(int i, int k, int j, boolean flipped) {
    // The flip step was recorded after the move step, so it is undone first.
    if (flipped) unflip(i);
    steps--;
    // The group starts at the step's card, wherever j's earlier cards end.
    int start = indexOf(j, stepCard[steps]);
    for (int n = start; n < len[j]; n++) col[i][len[i]++] = col[j][n];
    len[j] = start;
    int card = col[i][k];
    hash ^= zCard[card][under(i, k)] ^ zCard[card][under(j, len[j])];
  }

  private int indexOf(int j, int card) {
    for (int n = len[j] - 1; n >= 0; n--) if (col[j][n] == card) return n;
    throw new IllegalStateException();
  }

  private boolean moveHome(int i) {
    int card = col[i][len[i] - 1];
    int s = suit[card];
    // A suit's first card takes the lowest pile number no other suit holds. It keeps that pile
    // until unmoveHome empties the suit and resets it to -1.
    if (found[s] == 0) {
      int p = 0;
      while (p == fpile[0] || p == fpile[1] || p == fpile[2] || p == fpile[3]) p++;
      fpile[s] = p;
    }
    hash ^= zCard[card][under(i, len[i] - 1)] ^ zFound[s][found[s]] ^ zFound[s][found[s] + 1];
    found[s]++;
    len[i]--;
    step(4 + i, fpile[s], card);
    return flipIfEmpty(i);
  }

  private void unmoveHome(int i, boolean flipped) {
    if (flipped) unflip(i);
    steps--;
    int card = stepCard[steps];
    int s = suit[card];
    found[s]--;
    col[i][len[i]++] = card;
    hash ^= zCard[card][under(i, len[i] - 1)] ^ zFound[s][found[s]] ^ zFound[s][found[s] + 1];
    if (found[s] == 0) fpile[s] = -1;
  }

  private boolean visit() {
    // 0 marks a free slot, so a zero hash is stored as 1. The mask needs seen's length to be a
    // power of two.
    long h = hash == 0 ? 1 : hash;
    int mask = seen.length - 1;
    int n = (int) (h ^ (h >>> 29)) & mask;
    while (seen[n] != 0) {
      if (seen[n] == h) return false;
      n = (n + 1) & mask;
    }
    // Past half full, new states are still searched but no longer recorded, so the probe loop
    // above always meets a free slot.
    if (seenCount > seen.length / 2) return true;
    seen[n] = h;
    seenCount++;
    return true;
  }

  private boolean dfs(int depth) {
    // nodes keeps counting past the limit, so every caller's loop stops through the break below.
    if (++nodes > nodeLimit || depth > 1000) return false;
    // safe foundation moves are made without branching
    int autoCount = 0;
    // The auto moves are kept here so they can be undone if this branch fails.
    int[] autoCol = new int[52];
    boolean[] autoFlip = new boolean[52];
    boolean more = true;
    while (more) {
      more = false;
      for (int i = 0; i < 7; i++) {
        if (len[i] > 0 && onFoundation(col[i][len[i] - 1]) && safe(col[i][len[i] - 1])) {
          autoCol[autoCount] = i;
          autoFlip[autoCount++] = moveHome(i);
          more = true;
        }
      }
    }
    // A win keeps the auto moves in the steps.
    if (found[0] + found[1] + found[2] + found[3] == 52) return true;
    // A state met before is not expanded again, but its auto moves are still undone.
    if (visit()) {
      // kind: 0 home, 1 group; scored and tried best first
      int[] mi = new int[160], mk = new int[160], mj = new int[160], score = new int[160];
      // New start cards are taken only while count < 150. One card adds at most six moves, and at
      // most four tops fit a foundation, so 160 slots hold them all.
      int count = 0;
      for (int i = 0; i < 7; i++) {
        if (len[i] == 0) continue;
        int top = col[i][len[i] - 1];
        if (onFoundation(top)) {
          mi[count] = i; mk[count] = -1; mj[count] = -1;
          // A home move scores 600, or 700 when it empties a column over hidden cards and so turns
          // one up.
          score[count++] = 600 + (len[i] == 1 && hcount[i] > 0 ? 100 : 0);
        }
        for (int k = 0; k < len[i] && count < 150; k++) {
          int card = col[i][k];
          boolean usedEmpty = false;
          for (int j = 0; j < 7; j++) {
            if (j == i) continue;
            if (len[j] > 0) {
              if (!onTableau(card, col[j][len[j] - 1])) continue;
            } else {
              // an empty column takes only a 13, and moving a 13 off a clear column gains nothing
              if (hcount[j] != 0 || rank[card] != 13 || usedEmpty || (k == 0 && hcount[i] == 0)) continue;
              // Empty columns are alike, so each card tries only the first one.
              usedEmpty = true;
            }
            int s = 0;
            if (k == 0) {
              // Moving a whole column scores 500 + 20 per hidden card under it; for example, 3
              // hidden gives 560. From a clear bottom it scores 100.
              s = hcount[i] > 0 ? 500 + 20 * hcount[i] : 100;
            } else {
              int below = col[i][k - 1];
              // Uncovering a card that can go home adds 300, splitting a pair that already fits
              // costs 200, and every card carried costs 1.
              if (onFoundation(below)) s += 300;
              if (onTableau(card, below)) s -= 200;
            }
            s -= (len[i] - k);
            mi[count] = i; mk[count] = k; mj[count] = j; score[count++] = s;
          }
        }
      }
      // One selection-sort pick per try, so moves left after a success or a give-up are never
      // sorted.
      for (int a = 0; a < count; a++) {
        int best = a;
        for (int b = a + 1; b < count; b++) if (score[b] > score[best]) best = b;
        int t;
        t = mi[a]; mi[a] = mi[best]; mi[best] = t;
        t = mk[a]; mk[a] = mk[best]; mk[best] = t;
        t = mj[a]; mj[a] = mj[best]; mj[best] = t;
        t = score[a]; score[a] = score[best]; score[best] = t;
        boolean flipped;
        if (mk[a] < 0) {
          flipped = moveHome(mi[a]);
          if (dfs(depth + 1)) return true;
          unmoveHome(mi[a], flipped);
        } else {
          flipped = moveGroup(mi[a], mk[a], mj[a]);
          if (dfs(depth + 1)) return true;
          unmoveGroup(mi[a], mk[a], mj[a], flipped);
        }
        // Stops trying siblings once the node budget is spent.
        if (nodes > nodeLimit) break;
      }
    }
    // Undone last-first so each flip and foundation pile matches what moveHome left.
    while (autoCount > 0) {
      autoCount--;
      unmoveHome(autoCol[autoCount], autoFlip[autoCount]);
    }
    return false;
  }

  /** Deals the number through YukonGame and searches; the steps are left in stepFrom etc. */
  boolean solve(int deal, long limit) {
    game.setGameOptions(type, false, false);
    game.startNewDeal(true, deal);
    for (int i = 0; i < 7; i++) {
      // Piles 4-10 hold each column's face-up cards and 11-17 its hidden ones, index 0 at the
      // bottom.
      IntStack up = game.getPiles().pile(4 + i);
      IntStack down = game.getPiles().pile(11 + i);
      len[i] = up.size();
      for (int n = 0; n < len[i]; n++) col[i][n] = up.get(n);
      hcount[i] = down.size();
      for (int n = 0; n < hcount[i]; n++) hid[i][n] = down.get(n);
    }
    Arrays.fill(found, 0);
    Arrays.fill(fpile, -1);
    steps = 0;
    hash = 0;
    // The starting hash uses the same keys that the move methods XOR in and out.
    for (int i = 0; i < 7; i++) {
      hash ^= zHidden[i][hcount[i]];
      for (int n = 0; n < len[i]; n++) hash ^= zCard[col[i][n]][under(i, n)];
    }
    for (int s = 0; s < 4; s++) hash ^= zFound[s][0];
    // Four slots per allowed node, capped at 2^22 nodes and rounded down to a power of two for
    // visit's mask. A limit of 5000 gives 20000, rounded to 16384.
    int size = Integer.highestOneBit((int) Math.min(limit, 1 << 22) * 4);
    if (seen.length != size) seen = new long[size];
    Arrays.fill(seen, 0);
    seenCount = 0;
    nodes = 0;
    nodeLimit = limit;
    return dfs(0);
  }

  /**
   * Replays the steps as the test does: releaseOnPile(from, false) until the stock's top is the
   * step's card (a flip stops at once in state 5), then tapPile(to). True if the game is won.
   */
  static boolean replay(int type, int deal, int[] from, int[] to, int[] card, int count) {
    YukonGame g = new YukonGame(null);
    g.setGameOptions(type, false, false);
    g.startNewDeal(true, deal);
    for (int n = 0; n < count; n++) {
      if (g.getState() != 1) return false;
      g.releaseOnPile(from[n], false);
      while (g.getState() == 2 && g.getStock().peek() != card[n]) g.releaseOnPile(from[n], false);
      // A step fails unless its card reached the stock top, in state 5 for a flip and in state 2
      // otherwise.
      if (g.getState() != (from[n] == to[n] ? 5 : 2) || g.getStock().peek() != card[n]) return false;
      g.tapPile(to[n]);
      // The tap must place every card taken.
      if (g.getStock().size() != 0) return false;
    }
    return g.getState() == 3;
  }

  boolean verify(int deal) {
    return replay(type, deal, stepFrom, stepTo, stepCard, steps);
  }

  public static void main(String[] args) throws IOException {
    if (args[0].equals("--show")) {
      int type = Integer.parseInt(args[1]);
      int deal = Integer.parseInt(args[2]);
      Solver solver = new Solver(type);
      boolean ok = solver.solve(deal, args.length > 3 ? Long.parseLong(args[3]) : 5000);
      System.out.println("type " + type + " deal " + deal + " solved " + ok + " nodes " + solver.nodes +
                         " verified " + (ok && solver.verify(deal)) + " steps " + solver.steps);
      StringBuilder sb = new StringBuilder();
      for (int n = 0; n < solver.steps; n++) {
        sb.append(solver.stepFrom[n]).append(',').append(solver.stepTo[n]).append(',')
            .append(solver.stepCard[n]).append(n % 8 == 7 ? ",\n" : ", ");
      }
      System.out.println(sb);
      return;
    }
    final String out = args[0];
    final long seed = args.length > 1 ? Long.parseLong(args[1]) : 1;
    final long limit = args.length > 2 ? Long.parseLong(args[2]) : 5000;
    final int tries = args.length > 3 ? Integer.parseInt(args[3]) : 400;
    final int want = args.length > 4 ? Integer.parseInt(args[4]) : 10;
    final AtomicInteger next = new AtomicInteger();
    Thread[] workers = new Thread[2];
    for (int w = 0; w < workers.length; w++) {
      // the search recurses about once per move, hence the large stack
      workers[w] = new Thread(null, () -> {
        // type 2 first: it has the fewest solvable deals and takes longest
        for (int n = next.getAndIncrement(); n < 3; n = next.getAndIncrement()) {
          // n = 0, 1, 2 gives types 2, 0, 1, and the shared counter hands each type out once.
          int type = (n + 2) % 3;
          try {
            makeTable(type, out, seed, limit, tries, want);
          } catch (IOException e) {
            throw new RuntimeException(e);
          }
        }
      }, "solver" + w, 1L << 28);
      workers[w].start();
    }
    for (Thread worker : workers) {
      try {
        worker.join();
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  /**
   * Tries the deals of each block of 1,000 in a random order until `want` are solved or `tries`
   * were tried, and writes OUTDIR/solv(type + 1).
   */
  static void makeTable(int type, String out, long seed, long limit, int tries, int want)
  throws IOException {
    long begin = System.currentTimeMillis();
    Solver solver = new Solver(type);
    // Seeded per type, so each table's deal order differs but repeats for the same seed.
    Random random = new Random(seed * 3 + type);
    // 125000 bytes hold one bit for each of 1,000,000 deals.
    byte[] bits = new byte[125000];
    int[] order = new int[1000];
    int covered = 0, setBits = 0, tried = 0, failedReplays = 0, fewest = want;
    for (int block = 0; block < 1000; block++) {
      // A pick swaps out of order[t..999], a partial Fisher-Yates shuffle, so no deal is tried
      // twice in a block.
      for (int n = 0; n < 1000; n++) order[n] = n;
      int solved = 0;
      for (int t = 0; t < tries && t < 1000 && solved < want; t++) {
        int pick = t + random.nextInt(1000 - t);
        // Deals run from 1 to 1,000,000; block 0 covers 1-1000.
        int deal = block * 1000 + 1 + order[pick];
        order[pick] = order[t];
        tried++;
        if (!solver.solve(deal, limit)) continue;
        if (!solver.verify(deal)) {
          failedReplays++;
          continue;
        }
        // Deal 1000000 wraps to bit 0, and every other deal keeps its own number.
        int bit = deal % 1000000;
        bits[bit / 8] |= (byte) (1 << (bit % 8));
        solved++;
      }
      if (solved > 0) covered++;
      // fewest starts at want, the most a block can solve.
      if (solved < fewest) fewest = solved;
      setBits += solved;
    }
    try (FileOutputStream file = new FileOutputStream(out + "/solv" + (type + 1))) {
      file.write(bits);
    }
    System.out.println("type " + type + ": blocks covered " + covered + "/1000, fewest in a block " +
                       fewest + ", bits set " + setBits + ", deals tried " + tried +
                       ", replays failed " + failedReplays + ", " +
                       (System.currentTimeMillis() - begin) / 1000 + " s");
  }
}

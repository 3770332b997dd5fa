package com.obvora.yukon;

/**
 * A fixed-capacity collection of Move objects. The Move objects are allocated once up front
 * and reused.
 */
public class MoveList {
  private final Move[] moves;
  private int count;

  public MoveList(int size) {
    this.moves = new Move[size];
    for (int move_idx = 0; move_idx < this.moves.length; move_idx++) {
      this.moves[move_idx] = new Move(0, 0, 0);
    }
    this.count = 0;
  }

  /**
   * Returns the number of Move objects stored in this collection.
   */
  public int size() {
    return this.count;
  }

  /**
   * Copies a stored move into the given buffer.
   *
   * @param index index of the move that should be copied.
   */
  public void getMove(int index, Move buffer) {
    // Only indices below the current count are valid. Stale entries beyond it stay hidden.
    if (index < this.count) {
      this.moves[index].copyTo(buffer);
    } else
      throw new ArrayIndexOutOfBoundsException(index);
  }

  public void addMove(Move buffer) {
    buffer.copyTo(this.moves[this.count]);
    this.count++;
  }

  public void clear() {
    this.count = 0;
  }
}

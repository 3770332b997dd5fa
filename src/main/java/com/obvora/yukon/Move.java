package com.obvora.yukon;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Represents a move of cards from one pile to another.
 */
public class Move {
  public int fromPile;
  public int toPile;
  public int card;

  public Move(int fromPile, int toPile, int card) {
    this.fromPile = fromPile;
    this.toPile = toPile;
    this.card = card;
  }

  /**
   * Copies the state of the current move instance to another move instance.
   */
  public void copyTo(Move move) {
    move.fromPile = this.fromPile;
    move.toPile = this.toPile;
    move.card = this.card;
  }

  /**
   * The field order must match write(): three ints.
   */
  public void read(DataInputStream dataInputStream) throws IOException {
    this.fromPile = dataInputStream.readInt();
    this.toPile = dataInputStream.readInt();
    this.card = dataInputStream.readInt();
  }

  public void write(DataOutputStream dataOutputStream) throws IOException {
    dataOutputStream.writeInt(this.fromPile);
    dataOutputStream.writeInt(this.toPile);
    dataOutputStream.writeInt(this.card);
  }
}

package com.obvora.yukon;

/**
 * Immutable holder of three int values, all set once in the constructor.
 */
public class Triplet {
  public final int first;
  public final int second;
  public final int third;

  public Triplet(int first, int second, int third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }
}

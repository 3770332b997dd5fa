/*
 * Mutable rectangle given by its four integer edges, stored in public fields as passed.
 */
package com.obvora.graphics;

public class Rect2
{
  public int bottom;
  public int left;
  public int right;
  public int top;
  
  public Rect2(int left, int top, int right, int bottom)
  {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }
}

/*
 * Mutable pair of integer x and y values held in public fields.
 */
package com.obvora.graphics;

public class Point
{
  public int x;
  public int y;
  
  public Point(int x, int y)
  {
    this.x = x;
    this.y = y;
  }
}

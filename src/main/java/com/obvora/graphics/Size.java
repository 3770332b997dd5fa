/*
 * Mutable integer width and height; BaseTheme changes these fields in place.
 */
package com.obvora.graphics;

public class Size
{
  public int height;
  public int width;
  
  public Size(int width, int height)
  {
    this.width = width;
    this.height = height;
  }
}

/*
 * Callback that Texture.upload uses to get the bitmap for a resource id.
 */
package com.obvora.card;

import android.graphics.Bitmap;

public abstract interface BitmapLoader
{
  public abstract Bitmap loadBitmap(int resourceId);
}

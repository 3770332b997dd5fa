/*
 * Wraps one GL 2D texture whose contents come from one of three sources chosen by constructor:
 * empty storage of a fixed size, a resource id resolved through a BitmapLoader, or a Bitmap held
 * by the texture. upload creates the handle and fills it, and it needs a current GL context. The
 * size reported afterwards comes from the held bitmap when there is one, otherwise from the stored
 * width and height.
 */
package com.obvora.card;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class Texture
{
  private int width;
  private int height;
  private final int minFilter;
  private final int magFilter;
  private final int[] handle = new int[1];
  private Bitmap bitmap;
  private int resourceId;
  private BitmapLoader bitmapLoader;

  public Texture(int width, int height, int minFilter, int magFilter)
  {
    if ((width <= 0) || (height <= 0))
      throw new IllegalArgumentException();
    this.width = width;
    this.height = height;
    this.minFilter = minFilter;
    this.magFilter = magFilter;
  }

  public Texture(int resourceId, BitmapLoader bitmapLoader, int minFilter, int magFilter) {
    // 0 marks the resource source as absent, since upload and hasSource test resourceId != 0.
    if (resourceId == 0)
      throw new IllegalArgumentException();
    if (bitmapLoader == null) {
      throw new NullPointerException();
    }
    this.resourceId = resourceId;
    this.bitmapLoader = bitmapLoader;
    this.minFilter = minFilter;
    this.magFilter = magFilter;
  }

  public Texture(Bitmap bitmap, int minFilter, int magFilter) {
    if (bitmap == null)
      throw new IllegalArgumentException();
    handle[0] = 0;
    this.bitmap = bitmap;
    this.minFilter = minFilter;
    this.magFilter = magFilter;
  }

  public void upload()
  {
    if (((bitmap == null) && ((width <= 0) || (height <= 0))) && (resourceId == 0))
      throw new IllegalStateException();
    GLES20.glGenTextures(1, handle, 0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handle[0]);
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

    // A resource id takes precedence over a bitmap or a size.
    if (this.resourceId != 0)
    {
    	Bitmap loadedBitmap = this.bitmapLoader.loadBitmap(resourceId);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, loadedBitmap, 0);
        // Mipmaps are generated only for the four mipmap min filters, which need them for the
        // texture to be complete.
        if ((minFilter == GLES20.GL_NEAREST_MIPMAP_NEAREST) || (minFilter == GLES20.GL_NEAREST_MIPMAP_LINEAR) || (minFilter == GLES20.GL_LINEAR_MIPMAP_NEAREST) || (minFilter == GLES20.GL_LINEAR_MIPMAP_LINEAR))
        {
          GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        }
        // The size comes from the loaded bitmap, which upload then recycles, so the loader must
        // return a bitmap that no other code still uses.
        width = loadedBitmap.getWidth();
        height = loadedBitmap.getHeight();
        loadedBitmap.recycle();        
    }
    else if (bitmap != null) {
      GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
      if ((minFilter == GLES20.GL_NEAREST_MIPMAP_NEAREST) || (minFilter == GLES20.GL_NEAREST_MIPMAP_LINEAR) || (minFilter == GLES20.GL_LINEAR_MIPMAP_NEAREST) || (minFilter == GLES20.GL_LINEAR_MIPMAP_LINEAR))
      {
        GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
      }
    }
    else {
      // Allocates uninitialised RGBA storage; 256×256, for example, takes 262,144 bytes.
      GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
    }
  }

  public void deleteTexture()
  {
    if (handle[0] != 0) {
      GLES20.glDeleteTextures(1, handle, 0);
      handle[0] = 0;
    }
  }

  public int getHandle() {
    return handle[0];
  }

  public int getWidth() {
    return bitmap == null ? width : bitmap.getWidth();
  }

  public int getHeight() {
    return bitmap == null ? height : bitmap.getHeight();
  }

  public boolean hasSource() {
    return (bitmap != null) || (resourceId != 0);
  }

  public void recycle() {
    deleteTexture();
    // Only the reference is dropped and the Bitmap is not recycled; getWidth and getHeight then
    // fall back to the stored size, which is 0 for a bitmap-built texture.
    bitmap = null;
  }
}

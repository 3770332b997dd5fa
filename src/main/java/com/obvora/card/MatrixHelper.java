package com.obvora.card;

import android.opengl.GLES20;

/**
 * An offscreen render target: a framebuffer whose colour attachment is a Texture of the given
 * size.
 */
public class MatrixHelper
{
  private final Texture texture;
  private final int[] framebuffer = new int[1];

  public MatrixHelper(int width, int height, int minFilter, int magFilter)
  {
    texture = new Texture(width, height, minFilter, magFilter);
  }

  public MatrixHelper(int width, int height)
  {
    // Nearest filtering, because a target copied one texel per pixel needs no smoothing.
    this(width, height, GLES20.GL_NEAREST, GLES20.GL_NEAREST);
  }

  /**
   * Needs a current GL context; leaves framebuffer 0 bound.
   */
  public void create()
  {
    // The texture needs its storage before it can be attached to the framebuffer.
    texture.upload();
    GLES20.glGenFramebuffers(1, framebuffer, 0);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
        GLES20.GL_TEXTURE_2D, texture.getHandle(), 0);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
  }

  /**
   * Deletes the framebuffer and its texture; create() makes them again.
   */
  public void destroy()
  {
    // 0 means no framebuffer, so destroy can run twice or before create.
    if (framebuffer[0] != 0) {
      GLES20.glDeleteFramebuffers(1, framebuffer, 0);
      framebuffer[0] = 0;
    }
    texture.deleteTexture();
  }

  public int getFramebuffer()
  {
    return framebuffer[0];
  }

  public Texture getTexture()
  {
    return texture;
  }
}

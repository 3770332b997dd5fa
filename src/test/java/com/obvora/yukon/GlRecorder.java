package com.obvora.yukon;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric's GLES20, which draws nothing, made to keep the state a test asks about: whether
 * blending is on when a plain colour quad (a card back, a shadow or a slot mark) is drawn, and the
 * texture filters that are set. Uniform names get their own locations so that their values can
 * be told apart.
 */
@Implements(GLES20.class)
public class GlRecorder extends ShadowGLES20 {
  /**
   * Each name gets 1, 2, 3… in the order it is first asked for, whatever the program. Both the app
   * and glUniform1f get the same location for the same name.
   */
  private static final Map<String, Integer> locations = new HashMap<>();
  private static boolean blending;
  /**
   * Starts at 0, so draws before any unifTextured value is set count as plain.
   */
  private static float textured;
  static int plainDraws;
  static int plainDrawsUnblended;
  static boolean mipmapFilter;

  @Implementation
  protected static synchronized int glGetUniformLocation(int program, String name) {
    Integer location = locations.get(name);
    if (location == null)
      locations.put(name, location = locations.size() + 1);
    return location;
  }

  @Implementation
  protected static synchronized void glEnable(int cap) {
    if (cap == GLES20.GL_BLEND)
      blending = true;
  }

  @Implementation
  protected static synchronized void glDisable(int cap) {
    if (cap == GLES20.GL_BLEND)
      blending = false;
  }

  @Implementation
  protected static synchronized void glUniform1f(int location, float x) {
    // The same lookup the app made, so this matches the location it was given for unifTextured.
    if (location == glGetUniformLocation(0, "unifTextured"))
      textured = x;
  }

  @Implementation
  protected static synchronized void glTexParameteri(int target, int name, int value) {
    // NEAREST and LINEAR are the only min filters that use no mipmaps. Any other value is a mipmap
    // filter.
    if (name == GLES20.GL_TEXTURE_MIN_FILTER && value != GLES20.GL_NEAREST && value != GLES20.GL_LINEAR)
      mipmapFilter = true;
  }

  @Implementation
  protected static synchronized void glDrawArrays(int mode, int first, int count) {
    if (textured == 0) {
      plainDraws++;
      if (!blending)
        plainDrawsUnblended++;
    }
  }
}

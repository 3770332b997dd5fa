// Stand-in for the framework's EGL context, for tests only (see EGLImpl): the framework's one
// starts its native GL wrapper, which fails outside Robolectric's sandbox.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
  public EGLContextImpl(long context) {
  }

  /**
   * Always null, since there is no GL wrapper here to hand out.
   */
  public GL getGL() {
    return null;
  }
}

// Stand-in for the device's EGL, for tests only: Robolectric loads javax.microedition.khronos
// outside its sandbox, where the framework's EGLImpl fails on its native methods. This one gives
// one display, a config, contexts and window surfaces, and accepts every call while drawing
// nothing, so the app's GL thread runs its renderer as on a device; Robolectric's GLES20 does the
// rest.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Answers each EGL10 call with fixed values and keeps no changing state: one shared display and
 * config, a new anonymous surface or context on each create call, true from every call that acts,
 * and false, an empty string or a none value from the queries. Since nothing is recorded, calls
 * may come in any order, and destroy or terminate calls change nothing that later calls see.
 */
public class EGLImpl implements EGL10 {
  /**
   * Shared by eglGetDisplay and eglGetCurrentDisplay, so both always return the same object.
   */
  private static final EGLDisplay DISPLAY = new EGLDisplay() { };
  private static final EGLConfig CONFIG = new EGLConfig() { };

  public EGLDisplay eglGetDisplay(Object nativeDisplay) { return DISPLAY; }
  public boolean eglInitialize(EGLDisplay display, int[] version) { return true; }
  public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count) {
    // Always reports one config, even when configs is null, so a caller asking only for the count
    // gets 1.
    count[0] = 1;
    // A null array or a size of 0 leaves configs untouched; otherwise only slot 0 is filled.
    if (configs != null && size > 0)
      configs[0] = CONFIG;
    return true;
  }
  public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) { return true; }
  public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs) { return new EGLContextImpl(0); }
  public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) { return new EGLSurface() { }; }
  public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs) { return new EGLSurface() { }; }
  public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs) { return new EGLSurface() { }; }
  public boolean eglDestroyContext(EGLDisplay display, EGLContext context) { return true; }
  public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) { return true; }
  /**
   * Returns false and leaves value unwritten.
   */
  public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) { return false; }
  /**
   * Lists configs through eglChooseConfig with no attributes, so it too reports exactly one.
   */
  public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) { return eglChooseConfig(display, null, configs, size, count); }
  /**
   * Reports that no context is current, even after eglMakeCurrent has returned true.
   */
  public EGLContext eglGetCurrentContext() { return EGL_NO_CONTEXT; }
  public EGLDisplay eglGetCurrentDisplay() { return DISPLAY; }
  public EGLSurface eglGetCurrentSurface(int readdraw) { return EGL_NO_SURFACE; }
  public int eglGetError() { return EGL_SUCCESS; }
  public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) { return true; }
  public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) { return false; }
  public String eglQueryString(EGLDisplay display, int name) { return ""; }
  public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) { return false; }
  public boolean eglReleaseThread() { return true; }
  public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) { return true; }
  public boolean eglTerminate(EGLDisplay display) { return true; }
  public boolean eglWaitGL() { return true; }
  public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
}

package com.obvora.card;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The SurfaceView that hosts a GlThread: it hands the thread the surface events, pause and resume,
 * and queues the work that has to run on it. The callbacks below are made on the GL thread.
 */
public abstract class GlView extends SurfaceView implements SurfaceHolder.Callback
{
  /**
   * Cleared by GlThread.finishEgl(), which ends that thread; a new one is started when the surface
   * or the view comes back.
   */
  volatile GlThread thread;

  public GlView(Context context)
  {
    super(context);
    getHolder().addCallback(this);
    startThread();
  }

  /**
   * A thread that has finished its EGL leaves null here, and the next surface or resume event
   * starts a fresh one.
   */
  private GlThread startThread()
  {
    GlThread t = thread;
    if (t == null) {
      t = new GlThread(this);
      // Set before start() so that the run() loop sees itself as the current thread.
      thread = t;
      t.start();
    }
    return t;
  }

  public abstract void onSurfaceCreated(GL10 gl, EGLConfig config);

  public abstract void onSurfaceChanged(GL10 gl, int width, int height);

  public abstract void onDrawFrame(GL10 gl);

  /**
   * The context is still current, so GL objects can be deleted here.
   */
  public void onContextLost()
  {
  }

  /**
   * The context could not be bound any more; its GL objects are gone with it.
   */
  public void onContextAbandoned()
  {
  }

  public void surfaceCreated(SurfaceHolder holder)
  {
    startThread().onSurfaceCreated(holder);
  }

  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
    startThread().onSurfaceChanged(holder, format, width, height);
  }

  public void surfaceDestroyed(SurfaceHolder holder)
  {
    // A destroyed surface never starts a thread. With no thread there is nothing to tell.
    GlThread t = thread;
    if (t != null)
      t.onSurfaceDestroyed(holder);
  }

  /**
   * Runs the event on the GL thread and waits for it. With no GL thread, for example after EGL
   * failed, the event runs at once on the calling thread.
   */
  public void queueEvent(Runnable event)
  {
    // The field is read once into t, since finishEgl may clear it in the meantime.
    GlThread t = thread;
    if (t != null)
      t.queueEvent(event);
    else
      event.run();
  }

  /**
   * Draws one frame; nothing is drawn while there is no GL thread.
   */
  public void requestRender()
  {
    GlThread t = thread;
    if (t != null)
      t.requestRender();
  }

  public void onPause()
  {
    GlThread t = thread;
    if (t != null)
      t.onPause();
  }

  public void onResume()
  {
    startThread().onResume();
  }
}

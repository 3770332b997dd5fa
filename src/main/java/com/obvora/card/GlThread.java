/*
 * Runs all EGL and OpenGL ES 2.0 work for a host view on one dedicated thread. UI-side callbacks
 * (pause, resume, surface created, changed or destroyed, render requests) record state and hand a
 * prebuilt task to queueEvent, which blocks the caller until this thread's run loop has executed
 * it. The EGL display, config, window surface and context are created lazily. Whichever of surface
 * or context is made second binds the two, calls the host's onSurfaceCreated and, once a size is
 * known, onSurfaceChanged. Teardown through finishEgl clears the host's thread field, which stops
 * the run loop.
 */
package com.obvora.card;

import android.opengl.GLES20;
import android.util.Log;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

class GlThread extends Thread {
	final GlView host;
	/**
	 * Set from the context only after a successful bind and nulled by releaseContext, so tasks
	 * check tryMakeCurrent before using it.
	 */
	GL10 gl;
	/**
	 * Package-visible so tasks can test for a live window surface; null and EGL_NO_SURFACE both
	 * mean none.
	 */
	EGLSurface surface;
	/**
	 * Last size from onSurfaceChanged, replayed to the host each time a context is bound again.
	 */
	int width;
	int height;
	/**
	 * Guarded by this object's monitor together with pendingTask: at most one task is pending, and
	 * what it threw is kept here for the waiting caller.
	 */
	private Throwable pendingError;
    private Runnable pendingTask;
    private final Object queueLock = new Object();
    private EGLConfig config;
    private EGLContext context;
    private EGLDisplay display;
    private EGL10 egl;
    /**
     * True once the host has had onSurfaceCreated for the current context; only then does
     * releaseContext send it a lost or abandoned callback.
     */
    private boolean contextReady;    
    /**
     * Cleared by onPause so a failed draw or swap does not rebuild the context while paused.
     */
    private boolean resumed;
	/**
	 * 0 after destroy, 1 after create, 2 once a size is known; only at 2 does binding a new
	 * context also send the size.
	 */
	private int surfaceState = 0;
	  
	  /**
	   * Each task is built once and reused on every queueEvent; pausing runs a RedrawTask.
	   */
	  private final Runnable pauseTask = new RedrawTask(this);
	  private final Runnable resumeTask = new ResumeTask(this);
	  private final Runnable createTask = new SurfaceCreatedTask(this);
	  private final Runnable changeTask = new SurfaceChangedTask(this);
	  private final Runnable destroyTask = new DestroySurfaceTask(this);
	  private final Runnable drawTask = new DrawFrameTask(this);

	GlThread(GlView host) {
		this.host = host;
	}

	public void onPause() {
		Log.i("EGL", "onPause");
		// Cleared before queueing so the redraw run by the pause task already skips context
		// rebuilds.
		resumed = false;
		this.queueEvent(pauseTask);
	}

	public void onResume() {
		Log.i("EGL", "onResume");
		resumed = true;
		this.queueEvent(resumeTask);
	}

	/**
	 * Turns an EGL error code into its constant name for logs; any other code gives
	 * UNKNOWN_EGL_ERROR.
	 */
	private String eglErrorName(int error) {
		switch (error) {
		case EGL10.EGL_SUCCESS:
			return "EGL_SUCCESS";
		case EGL10.EGL_NOT_INITIALIZED:
			return "EGL_NOT_INITIALIZED";
		case EGL10.EGL_BAD_ACCESS:
			return "EGL_BAD_ACCESS";
		case EGL10.EGL_BAD_ALLOC:
			return "EGL_BAD_ALLOC";
		case EGL10.EGL_BAD_ATTRIBUTE:
			return "EGL_BAD_ATTRIBUTE";
		case EGL10.EGL_BAD_CONFIG:
			return "EGL_BAD_CONFIG";
		case EGL10.EGL_BAD_CONTEXT:
			return "EGL_BAD_CONTEXT";
		case EGL10.EGL_BAD_CURRENT_SURFACE:
			return "EGL_BAD_CURRENT_SURFACE";
		case EGL10.EGL_BAD_DISPLAY:
			return "EGL_BAD_DISPLAY";
		case EGL10.EGL_BAD_MATCH:
			return "EGL_BAD_MATCH";
		case EGL10.EGL_BAD_NATIVE_PIXMAP:
			return "EGL_BAD_NATIVE_PIXMAP";
		case EGL10.EGL_BAD_NATIVE_WINDOW:
			return "EGL_BAD_NATIVE_WINDOW";
		case EGL10.EGL_BAD_PARAMETER:
			return "EGL_BAD_PARAMETER";
		case EGL10.EGL_BAD_SURFACE:
			return "EGL_BAD_SURFACE";
		default:
			return "UNKNOWN_EGL_ERROR";
		}
	}

	/**
	 * Asks twice, first for the number of matching configs and then for that many, and returns the
	 * first; null if either call fails or none match.
	 */
	private EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		int[] attribs = { EGL10.EGL_RENDERABLE_TYPE, 4 /* EGL_OPENGL_ES2_BIT */,
				EGL10.EGL_DEPTH_SIZE, EGL10.EGL_DONT_CARE,
				EGL10.EGL_STENCIL_SIZE, EGL10.EGL_DONT_CARE,
				EGL10.EGL_RED_SIZE, 8,
				EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
				EGL10.EGL_ALPHA_SIZE, EGL10.EGL_DONT_CARE, EGL10.EGL_NONE };
		int[] numConfigs = new int[1];
		if (!egl.eglChooseConfig(display, attribs, null, 0, numConfigs))
			return null;
		int configCount = numConfigs[0];
		if (configCount < 1)
			return null;
		EGLConfig[] configs = new EGLConfig[configCount];
		if (!egl.eglChooseConfig(display, attribs, configs, configCount,
				numConfigs))
			return null;
		return configs[0];
	}

	boolean createSurface(Object surface_holder) {
		if ((this.display == null || this.display == EGL10.EGL_NO_DISPLAY)
				&& !this.initEgl())
			return false;

		if (this.surface == null || this.surface == EGL10.EGL_NO_SURFACE) {
			// Clears any stale EGL error so the code logged below belongs to this call.
			this.egl.eglGetError();
			try {
				this.surface = this.egl.eglCreateWindowSurface(this.display,
						this.config, surface_holder, null);
				if (this.surface == null || this.surface == EGL10.EGL_NO_SURFACE) {
					Log.e("EGL",
							"eglCreateWindowSurface: "
									+ eglErrorName(this.egl.eglGetError()));
					// finishEgl also clears the host's thread field, so a failed surface ends this
					// thread's loop.
					this.finishEgl();
					return false;
				}
			} catch (Exception e) {
				Log.e("EGL", "eglCreateWindowSurface: " + e.toString());
				this.finishEgl();
				return false;
			}

			// No context yet: the surface is kept, and createContext will bind both later.
			if (this.context == null || this.context == EGL10.EGL_NO_CONTEXT)
				return true;

			if (!this.makeCurrent(this.display, this.surface, this.surface,
					this.context)) {
				Log.e("EGL",
						"eglMakeCurrent: "
								+ eglErrorName(this.egl.eglGetError()));
				this.finishEgl();
				return false;
			}
			gl = (GL10) this.context.getGL();
			host.onSurfaceCreated(gl, this.config);
			contextReady = true;

			// The size is already known, as when SurfaceChangedTask finds no surface and creates
			// one, so it is replayed right away.
			if (surfaceState == 2) {
				host.onSurfaceChanged(gl, width, height);
				host.postInvalidate();
			}
		}

		return true;
	}

	/**
	 * Turns any exception from eglMakeCurrent into false, so callers treat it like a failed bind.
	 */
	private boolean makeCurrent(EGLDisplay display, EGLSurface drawSurface,
			EGLSurface readSurface, EGLContext context) {
		try {
			return egl.eglMakeCurrent(display, drawSurface, readSurface, context);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Same as eglErrorName, for GL error codes.
	 */
	private String glErrorName(int error) {
		switch (error) {
		case GLES20.GL_NO_ERROR:
			return "GL_NO_ERROR";
		case GLES20.GL_INVALID_ENUM:
			return "GL_INVALID_ENUM";
		case GLES20.GL_INVALID_VALUE:
			return "GL_INVALID_VALUE";
		case GLES20.GL_INVALID_OPERATION:
			return "GL_INVALID_OPERATION";
		case GLES20.GL_INVALID_FRAMEBUFFER_OPERATION:
			return "GL_INVALID_FRAMEBUFFER_OPERATION";
		case GLES20.GL_OUT_OF_MEMORY:
			return "GL_OUT_OF_MEMORY";
		default:
			return "UNKNOWN_GL_ERROR";
		}
	}

	/**
	 * Returns false without calling EGL when any of display, surface or context is missing; tasks
	 * use it to decide whether GL calls may run now.
	 */
	final boolean tryMakeCurrent() {
		if (this.display == null || this.display == EGL10.EGL_NO_DISPLAY
				|| this.surface == null || this.surface == EGL10.EGL_NO_SURFACE
				|| this.context == null || this.context == EGL10.EGL_NO_CONTEXT) {
			return false;
		}
		return this.makeCurrent(this.display, this.surface, this.surface,
				this.context);
	}

	private boolean initEgl() {
		// Repeat calls return at once when a display exists.
		if (this.display != null && this.display != EGL10.EGL_NO_DISPLAY) {
			Log.i("EGL", "Display already initialized");
			return true;
		}

		this.egl = (EGL10) EGLContext.getEGL();
		this.display = this.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		if (this.display == null || this.display == EGL10.EGL_NO_DISPLAY) {
			Log.e("EGL", "eglGetDisplay: EGL_NO_DISPLAY");
			this.finishEgl();
			return false;
		}

		this.egl.eglGetError();
		int[] version = new int[2];

		if (!this.egl.eglInitialize(this.display, version)) {
			Log.e("EGL", "eglInitialize: "
					+ eglErrorName(this.egl.eglGetError()));
			this.finishEgl();
			return false;
		}

		// A null config counts as failure, so a display is never kept without a config.
		this.config = this.chooseConfig(this.egl, this.display);
		if (this.config == null) {
			Log.e("EGL", "eglChooseConfig: "
					+ eglErrorName(this.egl.eglGetError()));
			this.finishEgl();
			return false;
		}

		return true;
	}

	/**
	 * Releases the context first, while the display is still set, because releaseContext only
	 * destroys the context and calls the host when a display exists.
	 */
	final void finishEgl() {
		this.releaseContext();
		if (this.display != null && this.display != EGL10.EGL_NO_DISPLAY) {
			if (this.surface != null && this.surface != EGL10.EGL_NO_SURFACE)
				this.egl.eglDestroySurface(this.display, this.surface);
			this.egl.eglTerminate(this.display);
		}
		this.surface = null;
		this.display = null;
		this.config = null;
		this.egl = null;
		// Detaching from the host makes run() leave its loop as soon as the current task returns.
		this.host.thread = null;
	}

	/**
	 * Every false return follows a finishEgl call, so a failed context also ends the run loop.
	 */
	final boolean createContext() {
		if ((this.display == null || this.display == EGL10.EGL_NO_DISPLAY)
				&& !this.initEgl())
			return false;
		this.egl.eglGetError();
		if (this.context == null || this.context == EGL10.EGL_NO_CONTEXT) {
			int[] contextAttribs = { 0x3098 /* EGL_CONTEXT_CLIENT_VERSION */, 2,
					EGL10.EGL_NONE };
			this.context = this.egl.eglCreateContext(this.display, this.config,
					EGL10.EGL_NO_CONTEXT, contextAttribs);
			if (this.context == null || this.context == EGL10.EGL_NO_CONTEXT) {
				Log.e("EGL",
						"eglCreateContext: "
								+ eglErrorName(this.egl.eglGetError()));
				this.finishEgl();
				return false;
			}

			// No surface yet: createSurface will bind the context when it makes one.
			if (this.surface == null || this.surface == EGL10.EGL_NO_SURFACE)
				return true;

			if (!this.makeCurrent(this.display, this.surface, this.surface,
					this.context)) {
				Log.e("EGL",
						"eglMakeCurrent: "
								+ eglErrorName(this.egl.eglGetError()));
				this.finishEgl();
				return false;
			}

			gl = (GL10) this.context.getGL();
			host.onSurfaceCreated(gl, this.config);
			contextReady = true;

			if (surfaceState == 2) {
				host.onSurfaceChanged(gl, width, height);
				host.postInvalidate();
			}
		} else {
            // A bind failure drops the context and builds a new one; releaseContext nulls it, so
            // the recursive call takes the creation branch and recurses at most once.
            if (!makeCurrent(display, surface, surface, context)) {
                Log.e("EGL", "eglMakeCurrent: " + eglErrorName(egl.eglGetError()));
                releaseContext();
                if (!createContext()) {
                    return false;
                }
            }
		}
		return true;
	}

	/**
	 * When onSurfaceCreated was delivered, the host gets onContextLost if the context can still be
	 * made current and onContextAbandoned if it cannot.
	 */
	private void releaseContext() {
		if (this.display != null && this.display != EGL10.EGL_NO_DISPLAY) {
			if (this.context != null && this.context != EGL10.EGL_NO_CONTEXT) {
				if (this.contextReady) {
					if (this.tryMakeCurrent())
						this.host.onContextLost();
					else
						this.host.onContextAbandoned();
				}
			}
			// Unbinds before destroying, so the context is no longer current on this thread when
			// it is destroyed.
			this.makeCurrent(this.display, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			if (this.context != null && this.context != EGL10.EGL_NO_CONTEXT)
				this.egl.eglDestroyContext(this.display, this.context);
		}
		// Cleared even without a display, so callers never see a stale context afterwards.
		this.context = null;
		contextReady = false;
		gl = null;
	}

	/**
	 * Skips the frame, only logging, when nothing can be made current.
	 */
	final void drawFrame() {
		if (this.tryMakeCurrent()) {
			// Reads and drops any earlier GL error so the check after onDrawFrame sees only this
			// frame's errors.
			GLES20.glGetError();
			this.host.onDrawFrame(this.gl);
			int error = GLES20.glGetError();
			if (error != GLES20.GL_NO_ERROR) {
				Log.e("EGL", "drawFrame: " + glErrorName(error));
				this.releaseContext();
				// Recovery runs only while resumed: the context is rebuilt and the frame drawn
				// once more, then control falls through to the swap below; otherwise the frame is
				// dropped unswapped.
				if (resumed && this.createContext())
					this.host.onDrawFrame(this.gl);
				else
					return;
			}
			this.egl.eglGetError();
			// A failed swap gets the same rebuild, one redraw and one more swap.
			if (!this.egl.eglSwapBuffers(this.display, this.surface)) {
				Log.e("EGL", "drawFrame: "
						+ eglErrorName(this.egl.eglGetError()));
				this.releaseContext();
				if (resumed && this.createContext()) {
					this.host.onDrawFrame(this.gl);
					this.egl.eglSwapBuffers(this.display, this.surface);
				}
			}
		} else {
			Log.i("EGL", "drawFrame: Cannot set current context");
		}
	}

	
	public void onSurfaceCreated(SurfaceHolder holder) {
		Log.i("EGL", "onSurfaceCreated");
		surfaceState = 1;
		this.queueEvent(createTask);
	}
	
	public void onSurfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		Log.i("EGL", "onSurfaceChanged(" + w + ", " + h + ")");
		surfaceState = 2;
		// Stored before queueing; RedrawTask, ResumeTask and later context binds replay these
		// values.
		width = w;
		height = h;
		this.queueEvent(changeTask);
	}


	public void onSurfaceDestroyed(SurfaceHolder holder) {
		Log.i("EGL", "onSurfaceDestroyed");
		// Dropping to 0 stops later binds from sending a size until a new one arrives.
		surfaceState = 0;
		this.queueEvent(destroyTask);
	}


	  // Runs the task on this thread and blocks the caller until it is done.
	  public void queueEvent(Runnable event) {
		    // A task that queues from the GL thread itself runs inline; waiting here would block
		    // the only thread that could run it.
		    if (Thread.currentThread() == this) {
		      event.run();
		    } else {
		      // Only one task can be pending, so callers take turns on queueLock: the next caller
		      // sets its task only after this one's has run.
		      synchronized (queueLock) {
		        synchronized (this) {
		          pendingTask = event;
		          // Reset so an earlier task's failure is not rethrown for this one.
		          pendingError = null;
		          notify();
		          try {
		            // wait() releases this monitor so the run loop can take the task; the notify
		            // in run() ends the wait once the task has finished.
		            wait();
		          } catch (InterruptedException e) {
		            // do nothing
		          }
		          if (pendingError != null) {
		            // Failures on the GL thread reach the caller wrapped in a RuntimeException.
		            throw new RuntimeException(pendingError);
		          }
		        }
		      }
		    }
		  }
	  public void requestRender()
	  {
		  // Returns only after drawFrame has run on the GL thread.
		  this.queueEvent(drawTask);
	  }

	  /**
	   * Holds this monitor for the thread's whole life and gives it up only inside wait(), so
	   * queueEvent callers can hand over a task only while the loop is idle.
	   */
	  @Override
	  public synchronized void run() {
	    Log.i("EGL", toString() + ":start");
	    // Checked after each task, so a task that calls finishEgl ends the loop right after it.
	    while (host.thread == this) {
	      if (pendingTask == null) {
	        try {
	          wait();
	        } catch (InterruptedException e) {
	          // do nothing
	        }
	      } else {
	        try {
	          pendingTask.run();
	        } catch (Throwable t) {
	          // Any Throwable is kept rather than fatal, so one failing task does not kill the
	          // thread.
	          pendingError = t;
	        } finally {
	        	// Cleared before notify so the loop waits again and the caller sees its task done.
	        	pendingTask = null;
	          notify();
	        }
	      }
	    }
	    Log.i("EGL", toString() + ":stop");
	  }
	}

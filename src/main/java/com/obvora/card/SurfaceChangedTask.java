/*
 * Without a surface it creates one, which reports the stored size itself; with one, it resends the
 * size and invalidates the host if the context binds.
 */
package com.obvora.card;

import javax.microedition.khronos.egl.EGL10;

class SurfaceChangedTask implements Runnable {
	final GlThread thread;
	SurfaceChangedTask(GlThread thread) {
		this.thread = thread;
	}

	public void run() {
		if (this.thread.surface == null || this.thread.surface == EGL10.EGL_NO_SURFACE)
			this.thread.createSurface(this.thread.host.getHolder());
		else
		{		
			if (thread.tryMakeCurrent())
			{
				thread.host.onSurfaceChanged(thread.gl, thread.width, thread.height);
	        	this.thread.host.postInvalidate();
			}
		}
	}
}

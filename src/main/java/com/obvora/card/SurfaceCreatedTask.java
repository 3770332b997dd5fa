/*
 * Task that creates the EGL window surface from the host's holder.
 */
package com.obvora.card;

class SurfaceCreatedTask implements Runnable {
	final GlThread thread;
	SurfaceCreatedTask(GlThread thread) {
		this.thread = thread;
	}

	public void run() {
		thread.createSurface(thread.host.getHolder());
	}
}

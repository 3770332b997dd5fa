/*
 * Task that tears down EGL on the GL thread, which also ends its run loop.
 */
package com.obvora.card;

class DestroySurfaceTask implements Runnable {
	final GlThread thread;
	DestroySurfaceTask(GlThread thread) {
		this.thread = thread;
	}

	public void run() {
		thread.finishEgl();
	}
}

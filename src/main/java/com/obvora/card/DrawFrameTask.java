/*
 * Task that draws and presents one frame on the GL thread.
 */
package com.obvora.card;

class DrawFrameTask implements Runnable {
	final GlThread thread;
	DrawFrameTask(GlThread thread) {
		this.thread = thread;
	}

	public void run() {
		thread.drawFrame();
	}
}

/*
 * Queued when a trail card lands flipped. It clears the colour buffer, binds the owner's main
 * framebuffer and draws the trail's last segment at progress 0, using that trail's current segment
 * count.
 */
package com.obvora.yukon;

import android.opengl.GLES20;

class TrailResetTask implements Runnable {

	// Variables
	final TrailAnimation trail;
	
	TrailResetTask(TrailAnimation trail) {
		this.trail = trail;
	}

	// Run
	@Override
	public void run() {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.trail.owner.mainFrame.getFramebuffer());
		this.trail.placeSegment(this.trail.segmentCount - 1, 0.0f);
	}

}

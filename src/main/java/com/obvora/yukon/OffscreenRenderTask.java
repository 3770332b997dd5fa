/*
 * Draws the selected card into an offscreen framebuffer through the owner's card renderer, then
 * restores the default framebuffer and the screen-sized viewport and projection. The framebuffer
 * is created on the first run, sized to a card tile plus the renderer's maximum offset on each
 * side, and reused afterward. Its GLES20 calls need a current GL context, so it must run on the GL
 * thread.
 */
package com.obvora.yukon;

import android.opengl.GLES20;

import com.obvora.card.MatrixHelper;

class OffscreenRenderTask implements Runnable {
	OffscreenRenderTask(BoardScreen owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if(owner.overlayFrame == null) {
			int width = BoardScreen.maxTileWidth;
			// The height keeps the card texture's aspect ratio at maxTileWidth; e.g. a 200x300
			// texture and a width of 100 give 150.
			int height = BoardScreen.maxTileWidth*BoardScreen.cardTexSize.height/BoardScreen.cardTexSize.width;
			owner.cardRenderer.setViewSize(width, height);
			// The view size is set to the tile only to read the maximum offset, then set back to
			// the card size for normal drawing.
			int margin = owner.cardRenderer.getMaxOffset();
			owner.cardRenderer.setViewSize(BoardScreen.cardSize.width,BoardScreen.cardSize.height);
			owner.overlayFrame = new MatrixHelper(width+2*margin,height+2*margin,
				GLES20.GL_NEAREST,
				GLES20.GL_NEAREST);
			owner.overlayFrame.create();
		}
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,owner.overlayFrame.getFramebuffer());
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);	
		int viewportWidth = owner.overlayFrame.getTexture().getWidth();
		int viewportHeight = owner.overlayFrame.getTexture().getHeight();
		GLES20.glViewport(0, 0, viewportWidth, viewportHeight);
		owner.cardRenderer.updateProjection(viewportWidth,viewportHeight);				
		owner.cardRenderer.drawPrintPart(-BoardScreen.cardMargin.width,-BoardScreen.cardMargin.height,
			owner.selectedCard.third,
			owner.selectedCard.first-1, owner.cardColorIndex, 0, 0.7f, 1.0f);
		// Rebinding framebuffer 0 and restoring the screen projection and viewport sends later
		// drawing to the screen again.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,0);
		int screenWidth = owner.config.screenSize.width;
		int screenHeight = owner.config.screenSize.height;
		owner.cardRenderer.updateProjection(screenWidth,screenHeight);
		GLES20.glViewport(0, 0, screenWidth, screenHeight);						
	}

	final BoardScreen owner;
}

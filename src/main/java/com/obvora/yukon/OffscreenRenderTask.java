package com.obvora.yukon;

import android.opengl.GLES20;

import com.obvora.card.MatrixHelper;

class OffscreenRenderTask implements Runnable {
	OffscreenRenderTask(TableView owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// The offscreen target is built once, on first run, on the GL thread.
		if(owner.offscreen == null) {
			int width = TableView.textureWidth;
			// Height keeps the card aspect ratio at the fixed texture width.
			int height = TableView.textureWidth*TableView.cardSize.height/TableView.cardSize.width;
			// The renderer is sized to the texture only to read the margin, then set back to the
			// output size.
			owner.cardRenderer.setSize(width, height);
			int margin = owner.cardRenderer.getMargin();
			owner.cardRenderer.setSize(TableView.outputSize.width,TableView.outputSize.height);
			// Margin on every side so drawing near the edges is not clipped.
			owner.offscreen = new MatrixHelper(width+2*margin,height+2*margin,
				GLES20.GL_NEAREST,
				GLES20.GL_NEAREST);
			owner.offscreen.create();
		}
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,owner.offscreen.getFramebuffer());
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);	
		int viewportWidth = owner.offscreen.getTexture().getWidth();
		int viewportHeight = owner.offscreen.getTexture().getHeight();
		GLES20.glViewport(0, 0, viewportWidth, viewportHeight);
		owner.cardRenderer.setViewport(viewportWidth,viewportHeight);				
		owner.cardRenderer.drawFrame(-TableView.cameraOffset.width,-TableView.cameraOffset.height,
			owner.tableBounds.right,
			owner.tableBounds.left-1, owner.alpha, 0, 0.7f, 1.0f);
		// Rebinding framebuffer 0 and the screen viewport must follow, or later frames would draw
		// into the texture.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,0);
		int screenWidth = owner.config.screenSize.width;
		int screenHeight = owner.config.screenSize.height;
		owner.cardRenderer.setViewport(screenWidth,screenHeight);
		GLES20.glViewport(0, 0, screenWidth, screenHeight);						
	}

	final TableView owner;
}

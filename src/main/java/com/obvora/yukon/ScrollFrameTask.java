package com.obvora.yukon;

import android.opengl.GLES20;

import com.obvora.graphics.Point;

/**
 * Render-thread task that draws the moving cards into the offscreen target, then sets the scroll
 * start and end points.
 */
class ScrollFrameTask implements Runnable {

	// Variables
	final ScrollAnimation animation;
	
	// Constructor
	ScrollFrameTask(ScrollAnimation animation) {
		this.animation = animation;
	}

	// Run
	@Override
	public void run() {

		IntStack fromPile;
		IntStack toPile;
		Point point;
		Triplet triplet;
		int count;
		int[] offsets;
		int shiftSize;

		// Get Offscreen Target
		if (animation.owner.offscreenTarget == null) {
			// The offscreen target is created lazily on first use.
			animation.owner.layoutBlur();
		}

		// Bind Offscreen Target
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, animation.owner.offscreenTarget.getHandle());
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		// Set Viewport
		int width = animation.owner.offscreenTarget.getSize().getWidth();
		int height = animation.owner.offscreenTarget.getSize().getHeight();
		GLES20.glViewport(0, 0, width, height);
		animation.owner.spriteBatch.setViewport(width, height);

		// Get Piles
		fromPile = animation.owner.game.getPiles().getPile(animation.fromIndex);
		toPile = animation.owner.game.getPiles().getPile(animation.toIndex);

		// Translate Sprite Batch
		point = animation.owner.getCardPosition(animation.fromIndex);
		count = fromPile.getSize();
		// Columns are indexed from pile index minus 4, so fromIndex must be at least 4.
		offsets = animation.owner.columns[animation.fromIndex - 4].cards;
		int x = -BoardRenderer.baseOffset.x;
		int y = -BoardRenderer.baseOffset.y;
		if (animation.shiftCount == 1) {
			animation.owner.spriteBatch.translate(BoardRenderer.boardCenter.x + x,
					BoardRenderer.boardCenter.y + y, 0);
		} else if (animation.shiftCount > 1) {
			// Depth shift equals the stack-offset span of the moved cards. For example, with 3
			// cards it is the last offset minus the offset two before it.
			shiftSize = offsets[offsets.length - 1] - offsets[offsets.length - 1 - (animation.shiftCount - 1)];
			animation.owner.spriteBatch.translate(BoardRenderer.boardCenter.x + x,
					BoardRenderer.boardCenter.y + y, shiftSize);
		}

		// The moved cards are the top shiftCount cards of the source pile, drawn relative to the
		// first of them.
		int startIndex = count - animation.shiftCount;
		animation.startOffset.x = point.x;
		animation.startOffset.y = offsets[startIndex];
		
		// Draw Cards
		for (int i = startIndex; i < count; i++) {
			triplet = animation.owner.game.getDeck().getCardInfo(fromPile.get(i));
			animation.owner.spriteBatch.drawCard(x, y + offsets[i] - animation.startOffset.y, triplet.third,
					triplet.first - 1, animation.owner.cardTexture, 0, 1.0f, 1.0f);
		}

		// Set Destination
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		width = animation.owner.theme.screenSize.width;
		height = animation.owner.theme.screenSize.height;
		animation.owner.spriteBatch.setViewport(width, height);
		GLES20.glViewport(0, 0, width, height);

		// Get End Point
		if (toPile.getCapacity() == 1) {
			DeckState column = animation.owner.columns[animation.toIndex - 4];
			animation.endOffset.x = column.posX;
			animation.endOffset.y = column.posY;
			if (toPile.getSize() > 0) {
				animation.endOffset.y += BoardRenderer.stackOffsetYMax;
			}
		} else {
			point = animation.owner.getCardPosition(animation.toIndex);
			animation.endOffset.x = point.x;
			animation.endOffset.y = point.y;
		}

		// Queue Sprite Render
		animation.owner.offset.x = animation.startOffset.x;
		animation.owner.offset.y = animation.startOffset.y;
		animation.owner.spriteAlpha = 255;
		// Set last so the sprite is only shown once its texture and offsets are ready.
		animation.owner.hasDragSprite = true;
	}

}

/*
 * Renders the moving cards into the owner's offscreen dragFrame and records where the resulting
 * sprite starts and ends. It clears the offscreen target, draws a shadow, then draws the top
 * shiftCount cards of the source pile relative to the first moved card, and switches back to the
 * default framebuffer at screen size. It then fills the animation's start and end offsets and
 * shows the sprite at full alpha, ready for ScrollAnimation to move it.
 */
package com.obvora.yukon;

import android.opengl.GLES20;

import com.obvora.graphics.Point;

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
		if (animation.owner.dragFrame == null) {
			// The offscreen target is created lazily through layoutBlur when it does not exist
			// yet.
			animation.owner.layoutBlur();
		}

		// Bind Offscreen Target
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, animation.owner.dragFrame.getFramebuffer());
		// Clearing to transparent black leaves only the shadow and cards with any coverage in the
		// sprite.
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		// Set Viewport
		int width = animation.owner.dragFrame.getTexture().getWidth();
		int height = animation.owner.dragFrame.getTexture().getHeight();
		GLES20.glViewport(0, 0, width, height);
		// The projection must match the offscreen texture size while drawing into it, and it is
		// switched back to screen size further down.
		animation.owner.cardRenderer.updateProjection(width, height);

		// Get Piles
		fromPile = animation.owner.owner.getPiles().pile(animation.fromIndex);
		toPile = animation.owner.owner.getPiles().pile(animation.toIndex);

		// Draw Shadow
		point = animation.owner.getCardPosition(animation.fromIndex);
		count = fromPile.size();
		offsets = animation.owner.deckStates[animation.fromIndex - 4].cards;
		int x = -BoardScreen.cardMargin.width;
		int y = -BoardScreen.cardMargin.height;
		// A single card uses no stretch. A shiftCount of zero or less draws no shadow.
		if (animation.shiftCount == 1) {
			animation.owner.cardRenderer.drawStretched(BoardScreen.shadowOffset.width + x,
					BoardScreen.shadowOffset.height + y, 0);
		} else if (animation.shiftCount > 1) {
			// The shadow is stretched by the stack-offset span of the moved cards. For example, with 3
			// cards it is the last offset minus the offset two before it.
			shiftSize = offsets[count - 1] - offsets[count - 1 - (animation.shiftCount - 1)];
			animation.owner.cardRenderer.drawStretched(BoardScreen.shadowOffset.width + x,
					BoardScreen.shadowOffset.height + y, shiftSize);
		}

		// startIndex is the first moved card. Its stack offset becomes the sprite's start y, and
		// each card is drawn at its offset minus that value. For example, offsets 0, 30 and 60
		// with shiftCount 2 give a start y of 30 and cards drawn at y + 0 and y + 30.
		int startIndex = count - animation.shiftCount;
		animation.startOffset.x = point.x;
		animation.startOffset.y = offsets[startIndex];
		
		// Draw Cards
		for (int i = startIndex; i < count; i++) {
			triplet = animation.owner.owner.getDeck().getCard(fromPile.get(i));
			animation.owner.cardRenderer.drawPrintPart(x, y + offsets[i] - animation.startOffset.y, triplet.third,
					triplet.first - 1, animation.owner.cardColorIndex, 0, 1.0f, 1.0f);
		}

		// Set Destination
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		// The default framebuffer and a screen-sized projection are restored, so later drawing is
		// not sent to the offscreen target.
		width = animation.owner.config.screenSize.width;
		height = animation.owner.config.screenSize.height;
		animation.owner.cardRenderer.updateProjection(width, height);
		GLES20.glViewport(0, 0, width, height);

		// Get End Point
		if (toPile.getCapacity() == 1) {
			// A capacity-1 destination ends at its column origin, lowered by stackOffsetYMax when
			// it is not empty. Other destinations end at getCardPosition of the target pile.
			DeckState column = animation.owner.deckStates[animation.toIndex - 4];
			animation.endOffset.x = column.posX;
			animation.endOffset.y = column.posY;
			if (toPile.size() > 0) {
				animation.endOffset.y += BoardScreen.stackOffsetYMax;
			}
		} else {
			point = animation.owner.getCardPosition(animation.toIndex);
			animation.endOffset.x = point.x;
			animation.endOffset.y = point.y;
		}

		// Queue Sprite Render
		animation.owner.spritePosition.x = animation.startOffset.x;
		animation.owner.spritePosition.y = animation.startOffset.y;
		animation.owner.dragAlpha = 255;
		animation.owner.hasDragSprite = true;
	}

}

/*
 * Completes a pile selection once its animation ends. It taps the stored pile in the game and
 * marks both the tapped column and the page column dirty. It then resumes automatic play from the
 * stored result code.
 */
package com.obvora.yukon;

import com.obvora.widget.AnimationRunner;
import com.obvora.widget.AnimationRunnerListener;

class ConfirmSelectListener implements AnimationRunnerListener {

	// Variables
	final GameView owner;
	private final int itemId;
	private final int pageId;
	private final int resultCode;

	ConfirmSelectListener(GameView owner, int itemId, int pageId, int resultCode) {
		this.owner = owner;
		this.itemId = itemId;
		this.pageId = pageId;
		this.resultCode = resultCode;
	}

	@Override
	public void onStart(AnimationRunner animation) {
	}

	@Override
	public void onFinish(AnimationRunner animation) {
		this.owner.game.tapPile(itemId);
		this.owner.renderer.markColumnDirty(itemId);
		this.owner.renderer.markColumnDirty(pageId);
		// If the tapped pile's capacity is zero after the tap, sound state 5 plays before
		// automatic play resumes.
		if (this.owner.game.getPiles().pile(itemId).getCapacity() == 0) {
			this.owner.sound.playState(5);
		}
		this.owner.autoPlayFrom(this.resultCode);
	}

}

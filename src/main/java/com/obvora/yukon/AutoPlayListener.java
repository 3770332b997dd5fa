/*
 * Finishes an automatic move when its animation ends: it applies a tap on the stored pile to the
 * game, marks that column for redraw, and then continues automatic play from the stored page id.
 */
package com.obvora.yukon;

import com.obvora.widget.AnimationRunner;
import com.obvora.widget.AnimationRunnerListener;

class AutoPlayListener implements AnimationRunnerListener {

	// Variables
	final GameView owner;
	private final int itemId;
	private final int pageId;

	AutoPlayListener(GameView owner, int itemId, int pageId) {
		this.owner = owner;
		this.itemId = itemId;
		this.pageId = pageId;
	}

	@Override
	public void onStart(AnimationRunner animation) {
	}

	@Override
	public void onFinish(AnimationRunner animation) {
		// The tap is applied before the column is marked dirty, so the redraw shows the pile after
		// the move.
		this.owner.game.tapPile(this.itemId);
		this.owner.renderer.markColumnDirty(this.itemId);
		this.owner.autoPlayFrom(this.pageId);
	}

}

/*
 * Animation listener with the same finish steps as ModeSlotListener: it sets the renderer stage to
 * the slot, marks the value and slot columns dirty only when mode is 2, and refreshes the board.
 * It plays no sound and no next card.
 */
package com.obvora.yukon;

import com.obvora.widget.AnimationRunner;
import com.obvora.widget.AnimationRunnerListener;

class ModeSlotUpdater implements AnimationRunnerListener {
    final GameView owner;
    private final int slot;
    private final int mode;
    private final int value;

    ModeSlotUpdater(GameView owner, int slot, int mode, int value) {
        this.owner = owner;
        this.slot = slot;
        this.mode = mode;
        this.value = value;
    }

    @Override
    public void onStart(AnimationRunner runner) {
    }

    @Override
    public void onFinish(AnimationRunner runner) {
        this.owner.renderer.setStage(this.slot);
        if (this.mode == 2) {
            this.owner.renderer.markColumnDirty(this.value);
            this.owner.renderer.markColumnDirty(this.slot);
        }

        this.owner.renderer.refreshBoard();
    }
}

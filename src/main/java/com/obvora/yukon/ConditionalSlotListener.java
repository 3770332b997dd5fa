/*
 * Animation listener that, on finish, updates the board for one slot and then hands play back to
 * the game view through playSelectedCard; onStart does nothing.
 */
package com.obvora.yukon;

import com.obvora.widget.AnimationRunner;
import com.obvora.widget.AnimationRunnerListener;

class ConditionalSlotListener implements AnimationRunnerListener {
    final GameView owner;
    private final int slot;
    private final int mode;
    private final int value;

    ConditionalSlotListener(GameView owner, int slot, int mode, int value) {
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
        // Only mode 2 marks columns dirty: first the value column, then the slot's own column.
        if (this.mode == 2) {
            this.owner.renderer.markColumnDirty(this.value);
            this.owner.renderer.markColumnDirty(this.slot);
        }

        // The slot's pile is read from the game model, and size zero plays sound state 5 before
        // play continues.
        if (this.owner.game.getPiles().pile(this.slot).size() == 0) {
            this.owner.sound.playState(5);
        }

        this.owner.playSelectedCard();
    }
}

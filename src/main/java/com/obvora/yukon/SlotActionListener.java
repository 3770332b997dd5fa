/*
 * Animation listener like ConditionalSlotListener but without the mode check. On finish it sets
 * the renderer stage to the slot and always marks the value and slot columns dirty. It plays sound
 * state 5 if the slot's pile is empty, then calls playSelectedCard.
 */
package com.obvora.yukon;

import com.obvora.widget.AnimationRunner;
import com.obvora.widget.AnimationRunnerListener;

class SlotActionListener implements AnimationRunnerListener {
    final GameView owner;
    private final int slot;
    private final int value;

    SlotActionListener(GameView owner, int slot, int value) {
        this.owner = owner;
        this.slot = slot;
        this.value = value;
    }

    @Override
    public void onStart(AnimationRunner runner) {
    }

    @Override
    public void onFinish(AnimationRunner runner) {
        this.owner.renderer.setStage(this.slot);
        this.owner.renderer.markColumnDirty(this.value);
        this.owner.renderer.markColumnDirty(this.slot);
        if (this.owner.game.getPiles().pile(this.slot).size() == 0) {
            this.owner.sound.playState(5);
        }

        this.owner.playSelectedCard();
    }
}

/*
 * On animation finish, sets the renderer stage to the index that findPlayableIndex returns for 10,
 * 0, -1. It makes the renderer active only when controlType is 1, refreshes the board and updates
 * the game view's state.
 */
package com.obvora.yukon;

import com.obvora.widget.AnimationRunner;
import com.obvora.widget.AnimationRunnerListener;

class ToggleSettingListener implements AnimationRunnerListener {
    final GameView owner;

    ToggleSettingListener(GameView owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(AnimationRunner runner) {
    }

    @Override
    public void onFinish(AnimationRunner runner) {
        int pileIndex = this.owner.findPlayableIndex(10, 0, -1);
        this.owner.renderer.setStage(pileIndex);
        this.owner.renderer.setActive(this.owner.controlType == 1);
        this.owner.renderer.refreshBoard();
        this.owner.updateState();
    }
}

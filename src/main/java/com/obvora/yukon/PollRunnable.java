/*
 * Posted to the game view by PollTask: calls the renderer's onPause, then requests a render unless
 * the renderer is animating.
 */
package com.obvora.yukon;

class PollRunnable implements Runnable {
    final PollTask task;

    PollRunnable(PollTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.owner.renderer.onPause();
        if (!this.task.owner.renderer.isAnimating()) {
            this.task.owner.renderer.requestRender();
        }

    }
}

/*
 * Clock tick for a scored game. Each run calls countMove, posts a PollRunnable to redraw, and
 * schedules a fresh PollTask one second later, because a TimerTask cannot be scheduled twice.
 */
package com.obvora.yukon;

import java.util.TimerTask;

class PollTask extends TimerTask {
    final GameView owner;

    PollTask(GameView owner) {
        this.owner = owner;
    }

    // Reschedules itself every second while the clock runs and this task is still the current one
    @Override
    public void run() {
        int state = this.owner.game.getState();
        // The scheduledTask comparison ends stale tasks: once another task has replaced this one,
        // it stops and cancels itself.
        if (this.owner.game.isScored() && this.owner.scheduledTask == this && (state == 1 || state == 5 || state == 2)) {
            PollTask next = new PollTask(this.owner);
            // The successor is stored before scheduling, so its own run sees itself as current.
            this.owner.scheduledTask = next;
            this.owner.game.countMove();
            this.owner.post(new PollRunnable(this));
            this.owner.app.timer.schedule(next, 1000L);
        } else {
            if (this.owner.scheduledTask == this) {
                this.owner.scheduledTask = null;
            }

            this.cancel();
        }

    }
}

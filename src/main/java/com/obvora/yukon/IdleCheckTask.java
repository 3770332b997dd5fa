/*
 * When run while the game state is 0, this task opens the GameView drawer, unless the drawer is
 * already open or a dialog is showing.
 */
package com.obvora.yukon;

class IdleCheckTask implements Runnable {

	// Variables
	final GameView owner;

	// Constructor
	IdleCheckTask(GameView owner) {
		this.owner = owner;
	}

	// Run
	@Override
	public void run() {

		if (this.owner.game.getState() == 0) {
			if (!this.owner.drawer.isDrawerOpen() && this.owner.currentDialog == null) {
				this.owner.drawer.setDrawerOpenSafely(true);
			}
		}
	}

}

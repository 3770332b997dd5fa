/*
 * Posted by SlideDrawerView to realign its drawer popup with the anchor.
 */
package com.obvora.widget;

class SyncFocusTask implements Runnable {
	
	final SlideDrawerView drawer;
	
	SyncFocusTask(SlideDrawerView drawer) {
		this.drawer = drawer;
	}
	
	@Override
	public void run() {
		drawer.popup.alignToAnchor();
	}
}

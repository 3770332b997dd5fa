/*
 * Turns gestures into wheel movement: a touch down cancels any animation, a drag moves the offset
 * directly, and a fling animates to a whole line.
 */
package com.obvora.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final NumberWheel wheel;
	
	WheelGestureListener(NumberWheel wheel) {
		this.wheel = wheel;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		// Cancelling here lets a later fling call animateTo without hitting its running-animation
		// check; returning true keeps the detector tracking the gesture.
		wheel.animationSequence.cancel();
		return true;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// slider was thrown
		final float time = Math.abs(velocityY / wheel.lineHeight) * 0.05F;
		// Travel is half the velocity times the time, as for a steady slowdown: with lineHeight 30
		// and velocityY -600, time is 1 s and the offset rises by 300, ten lines.
		float to = wheel.scrollOffset - (time / 2) * velocityY;
		to = Math.round(to / wheel.lineHeight) * wheel.lineHeight;
		
		wheel.animateTo(to, (long)(time * 1000));
		return true;
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// distanceY is the previous y minus the current y, so dragging upward raises the offset.
		wheel.setVertPos(wheel.scrollOffset + distanceY);
		wheel.invalidate();
		return true;
	}
}

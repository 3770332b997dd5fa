/*
 * Animation listener for a NumberWheel: when an animation ends it reports the digit the wheel
 * settled on to the wheel's change listener, if one is set.
 */
package com.obvora.widget;

import android.view.animation.Animation;

class WheelAnimationListener implements Animation.AnimationListener {
	
	final NumberWheel wheel;
	
	WheelAnimationListener(NumberWheel wheel) {
		this.wheel = wheel;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		if (wheel.changeListener != null)
			wheel.changeListener.onValueChanged(wheel, wheel.getValue());
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {}
	
	@Override
	public void onAnimationStart(Animation animation) {}
}

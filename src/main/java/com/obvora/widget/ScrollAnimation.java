/*
 * An animation that moves a NumberWheel's offset from where it stood at setTarget to the target,
 * following the interpolated time.
 */
package com.obvora.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ScrollAnimation extends Animation {
	
	final NumberWheel wheel;
	private float startValue;
	private float endValue;
	
	ScrollAnimation(NumberWheel wheel) {
		this.wheel = wheel;
	}
	
	public void setTarget(float value) {
		// The start is read at this call, so call it right before the animation starts.
		startValue = wheel.scrollOffset;
		endValue = value;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		wheel.setVertPos(startValue + (endValue - startValue) * interpolatedTime);
	}
}

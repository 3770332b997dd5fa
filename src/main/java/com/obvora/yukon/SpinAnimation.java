/*
 * A 2000 ms animation that writes owner.animAngles for cards 0 to 30 on each frame and serves as
 * its own listener, forwarding callbacks to the listener passed to setAnimationListener. On start
 * it resets the angles, sets winnersAnimating, refreshes the board and plays a sound; on end it
 * clears winnersAnimating.
 */
package com.obvora.yukon;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class SpinAnimation extends Animation implements Animation.AnimationListener {
	final BoardScreen owner;
	private final int segmentDuration;
	private final int totalDuration;
		
	public SpinAnimation(BoardScreen owner) {
		super();
		this.owner = owner;
		segmentDuration = 400;
		totalDuration = 2000;
		super.setAnimationListener(this);
		step = 53.333332f;
		setDuration(totalDuration);
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		for(int card = 0; card < 7; ++card) {
			float start, end;
			// Cards 0-6 each turn from 180 to 360 over a 400 ms window staggered by step; card 6
			// runs from 0.16 to 0.36 of the time.
			start = (card*step)/totalDuration;
			end = (card*step+segmentDuration)/totalDuration;
			// Before its window opens a card keeps the angle set in onAnimationStart.
			if(interpolatedTime > start) {
				if(interpolatedTime >= end) {					
					owner.animAngles[card] = 360;
				}else{
					owner.animAngles[card] = 180+(interpolatedTime-start)/(end-start)*180;
				}					
			}				
		}
		for(int card = 7; card < 31; ++card) {
			float start, end;
			// Cards 7-30 start half a segment later and turn only 270 to 360 over 200 ms; card 30
			// runs from 0.9 to 1.0.
			start = (card*step+segmentDuration/2)/totalDuration;
			end = (card*step+segmentDuration)/totalDuration;
			if(interpolatedTime > start) {
				if(interpolatedTime >= end) {					
					owner.animAngles[card] = 360;
				}else{
					owner.animAngles[card] = 270+(interpolatedTime-start)/(end-start)*90;
				}					
			}				
		}		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.winnersAnimating = false;
		if(wrappedListener != null) wrappedListener.onAnimationEnd(animation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		if(wrappedListener != null) wrappedListener.onAnimationRepeat(animation);	
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if(wrappedListener != null) wrappedListener.onAnimationStart(animation);
		for(int card = 0; card < 7;++card)
			owner.animAngles[card] = 180;
		for(int card = 7; card < 31; ++card)
			owner.animAngles[card] = 270;
		owner.winnersAnimating = true;
		owner.refreshBoard();
		owner.view.getSound().playState(0);
	}
	
	@Override
	public void setAnimationListener(AnimationListener listener) {
		wrappedListener = listener;
	}
	
	AnimationListener wrappedListener;
	private final float step;
}

/*
 * Bordered frame for the number pad that lets its children handle each touch but always reports
 * the touch handled, so the pad does not close on it.
 */
package com.obvora.yukon;

import android.content.Context;
import android.view.MotionEvent;

import com.obvora.graphics.BaseTheme;
import com.obvora.widget.BorderedFrame;

class NumberPadTouchLayout extends BorderedFrame {
	final NumberPadDialog owner;
	
	NumberPadTouchLayout(NumberPadDialog owner, Context c, BaseTheme t) {
		super(c, t);
		this.owner = owner;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		super.dispatchTouchEvent(event);
		return true;
	}  
}

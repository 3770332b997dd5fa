/*
 * ConstantState for a SlicedDrawable; it returns that same drawable instance and reports no
 * configuration changes.
 */
package com.obvora.widget;

import android.graphics.drawable.Drawable;

class SlicedConstantState extends Drawable.ConstantState {
	
	final SlicedDrawable drawable;
	
	SlicedConstantState(SlicedDrawable drawable) {
		this.drawable = drawable;
	}
	
	@Override
	public int getChangingConfigurations() {
		return 0;
	}
	
	@Override
	public Drawable newDrawable() {
		return drawable;
	}
}

/*
 * A FrameLayout that stretches every visible child over its padded area and passes enable changes
 * on to its first child.
 */
package com.obvora.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class EnabledFrame extends FrameLayout {
	
	public EnabledFrame(Context context) {
		super(context);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Each non-GONE child gets the same inner rectangle whatever its own layout params; width
		// 200 with padding 10 on both sides puts every child at 10 to 190.
		final int count = getChildCount();
		
		final int parentLeft = getPaddingLeft();
		final int parentRight = r - l - getPaddingRight();
		final int parentTop = getPaddingTop();
		final int parentBottom = b - t - getPaddingBottom();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE)
				child.layout(parentLeft, parentTop, parentRight, parentBottom);
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (getChildCount() > 0) {
			final View child = getChildAt(0);
			child.setEnabled(enabled);
			// While disabling, a child that still holds focus stays focusable, so focus is not
			// pulled out from under it.
			if (!child.hasFocus() || enabled)
				child.setFocusable(enabled);
		}
	}
}

/*
 * A focusable LinearLayout that drops key and touch input while disabled, takes focus on touch and
 * hands focus on to a chosen child whenever it gains focus itself. setDefaultView stores that
 * child's id and also points left, right and down navigation at it; up is left as it is.
 */
package com.obvora.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class FocusLinearLayout extends LinearLayout {
	
	private int defaultViewId = View.NO_ID;
	
	public FocusLinearLayout(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return !isEnabled() ? false : super.dispatchKeyEvent(event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled;
		if (!isEnabled())
			handled = false;
		else {
			// Taking focus before dispatching lets onFocusChanged pass it to the default child
			// before any child sees the event.
			if (!hasFocus())
				requestFocus();
			handled = super.dispatchTouchEvent(event);
		}
		return handled;
	}
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus && getChildCount() > 0) {
			final View view = findViewById(defaultViewId);
			// The check on this keeps focus from going back to the layout itself when its own id
			// matches.
			if (view != null && view != this)
				view.requestFocus();
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Only focus held by this layout itself is handed on; focus elsewhere stays where it is.
		if (hasWindowFocus && isFocused())
			onFocusChanged(true, 0, null);
	}
	
	public void setDefaultView(int id) {
		defaultViewId = id;
		setNextFocusLeftId(defaultViewId);
		setNextFocusRightId(defaultViewId);
		setNextFocusDownId(defaultViewId);
	}
}

/*
 * Check box used as the touch and focus surface of a CheckRow.
 */
package com.obvora.widget;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.CheckBox;

// mirrors the check box state onto the shared drawable
class StateCheckBox extends CheckBox {
	
	final CheckRow row;
	private final StateListDrawable stateDrawable;
	
	StateCheckBox(CheckRow row, Context context, StateListDrawable stateDrawable) {
		super(context);
		this.row = row;
		this.stateDrawable = stateDrawable;
	}
	
	@Override
	protected void drawableStateChanged() {
		// The super call runs first so the check box's own drawables update before the shared one
		// gets the same state array.
		super.drawableStateChanged();
		stateDrawable.setState(getDrawableState());
	}
}

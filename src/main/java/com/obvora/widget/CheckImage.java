package com.obvora.widget;

import android.content.Context;
import android.widget.ImageView;

// ignores its own state changes; the shared drawable's state is set by the check box
class CheckImage extends ImageView {
	
	final CheckRow row;
	
	CheckImage(CheckRow row, Context context) {
		super(context);
		this.row = row;
	}
	
	/**
	 * Left empty so its own pressed or focused state never overwrites the state that StateCheckBox
	 * puts on the shared drawable.
	 */
	@Override
	protected void drawableStateChanged() {}
}

package com.obvora.yukon;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Frame around the bottom section of the options page.
 */
class ClickableFrame extends FrameLayout {
	ClickableFrame(OptionsDialog owner, Context context) {
		super(context);
	}
}

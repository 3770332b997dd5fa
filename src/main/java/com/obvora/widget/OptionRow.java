/*
 * A tappable row built like CheckRow, with a full-size Button underneath and a container drawn on
 * top. The container holds a weight-1 spacer and a fixed icon cut from cell (0,2) of the theme's
 * icon sheet. Its children run name, spacer, value, icon, so the name sits to the left and the
 * value sits right next to the icon. Unlike CheckRow it extends plain FrameLayout, so enable
 * changes are not passed down to the button.
 */
package com.obvora.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.obvora.graphics.BaseTheme;
import com.obvora.graphics.Size;

public class OptionRow extends FrameLayout {
	
	private final Button button;
	private final LinearLayout container;
	private View nameView;
	private View valueView;
	
	public OptionRow(Context context, BaseTheme theme, boolean roundTop, boolean roundBottom, float corners) {
		super(context);
		
		final Bitmap iconBitmap = theme.iconsBitmap;
		final Size iconSize = theme.iconSize;
		final ImageView downImage = new ImageView(context);
		// Same cell grid as CheckRow.cropBitmap; this is cell (0,2).
		downImage.setImageBitmap(Bitmap.createBitmap(iconBitmap, 0,
		    iconSize.height * 2, iconSize.width, iconSize.height));
		
		button = new Button(context);
		button.setBackgroundDrawable(CheckRow.createBackground(roundTop, roundBottom, corners));
		
		container = new LinearLayout(context);
		container.setGravity(Gravity.CENTER_VERTICAL);
		// A zero-size view with weight 1 takes up all spare width, pushing the value and icon to
		// the right.
		container.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1));
		downImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
		    ViewGroup.LayoutParams.WRAP_CONTENT, 0));
		container.addView(downImage);
		
		button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
		    ViewGroup.LayoutParams.FILL_PARENT));
		// The button is added first, so the container is drawn over it.
		addView(button);
		container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
		    ViewGroup.LayoutParams.FILL_PARENT));
		addView(container);
	}
	
	public void setContentPadding(int left, int top, int right, int bottom) {
		container.setPadding(left, top, right, bottom);
	}
	
	public Button getButton() {
		return button;
	}
	
	public View getName() {
		return nameView;
	}
	
	public View getValue() {
		return valueView;
	}
	
	public void setName(View v) {
		if (nameView != null)
			container.removeViewAt(0);
		if (v != null) {
			// Weight 0 here, unlike CheckRow, since the spacer takes the slack.
			v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
			    ViewGroup.LayoutParams.WRAP_CONTENT, 0));
			container.addView(v, 0);
		}
		nameView = v;
	}
	
	public void setValue(View v) {
		// Without a name the children are spacer and icon, so the value goes to index 1, before
		// the icon; with a name everything shifts by one, giving index 2.
		final int pos = nameView == null ? 1 : 2;
		if (valueView != null)
			container.removeViewAt(pos);
		if (v != null) {
			v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
			    ViewGroup.LayoutParams.WRAP_CONTENT, 0));
			container.addView(v, pos);
		}
		valueView = v;
	}
}

/*
 * Builds a settings row: a full-size CheckBox with a transparent button and a pressed/focused
 * background sits under a horizontal container holding an optional name view, an optional value
 * view and a check icon at the right end. The icon and the check box share one StateListDrawable:
 * StateCheckBox pushes its drawable state onto it and CheckImage ignores its own, so the icon
 * follows the check box's checked, pressed and focused state. Inside the container the name, when
 * set, is at index 0 and the value comes right after it; setName and setValue rely on that order
 * when they remove the old view.
 */
package com.obvora.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.obvora.graphics.BaseTheme;
import com.obvora.graphics.Size;

public class CheckRow extends EnabledFrame {
	
	private final CheckBox checkBox;
	private final ImageView checkImage;
	private final LinearLayout container;
	private View nameView;
	private View valueView;
	
	public CheckRow(Context context, BaseTheme theme, boolean roundTop, boolean roundBottom, float corners) {
		// The default images are cells (1,2) for off and (2,2) for on of the theme's icon sheet.
		this(context, theme, cropBitmap(theme, 1, 2), cropBitmap(theme, 2, 2), roundTop, roundBottom, corners);
	}
	
	public CheckRow(Context context, BaseTheme theme, Bitmap offBitmap, Bitmap onBitmap, boolean roundTop,
	    boolean roundBottom, float corners) {
		super(context);
		
		// StateListDrawable uses the first entry that matches, so the checked entry goes first and
		// the empty state set, which matches anything, goes last as the fallback.
		final StateListDrawable checkDrawable = new StateListDrawable();
		checkDrawable.addState(new int[] { android.R.attr.state_checked }, theme.createBitmapDrawable(
		    context.getResources(), onBitmap));
		checkDrawable.addState(new int[] {}, theme.createBitmapDrawable(context.getResources(), offBitmap));
		
		checkImage = new CheckImage(this, context);
		checkImage.setImageDrawable(checkDrawable);
		
		checkBox = new StateCheckBox(this, context, checkDrawable);
		// A transparent button drawable hides the check box's own mark, so only checkImage shows
		// the state.
		checkBox.setButtonDrawable(new PaintDrawable(Color.TRANSPARENT));
		checkBox.setBackgroundDrawable(createBackground(roundTop, roundBottom, corners));
		
		container = new LinearLayout(context);
		container.setGravity(Gravity.CENTER_VERTICAL);
		// The icon is added first; name and value are later inserted in front of it, so it stays
		// at the right end.
		container.addView(checkImage);
		checkBox.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
		    ViewGroup.LayoutParams.FILL_PARENT));
		// The check box is child 0, which EnabledFrame.setEnabled acts on; the container is added
		// after it, so it is drawn on top, and EnabledFrame gives both the full inner area.
		addView(checkBox);
		container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
		    ViewGroup.LayoutParams.FILL_PARENT));
		addView(container);
	}
	
	/**
	 * Cuts cell (x, y) out of a grid of iconSize cells; with 32x32 icons, x=2 and y=2 give the
	 * 32x32 region starting at (64, 64).
	 */
	public static Bitmap cropBitmap(BaseTheme theme, int x, int y) {
		final Bitmap bitmap = theme.iconsBitmap;
		final Size size = theme.iconSize;
		return Bitmap.createBitmap(bitmap, size.width * x, size.height * y, size.width, size.height);
	}
	
	public static StateListDrawable createBackground(boolean roundTop, boolean roundBottom, float corners) {
		// setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left, so
		// the first four values round the top corners and the last four the bottom ones.
		final float[] corner = new float[8];
		for (int i = 0; i < 4; ++i)
			corner[i] = (roundTop ? corners : 0);
		for (int i = 4; i < 8; ++i)
			corner[i] = (roundBottom ? corners : 0);
		
		final StateListDrawable background = new StateListDrawable();
		final PaintDrawable focused = new PaintDrawable(0x5F000000);
		focused.setCornerRadii(corner);
		final PaintDrawable pressed = new PaintDrawable(0x7F000000);
		pressed.setCornerRadii(corner);
		// Pressed comes before focused so it wins when both states hold; the null default draws
		// nothing while idle.
		background.addState(new int[] { android.R.attr.state_pressed }, pressed);
		background.addState(new int[] { android.R.attr.state_focused }, focused);
		background.addState(new int[] {}, null);
		return background;
	}
	
	public void setContentPadding(int left, int top, int right, int bottom) {
		container.setPadding(left, top, right, bottom);
	}
	
	public CheckBox getCheckBox() {
		return checkBox;
	}
	
	public View getName() {
		return nameView;
	}
	
	public View getValue() {
		return valueView;
	}
	
	/**
	 * Requires the name to be set to a TextView first, since it is cast without a check.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		checkBox.setEnabled(enabled);
		if (enabled) {
			((TextView)nameView).setTextColor(Color.WHITE);
			checkImage.setColorFilter(null);
		} else {
			((TextView)nameView).setTextColor(0x60000000);
			checkImage.setColorFilter(BaseTheme.dimFilter);
		}
		super.setEnabled(enabled);
	}
	
	public void setName(View v) {
		if (nameView != null)
			container.removeViewAt(0);
		if (v != null) {
			// Weight 1 lets the name take the spare width, pushing the value and icon to the
			// right.
			v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
			    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			container.addView(v, 0);
		}
		nameView = v;
	}
	
	public void setValue(View v) {
		// The value sits right after the name, so its index is 0 without a name and 1 with one.
		final int pos = nameView == null ? 0 : 1;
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

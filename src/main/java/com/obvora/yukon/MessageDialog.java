/*
 * Builds a modal popup: a white text label next to one option button, inside a bordered frame that
 * is centred in a DialogContentLayout. Both the button and the Back key end in dismiss. Dismissal
 * runs ClearActiveOnDismissListener, which clears the owner's worker so a pending export or import
 * drops its result.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvora.widget.BorderedFrame;

// message popup with a single button that closes it
class MessageDialog extends Dialog implements View.OnClickListener
{
	public MessageDialog(StatsDialog owner, Context context, int theme, String label)
	{
		super(context, theme);
		this.owner = owner;
		
		LinearLayout linearLayout = new LinearLayout (owner.context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER);
		
		TextView textView = new TextView(owner.context);
		textView.setTextColor(Color.WHITE);
		// The theme's buttonSpacing value is used as the text size, in raw pixels.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.theme.buttonSpacing);
		textView.setText(label.subSequence(0, label.length()));
		textView.setTypeface(Typeface.DEFAULT);
		// popupSize.width pads the left and right, and popupSize.height pads the top and bottom.
		textView.setPadding(owner.theme.popupSize.width, owner.theme.popupSize.height, owner.theme.popupSize.width, owner.theme.popupSize.height); 

		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundDrawable(new PaintDrawable (Color.TRANSPARENT));
		linearLayout.addView(textView);
		
		// The cast below expects the returned wrapper's first child to be a Button. It is kept so
		// the Back key can press and click it.
		ViewGroup buttonLayout = owner.createOptionButton(owner.context, null, 
				owner.theme.iconsBitmap, owner.theme.iconSize, 334, 300, this, Gravity.CENTER);
		button = (Button)buttonLayout.getChildAt(0);
		linearLayout.addView(buttonLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		BorderedFrame frame = new BorderedFrame(owner.context, owner.theme);
		frame.addView(linearLayout);
		frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)); 
		
		// Wrapping the frame in DialogContentLayout re-syncs the fullscreen flag with the theme
		// window on every resize.
		LinearLayout surroundingLayout = new DialogContentLayout(this, owner.context);
		surroundingLayout.setGravity(Gravity.CENTER);
		surroundingLayout.addView(frame);
		setContentView(surroundingLayout);
		
		// Registered here so every way of closing the popup clears the owner's worker, not just
		// the button.
		this.setOnDismissListener(new ClearActiveOnDismissListener(this));
	}
	
 	@Override
    public boolean dispatchKeyEvent (KeyEvent event)
    {
		boolean isHandled = false;
		int eventAction = event.getAction();

		
		// Back is mirrored onto the button. Pressing Back shows the pressed state, and releasing
		// it clears that state and clicks, which dismisses through onClick. Both actions are
		// consumed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && button != null) {
			if (eventAction == KeyEvent.ACTION_DOWN) {
				button.setPressed(true);
			} else if (eventAction == KeyEvent.ACTION_UP) {
				button.setPressed(false);
				button.performClick();
			}
			isHandled = true;
		} 
		
		if (!isHandled)
			isHandled = super.dispatchKeyEvent(event);
		
		return isHandled;
    }
    
    /**
     * Shared by the button and the Back key, so both paths close the popup the same way.
     */
    public void onClick(View view) {
    	dismiss();
    }
 
	private Button button;
	final StatsDialog owner;
}

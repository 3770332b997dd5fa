/*
 * Builds a vertical panel: a top row with a centred text label plus icon buttons, and below it a
 * content frame with a shadow along its top edge. Icon buttons are cut from the theme's icon sheet
 * by createIconButton; the primary button goes in front of the label and secondary ones go after
 * it. Clicks without their own listener reach the panel's onClick, which passes the button id to
 * the command listener. The Back and Menu keys are routed to the buttons, and setContent links
 * focus between content and buttons, so it should be called after the buttons are added.
 */
package com.obvora.yukon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvora.graphics.BaseTheme;
import com.obvora.graphics.Size;
import com.obvora.widget.DividerDrawable;
import com.obvora.widget.EdgeShadowDrawable;
import com.obvora.widget.EnabledFrame;
import com.obvora.widget.FallbackTextView;
import com.obvora.widget.ItemSelectListener;
import com.obvora.widget.RoundedStateDrawable;

public class ButtonPanel extends LinearLayout implements View.OnClickListener {
	public ButtonPanel(Context context, BaseTheme config, String buttonText) {
		// The same string serves as both the main and the fallback text of the label.
		this(context,config,buttonText,buttonText);
	}
	
	public ButtonPanel(Context context, BaseTheme config, 
			String buttonText, String fallbackText) {
		super(context);
		this.config = config;
		setFocusable(true);
		setFocusableInTouchMode(true);
		setOrientation(LinearLayout.VERTICAL);
		buttonRow = new LinearLayout(context);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setGravity(Gravity.CENTER);
		// In TV mode the row takes the left, top and right margins and the content frame takes
		// left, right and bottom, so together they inset the whole panel once.
		if(config.tvMode) buttonRow.setPadding(config.marginX, config.marginY, config.marginX, 0);
		DividerDrawable dividers = new DividerDrawable(10,true,false);
		PaintDrawable background = new PaintDrawable(config.tertiaryColor);
		// Layer order matters: the solid colour is drawn first and the dividers on top;
		// setPanelColor rebuilds the same two layers with a new colour.
		Drawable drs[] = new Drawable[]{background,dividers};
		buttonRow.setBackgroundDrawable(new LayerDrawable(drs));
		FallbackTextView text = new FallbackTextView(context);
		text.setTextColor(Color.WHITE);
		// The label's text size is given in pixels and taken from the theme's buttonWidth.
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.config.buttonWidth);
		text.setTexts(buttonText, fallbackText);
		text.setTypeface(android.graphics.Typeface.DEFAULT);
		text.setGravity(Gravity.CENTER);
		// Weight 1 lets the label take the row's spare width, while buttons and spacers use weight
		// 0 and keep their wrapped size.
		buttonRow.addView(text,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1.0f));
		buttonRow.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));	
		addView(buttonRow);
		contentFrame = new FrameLayout(context);
		if(config.tvMode) contentFrame.setPadding(config.marginX, 0, config.marginX, config.marginY);
		// As a foreground the shadow paints over whatever content is added, at alpha 192 out of
		// 255.
		Drawable shadow = new EdgeShadowDrawable(this.config.scaleForScreen(4),GradientDrawable.Orientation.TOP_BOTTOM);
		shadow.setAlpha(192);
		contentFrame.setForeground(shadow);
		addView(contentFrame,new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		
	}
	
	/**
	 * Gives a gap with the same frame padding and icon size as an icon button but no button, so
	 * spacing stays even.
	 */
	private ViewGroup createSpacer(Context context, Size iconSize) {
		int padding = config.scaleForScreen(4);
		int image = config.scaleForScreen(4);
		EnabledFrame frame = new EnabledFrame(context);
		frame.setPadding(padding, padding, padding, padding);
		View content = new View(context);
		content.setPadding(image, image, image, image);
		content.setLayoutParams(new FrameLayout.LayoutParams(iconSize.width,iconSize.height));
		frame.addView(content);
		return frame;
	}
	
	/**
	 * Returns a frame whose child 0 is the Button and child 1 the icon overlay; addPrimaryButton
	 * and addSecondaryButton rely on child 0 being the Button.
	 */
	private ViewGroup createIconButton(Context context, String buttonText,
		Bitmap iconsImage, Size iconSize, int position, int offset,
		View.OnClickListener listener) {
		int padding = config.scaleForScreen(4);
		int image = config.scaleForScreen(4);
		RoundedStateDrawable background = new RoundedStateDrawable(
			config, Color.TRANSPARENT, 0x5F000000, 0x7F000000);
		EnabledFrame frame = new EnabledFrame(context);
		frame.setPadding(padding, padding, padding, padding);
		Button button = new Button(context);
		button.setFocusable(true);
		button.setFocusableInTouchMode(false);
		button.setBackgroundDrawable(background);
		// The position becomes the view id, which onClick reports, setContent uses for focus links
		// and the icon lookup below uses as the sheet index.
		button.setId(position);
		button.setOnClickListener(listener);
		button.setSingleLine(false);
		LinearLayout content = new LinearLayout(context);
		content.setPadding(image, image, image, image);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		// the icon sheet holds six icons per row
		int col = (button.getId() - offset) % 6;
		int row = (button.getId() - offset) / 6;
		ImageView iconImage = new ImageView(context);
		iconImage.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		// Example: position 8 with offset 1 gives sheet index 7, so col 1 and row 1, cropping at
		// (iconWidth, iconHeight); an index off the sheet makes createBitmap throw
		// IllegalArgumentException.
		iconImage.setImageBitmap(Bitmap.createBitmap(iconsImage, col
				* iconSize.width, row * iconSize.height, iconSize.width,
				iconSize.height));
		content.addView(iconImage);
		button.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		// The button is added before the icon overlay so the overlay draws above its pressed and
		// focused background; the overlay is not clickable, so touches fall through to the button.
		frame.addView(button);
		content.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		frame.addView(content);
		return frame;
	}
	
	public Button addPrimaryButton(Context context, String text, int position, int offset, View.OnClickListener listener) {
		// With no listener given, the panel handles the click and forwards it to the command
		// listener.
		if(listener == null) listener = this;
		ViewGroup group = createIconButton(context,text,
			config.iconsBitmap,config.iconSize,position,offset,listener);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,0);
		// Index 0 puts the button left of the label; each call replaces firstButton, so only the
		// latest primary button is tracked.
		buttonRow.addView(group,0,layoutParams);
		firstButton = (Button)group.getChildAt(0);
		return firstButton;
	}
	
	public void setPanelColor(int color) {
		DividerDrawable dividers = new DividerDrawable(10,true,false);
		PaintDrawable background = new PaintDrawable(color);
		Drawable drs[] = new Drawable[]{background,dividers};
		buttonRow.setBackgroundDrawable(new LayerDrawable(drs));
	}
	
	public void addSpacer(Context context) {
		ViewGroup group = createSpacer(context,config.iconSize);
		group.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,0.0f));
		buttonRow.addView(group);
	}
	
	public Button addSecondaryButton(Context context, String text, int position, int offset, View.OnClickListener listener) {
		if(listener == null) listener = this;
		ViewGroup group = createIconButton(context,text,
				config.iconsBitmap,config.iconSize,position,offset,listener);
		// A second or later secondary button loses its left padding so adjacent secondary buttons
		// sit closer together.
		if(secondButton != null) {
			int paddingTop = group.getPaddingTop();
			int paddingRight = group.getPaddingRight();
			int paddingBottom = group.getPaddingBottom();
			group.setPadding(0, paddingTop, paddingRight, paddingBottom);
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,0);
		buttonRow.addView(group,layoutParams);
		secondButton = (Button)group.getChildAt(0);
		return secondButton;		
	}
	
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// Back, when a first button exists, and Menu are always consumed, for every action; Back
		// presses the first button on down and clicks it on up, and Menu on up focuses the first
		// button, or else the second.
		boolean gobble = true;
		int action = event.getAction();
		int code = event.getKeyCode();
		if(code == KeyEvent.KEYCODE_BACK && firstButton != null) {
			if(action == KeyEvent.ACTION_DOWN) {
				firstButton.setPressed(true);
			}else if(action == KeyEvent.ACTION_UP) {
				firstButton.setPressed(false);
				firstButton.performClick();
			}			
		}else if(code == KeyEvent.KEYCODE_MENU) {
			if(action == KeyEvent.ACTION_UP) {
				if(firstButton != null) firstButton.requestFocus();
				else if(secondButton != null) secondButton.requestFocus();
			}				
		}else gobble = super.dispatchKeyEventPreIme(event);
		return gobble;
	}

	@Override
	public void onClick(View v) {
		// The id is the position given when the button was added.
		if(commandListener != null) commandListener.onItemSelected(v.getId(), v);
	}
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// When the panel itself gains focus it passes focus to the content frame, and to the first
		// button only if the frame refuses.
		if(gainFocus) {
			boolean contentFocused = contentFrame != null? contentFrame.requestFocus() : false;
			if(!contentFocused) {
				if(firstButton != null) firstButton.requestFocus();
			}
		}
	}
		
	public void setCommandListener(ItemSelectListener listener) {
		commandListener = listener;
	}
	
	/**
	 * Left, right and down from the content point back to itself, so the d-pad can leave only
	 * upward, to the first button if there is one, otherwise to the last secondary; only buttons
	 * already added get linked.
	 */
	public void setContent(View view) {
		contentFrame.addView(view);
		int id = view.getId();
		view.setNextFocusLeftId(id);
		view.setNextFocusRightId(id);
		view.setNextFocusDownId(id);
		if(firstButton != null) {
			view.setNextFocusUpId(firstButton.getId());
			firstButton.setNextFocusDownId(id);
		}else if(secondButton != null) view.setNextFocusUpId(secondButton.getId());
		if(secondButton != null) secondButton.setNextFocusDownId(id);
	}
	
	private final BaseTheme config;
	private LinearLayout buttonRow;
	private FrameLayout contentFrame;
	/**
	 * The most recently added primary button, used for the Back key, focus fallback and focus
	 * links.
	 */
	private Button firstButton;
	private Button secondButton;	
	private ItemSelectListener commandListener;
}

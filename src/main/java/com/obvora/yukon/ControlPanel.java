/*
 * Builds a panel of seven icon buttons that can appear either as one horizontal row or as a
 * two-row table. onMeasure picks the row when its natural width fits the offered width and the
 * table otherwise, and installs the chosen layout as the panel's only child. Each layout holds its
 * own copies of the buttons, built from the same ids, texts and icon sheet. Clicks are forwarded
 * to GameView.onItemSelected. updateButtonStates runs on every layout pass and enables three
 * buttons from the game state, using the references found during the last measure.
 */
package com.obvora.yukon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.obvora.graphics.BaseTheme;
import com.obvora.graphics.Size;
import com.obvora.widget.DividerDrawable;
import com.obvora.widget.FocusLinearLayout;
import com.obvora.widget.RoundedStateDrawable;
import com.obvora.widget.SlideDrawerView;
import com.obvora.yukon.locale.LocalizedStrings;

public final class ControlPanel extends FocusLinearLayout implements View.OnClickListener {

	// Variables
	private final GameView controller;
	/**
	 * This drawer is closed on every click except those on ids 118 and 119.
	 */
	private final SlideDrawerView listener;
	/**
	 * Both paddings are theme.scaleForScreen(4). createButton applies horizontalPadding on all
	 * four sides of the StatusButton wrapper and verticalPadding on all four sides of the
	 * icon-and-label column.
	 */
	private final int horizontalPadding;
	private final int verticalPadding;

	// Constructor
	public ControlPanel(Context context, BaseTheme theme, SlideDrawerView listener, GameView controller) {
		super(context);

		// Save references
		this.listener = listener;
		this.controller = controller;

		this.horizontalPadding = theme.scaleForScreen(4);
		this.verticalPadding = theme.scaleForScreen(4);
		setupBackground();
		setGravity(Gravity.CENTER_VERTICAL);

		View button;
		Bitmap sourceBitmap = theme.iconsBitmap;
		Size iconSize = theme.iconSize;
		LocalizedStrings localizedStrings = controller.app.strings;

		// Attach menu buttons to horizontal layout
		int[] buttonIds = { 102, 118, 119, 108, 106, 107, 109 };
		// The ids serve both as view ids and as icon sheet positions in createButton. buttonText
		// entries pair with buttonIds by index (102 game, 118 undo, 119 redo, 108 hint, 106
		// options, 107 statistics, 109 help), so both arrays must keep the same order and length.
		String[] buttonText = { localizedStrings.getGameText(), localizedStrings.getUndoText(),
				localizedStrings.getRedoText(), localizedStrings.getHintText(),
				localizedStrings.getOptionsText(), localizedStrings.getStatisticsText(),
				localizedStrings.getHelpText() };

		// Attach menu buttons to horizontal layout
		LinearLayout horizontalLayout = new LinearLayout(context);
		horizontalLayout.setGravity(Gravity.CENTER_VERTICAL);
		for (int id = 0; id < buttonIds.length; id++) {
			button = createButton(context, buttonText[id], sourceBitmap, iconSize, buttonIds[id]);

			// Add button to layout
			horizontalLayout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 0.2F));

			// Direct next left, right, down button focus to each other
			button = horizontalLayout.findViewById(buttonIds[id]);
			// The button variable now holds the inner Button that carries the id, not the
			// StatusButton wrapper that createButton returned, so the focus links go on the
			// focusable view. Right and left targets wrap around: with seven ids, index 6 goes
			// right to index 0 and index 0 goes left to index 6.
			int target = id + 1;
			if (target >= buttonIds.length) {
				target = 0;
			}
			button.setNextFocusRightId(buttonIds[target]);
			target = id - 1;
			if (target < 0) {
				target = buttonIds.length - 1;
			}
			button.setNextFocusLeftId(buttonIds[target]);
			button.setNextFocusDownId(buttonIds[id]);
			button.setNextFocusUpId(65535);
		}

		// Add spacer view
		View spacerView = new View(context);
		// The spacer is inserted at index 4, after 102, 118, 119 and 108. With zero width and
		// weight 1, set against each button's 0.2, it takes a weighted share of the spare width
		// and separates the first four buttons from the last three.
		spacerView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1.0f));
		horizontalLayout.addView(spacerView, 4);
		this.buttonRow = horizontalLayout;

		// Attach menu buttons to table layout
		TableLayout tableLayout = new TableLayout(context);
		tableLayout.setStretchAllColumns(true);
		TableRow firstRow = new TableRow(context);
		TableRow secondRow = new TableRow(context);

		TableRow targetRow = firstRow;
		// The table gets a second, separate set of buttons because an Android view can have only
		// one parent, and the row layout already owns the first set.
		for (int id = 0; id < buttonIds.length; id++) {
			button = createButton(context, buttonText[id], sourceBitmap, iconSize, buttonIds[id]);

			// Add button to layout
			targetRow.addView(button);

			// Select second row on condition
			if (id == (buttonIds.length / 2)) {
				// The switch happens after the button at index buttonIds.length / 2 (3 for seven
				// ids) is added, so the first row holds four buttons and the second holds three.
				targetRow = secondRow;
			}
		}

		// Add spacer view
		spacerView = new View(context);
		spacerView.setLayoutParams(new TableRow.LayoutParams(0, 0));
		// A zero-size spacer at index 2 gives the second row four cells (106, 107, spacer, 109),
		// matching the first row, so the stretched columns line up.
		secondRow.addView(spacerView, 2);

		tableLayout.addView(firstRow);
		tableLayout.addView(secondRow);
		this.gridTable = tableLayout;
		setDefaultView(102);

		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// This call must come after buttonRow and gridTable are assigned, because updatePadding
		// dereferences both.
		updatePadding();
	}

	// Create Button
	private View createButton(Context context, String text, Bitmap imageSource, Size iconSize, int id) {

		// Wraps a focusable Button in a StatusButton frame. The Button fills the frame as the
		// click and focus target. A vertical layout with the icon above the label is added after
		// it, so that layout is drawn over the button's background. The method returns the
		// wrapper, not the Button.
		BaseTheme theme = this.controller.app;
		RoundedStateDrawable background = new RoundedStateDrawable(theme, Color.TRANSPARENT, 0x5F000000, 0x7F000000);
		Button button = new ButtonWithFocusReset(this, context);
		button.setFocusable(true);
		button.setFocusableInTouchMode(false);
		button.setBackgroundDrawable(background);
		button.setId(id);
		button.setOnClickListener(this);
		button.setSingleLine(false);

		StatusButton statusView = new StatusButton(context, button);
		statusView.setPadding(this.horizontalPadding, this.horizontalPadding, this.horizontalPadding,
				this.horizontalPadding);

		// Create linear layout
		LinearLayout layout = new LinearLayout(context);
		layout.setPadding(this.verticalPadding, this.verticalPadding, this.verticalPadding, this.verticalPadding);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);

		// Create icon drawable
		int horizontalId = ((id - 100) % 6);
		// The icon sheet is six cells wide. id - 100 gives a cell index, with column = index % 6
		// and row = index / 6. For example, 118 gives index 18, which is column 0, row 3, and 102
		// gives column 2, row 0.
		int verticalId = ((id - 100) / 6);

		statusView.icon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The icon is the iconSize-sized cell cut from the sheet at that column and row.
		statusView.icon.setImageBitmap(Bitmap.createBitmap(imageSource, horizontalId * iconSize.width, verticalId
				* iconSize.height, iconSize.width, iconSize.height));

		statusView.label.setTextColor(Color.WHITE);
		statusView.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.iconPadding);
		statusView.label.setText(text.subSequence(0, text.length()));
		statusView.label.setSingleLine();
		statusView.label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		layout.addView(statusView.icon);
		layout.addView(statusView.label);

		button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		// The Button goes in first and the layout second. Both fill the frame, so the icon and
		// label sit on top of the button.
		statusView.addView(button);

		layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		statusView.addView(layout);

		return statusView;
	}

	public void setupBackground() {
		// A LayerDrawable draws its layers in array order, so the divider is painted over a solid
		// fill of the theme's tertiary color.
		DividerDrawable dividerDrawable = new DividerDrawable(10, false, true);
		PaintDrawable background = new PaintDrawable(this.controller.app.tertiaryColor);
		Drawable[] layers = { background, dividerDrawable };
		setBackgroundDrawable(new LayerDrawable(layers));
	}

	// Update button states
	public void updateButtonStates() {

		// backButton is the view holding id 108, forwardButton the one holding 118 and playButton
		// the one holding 119, as assigned in onMeasure. Any of them may still be null before the
		// first measure. setEnabled is only called when the enabled state actually changes.
		boolean state;

		// Enable buttons on condition
		state = (this.controller.game.getState() != 0);
		if (backButton != null && backButton.isEnabled() != state) {
			backButton.setEnabled(state);
		}

		// The view with id 118 also needs getCurrentMove() to be non-null. A game state of 0
		// disables all three buttons.
		state = (this.controller.game.getState() != 0 && this.controller.game.getCurrentMove() != null);
		if (forwardButton != null && forwardButton.isEnabled() != state) {
			forwardButton.setEnabled(state);
		}
		// The view with id 119 also needs getNextMove() to be non-null.
		state = (this.controller.game.getState() != 0 && this.controller.game.getNextMove() != null);
		if (playButton != null && playButton.isEnabled() != state) {
			playButton.setEnabled(state);
		}
	}

	// Update padding
	public void updatePadding() {
		// In TV mode, both layouts get theme margins on the left, right and bottom, with none on
		// top. Otherwise their padding is cleared. Both are set, so whichever layout onMeasure
		// installs is already padded.
		BaseTheme scaling = this.controller.app;
		if (scaling.tvMode) {
			this.buttonRow.setPadding(scaling.marginX, 0, scaling.marginX, scaling.marginY);
			this.gridTable.setPadding(scaling.marginX, 0, scaling.marginX, scaling.marginY);
		} else {
			this.buttonRow.setPadding(0, 0, 0, 0);
			this.gridTable.setPadding(0, 0, 0, 0);
		}
	}

	// On Click Event
	@Override
	public void onClick(View view) {
		// The click listener sits on the inner Button, so the view passed on to onItemSelected is
		// that Button and carries the menu id.
		int id = view.getId();

		// Close Drawer
		if (id != 118 && id != 119) {
			this.listener.closeDrawer();
		}
		this.controller.onItemSelected(view.getId(), view);
	}

	// On Layout
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Button states are refreshed on every layout pass, after onMeasure has set the button
		// references for the visible layout.
		super.onLayout(changed, left, top, right, bottom);
		updateButtonStates();
	}

	// On Measure
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Test to see if the full list fits on one row
		this.buttonRow.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		// buttonRow is measured with UNSPECIFIED on both axes to get its natural width, which is
		// then compared with the width offered to this panel. An exact tie still chooses the
		// single row.
		if (this.buttonRow.getMeasuredWidth() <= MeasureSpec.getSize(widthMeasureSpec)) {
			// Using horizontal row view

			// Find buttons for later update
			View itemView;
			// The references are reassigned from the chosen layout, so updateButtonStates acts on
			// the visible copies. The spacer has no id, so findViewById on it matches none of 108,
			// 118 or 119.
			for (int rowId = 0; rowId < this.buttonRow.getChildCount(); rowId++) {

				// Assign button reference
				itemView = this.buttonRow.getChildAt(rowId);
				if (itemView.findViewById(108) != null) {
					this.backButton = itemView;
				}
				if (itemView.findViewById(118) != null) {
					this.forwardButton = itemView;
				}
				if (itemView.findViewById(119) != null) {
					this.playButton = itemView;
				}
			}

			// The layout is swapped only when the chosen one is not already the child.
			// removeAllViewsInLayout removes the other layout without itself requesting a new
			// layout pass.
			if (getChildAt(0) != this.buttonRow) {
				removeAllViewsInLayout();
				addView(this.buttonRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		} else {
			// Using grid-layout view

			// Find buttons for later update
			TableRow row;
			View itemView;
			for (int rowId = 0; rowId < this.gridTable.getChildCount(); rowId++) {
				// The cast holds because gridTable only receives the two TableRows built in the
				// constructor.
				row = (TableRow) this.gridTable.getChildAt(rowId);
				for (int itemId = 0; itemId < row.getChildCount(); itemId++) {

					// Assign button reference
					itemView = row.getChildAt(itemId);
					if (itemView.findViewById(108) != null) {
						this.backButton = itemView;
					}
					if (itemView.findViewById(118) != null) {
						this.forwardButton = itemView;
					}
					if (itemView.findViewById(119) != null) {
						this.playButton = itemView;
					}
				}
			}

			if (getChildAt(0) != this.gridTable) {
				removeAllViewsInLayout();
				addView(this.gridTable, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}

		// super.onMeasure runs last, so it measures whichever layout was just installed.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * These are the views wrapping ids 108, 118 and 119 in whichever layout onMeasure last chose.
	 * They are null until the first measure.
	 */
	private View backButton;
	private View forwardButton;
	private View playButton;
	/**
	 * Only one of these two layouts is attached at a time, and onMeasure decides which.
	 */
	private LinearLayout buttonRow;
	private TableLayout gridTable;

}

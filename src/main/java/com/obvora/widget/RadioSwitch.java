package com.obvora.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obvora.graphics.BaseTheme;
import com.obvora.graphics.Size;

/**
 * A frame with a full-size radio button drawn behind a row that holds the label and the state
 * image.
 */
public class RadioSwitch extends EnabledFrame
{
    private final ImageView icon;
    private final LinearLayout row;
    private final RadioButton radio;
    private View label;
    private boolean labelLeading;

    public RadioSwitch(Context context, BaseTheme theme, boolean lastChild, boolean firstChild, float radius)
    {
        this(context, theme, lastChild, firstChild, radius, true);
    }

    public RadioSwitch(Context context, BaseTheme theme, boolean lastChild, boolean firstChild, float radius, boolean labelLeading)
    {
        super(context);

        this.labelLeading = labelLeading;

        // Create drawables for the radio button and thumb image.
        Bitmap bitmap = theme.iconsBitmap;
        Size iconSize = theme.iconSize;
        StateListDrawable stateDrawable = new StateListDrawable();
        // Icons are cut from a sheet in cells of iconSize: checked at column 4, row 2, and
        // unchecked at column 3, both zero-based. Example: with 32x32 cells the checked image
        // starts at x=128, y=64.
        Bitmap checkedBitmap = Bitmap.createBitmap(bitmap,
            iconSize.width * 4, iconSize.height * 2, iconSize.width, iconSize.height);
        stateDrawable.addState(new int[] { android.R.attr.state_checked },
            theme.createBitmapDrawable(context.getResources(), checkedBitmap));
        Bitmap uncheckedBitmap = Bitmap.createBitmap(bitmap,
            iconSize.width * 3, iconSize.height * 2, iconSize.width, iconSize.height);
        // The empty state set must come last, because a StateListDrawable uses the first entry
        // that matches.
        stateDrawable.addState(new int[] {}, // Matches any other state.
            theme.createBitmapDrawable(context.getResources(), uncheckedBitmap));

        // Create the icon.
        icon = new ThumbImageView(this, context);
        // The icon and the radio button share stateDrawable, and the radio button drives its
        // state.
        icon.setImageDrawable(stateDrawable);

        // Create the radio button.
        radio = new StateRadioButton(this, context, stateDrawable);
        // A transparent button drawable hides the default radio mark, so only the CheckRow
        // background shows.
        radio.setButtonDrawable(new PaintDrawable(Color.TRANSPARENT));
        radio.setBackgroundDrawable(CheckRow.createBackground(lastChild, firstChild, radius));

        // Create and set up the enclosing row.
        row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);

        if (labelLeading) {
            // Add a spacer.
            View space = new View(context);
            // With a weight of 1, the spacer pushes the icon to the right end of the row.
            row.addView(space, new LinearLayout.LayoutParams(0, 0, 1));
        }

        icon.setLayoutParams(
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                0));
        row.addView(icon);

        // Assemble the views into the frame. Make the radio button full size.
        radio.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT));
        // Added before row, so the row is drawn above the radio button.
        addView(radio);
        row.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT));
        addView(row);
    }

    // Sets the padding of the row holding the label and the thumb image.
    public void setRowPadding(int left, int top, int right, int bottom)
    {
        row.setPadding(left, top, right, bottom);
    }

    // Gets the radio button in which the user can tap to toggle state.
    public RadioButton getRadioButton()
    {
        return radio;
    }

    /**
     * label is cast to TextView, so setName must have been given a TextView before this is called.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        // Pass the access on to the radio button which takes any touch.
        radio.setEnabled(enabled);

        // Adjust the text and image to match.
        if (enabled) {
            ((TextView)label).setTextColor(Color.WHITE);
            icon.setColorFilter(null);
        } else {
            ((TextView)label).setTextColor(0x60000000);
            icon.setColorFilter(BaseTheme.dimFilter);
        }

        super.setEnabled(enabled);
    }

    // Sets the label.
    public void setName(View label)
    {
        // Clean up.
        if (this.label != null) row.removeView(this.label);

        // Add the given label.
        if (label != null) {
            label.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            // With labelLeading the label goes at index 0, before the spacer. The label then sits
            // at the left and the icon at the right.
            if (labelLeading) row.addView(label, 0);
            else row.addView(label);
        }
        this.label = label;
    }
}

package com.obvora.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvora.graphics.BaseTheme;

// Displays a slider with icons on the left and right.
public class SliderWidget extends EnabledFrame
{
    private final LinearLayout row;
    private final Button button;
    private final ImageView startIcon;
    final SliderView slider;
    private final ImageView endIcon;

    /**
     * The button fills the frame behind the row, drawing the background. The slider shows its
     * pressed state as a proxy.
     */
    public SliderWidget(Context context, BaseTheme theme, LockableScrollView scrollLock, Bitmap startIconBitmap, Bitmap endIconBitmap, boolean lastChild, boolean firstChild, float radius)
    {
        super(context);

        // Create the icons.
        startIcon = new ImageView(context);
        startIcon.setImageBitmap(startIconBitmap);
        endIcon = new ImageView(context);
        endIcon.setImageBitmap(endIconBitmap);

        // Create the button, which doubles as a background and a slider proxy.
        button = new SliderButton(this, context);
        button.setBackgroundDrawable(CheckRow.createBackground(lastChild, firstChild, radius));

        // Create the slider, which uses and modifies the button.
        slider = new SliderView(context, button, scrollLock);

        // Create and set up the enclosing row.
        row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);

        // Assemble the row starting from the start icon.
        startIcon.setLayoutParams(
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                0));
        row.addView(startIcon);
        // A weight of 1 gives the slider all the width left after the icons.
        row.addView(slider, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.FILL_PARENT,
            1));
        endIcon.setLayoutParams(
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                0));
        row.addView(endIcon);

        // Assemble the views into the frame. Make the button full size.
        button.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT));
        // The button is added first so it is drawn under the row.
        addView(button);
        row.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT));
        addView(row);
    }

    public void setRowPadding(int left, int top, int right, int bottom)
    {
        this.row.setPadding(left, top, right, bottom);
    }

    // Gets a reference to the button behind the slider row.
    public Button getButton()
    {
        return this.button;
    }

    public float getValue()
    {
        return this.slider.getValue();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // Pass the access on to the slider view.
        this.button.setEnabled(enabled);
        // Both need the state: the slider ignores touches and dims itself when disabled.
        this.slider.setEnabled(enabled);

        // Adjust the appearance of the icons to match.
        if (enabled) {
            this.startIcon.setColorFilter(null);
            this.endIcon.setColorFilter(null);
        } else {
            this.startIcon.setColorFilter(BaseTheme.dimFilter);
            this.endIcon.setColorFilter(BaseTheme.dimFilter);
        }

        super.setEnabled(enabled);
    }

    public void setValue(float newValue)
    {
        slider.setValue(newValue);
    }
}

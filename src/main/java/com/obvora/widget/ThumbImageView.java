package com.obvora.widget;

import android.content.Context;
import android.widget.ImageView;

// Displays a thumb image which is synchronized with the check state.
class ThumbImageView extends ImageView
{
    /**
     * This view leaves its drawable state alone so that its own state cannot overwrite the state
     * set by StateRadioButton.
     */
    final RadioSwitch owner;

    ThumbImageView(RadioSwitch owner, Context context)
    {
        super(context);
        this.owner = owner;
    }

    // Ignore this view's own state changes.
    @Override
    protected void drawableStateChanged()
    {
        // The radio button sets the state of the shared drawable.
    }
}

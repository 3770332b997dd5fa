/*
 * Lets the owning widget's slider try each key press before the button does, so D-pad left and
 * right move the slider.
 */
package com.obvora.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;

// Button that lets the slider handle key presses first.
class SliderButton extends Button
{
    final SliderWidget owner;

    SliderButton(SliderWidget owner, Context context)
    {
        super(context);
        this.owner = owner;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Keys the slider returns false for fall through to normal button handling.
        return this.owner.slider.onKeyDown(keyCode, event) ||
            super.onKeyDown(keyCode, event);
    }
}

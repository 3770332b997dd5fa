/*
 * Keeps a state list drawable in step with this radio button's drawable state, so an image that
 * displays that drawable shows the checked look.
 */
package com.obvora.widget;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.RadioButton;

// Passes its own drawable state on to a shared state drawable.
class StateRadioButton extends RadioButton
{
    final RadioSwitch owner;
    private final StateListDrawable stateDrawable;

    StateRadioButton(RadioSwitch owner, Context context, StateListDrawable drawable)
    {
        super(context);

        this.owner = owner;
        this.stateDrawable = drawable;
    }

    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
        // Runs after the superclass update, so getDrawableState already holds the new checked and
        // pressed flags.
        this.stateDrawable.setState(getDrawableState());
    }
}

package com.obvora.widget;

import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;

import com.obvora.graphics.BaseTheme;

// Creates a stateful drawable suitable for a button state list background.
public class RoundedStateDrawable extends StateListDrawable
{
    public RoundedStateDrawable(BaseTheme theme,
        int normalColor, int focusedColor, int pressedColor)
    {
        super();

        // Create the nested drawables.
        PaintDrawable pressed = new PaintDrawable(pressedColor);
        // Corners are rounded by theme.panelInset.
        pressed.setCornerRadius(theme.panelInset);
        PaintDrawable focused = new PaintDrawable(focusedColor);
        focused.setCornerRadius(theme.panelInset);
        PaintDrawable normal = null;
        // A normalColor of 0 leaves no drawable for the default state, so nothing is drawn there.
        if (normalColor != 0) {
            normal = new PaintDrawable(normalColor);
            normal.setCornerRadius(theme.panelInset);
        }

        // Add them to the state list.
        addState(new int[] { android.R.attr.state_pressed }, pressed);
        // Order matters: pressed wins first, focus shows only when enabled, and the empty set
        // comes last.
        addState(new int[] { android.R.attr.state_focused, android.R.attr.state_enabled }, focused);
        addState(new int[] {}, normal); // Matches any other state.
    }
}

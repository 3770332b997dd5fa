/*
 * Frame holding a button, a text label and an icon that are enabled or disabled together. Enabled,
 * the label is white and the icon has no filter. Disabled, the label gets a fixed dim colour and
 * the icon gets the theme's dim filter.
 */
package com.obvora.yukon;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.obvora.graphics.BaseTheme;
import com.obvora.widget.EnabledFrame;

public class StatusButton extends EnabledFrame {
    public final Button button;
    public final TextView label;
    public final ImageView icon;

    public StatusButton(Context context) {
        // Without a button argument, a new plain Button is built from the same context.
        this(context, new Button(context));
    }

    public StatusButton(Context context, Button button) {
        super(context);
        this.button = button;
        this.label = new TextView(context);
        this.icon = new ImageView(context);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.button.setEnabled(enabled);
        if (enabled) {
            this.label.setTextColor(Color.WHITE);
            this.icon.setColorFilter(null);
        } else {
            this.label.setTextColor(1610612736);
            this.icon.setColorFilter(BaseTheme.dimFilter);
        }

        // The frame's own enabled state is set only after the button, label and icon.
        super.setEnabled(enabled);
    }
}

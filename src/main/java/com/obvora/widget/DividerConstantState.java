package com.obvora.widget;

import android.graphics.drawable.Drawable;

class DividerConstantState extends Drawable.ConstantState
{
    final DividerDrawable drawable;

    DividerConstantState(DividerDrawable drawable)
    {
        super();
        this.drawable = drawable;
    }

    @Override
    public int getChangingConfigurations()
    {
        // Reports no configuration-dependent changes.
        return 0;
    }

    /**
     * Returns the owning drawable itself, so all users share one instance and its state.
     */
    @Override
    public Drawable newDrawable()
    {
        // Share the owning drawable instead of creating a copy.
        return this.drawable;
    }
}

package com.obvora.widget;

import android.graphics.drawable.Drawable;

class EdgeShadowConstantState extends Drawable.ConstantState
{
    final EdgeShadowDrawable drawable;

    EdgeShadowConstantState(EdgeShadowDrawable drawable)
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
     * Every drawable made from this state is the same instance. Alpha, filters and bounds set
     * through one user therefore affect all users.
     */
    @Override
    public Drawable newDrawable()
    {
        // Share the owning drawable instead of creating a copy.
        return this.drawable;
    }
}

/*
 * Outer centering layout of MenuDialog. On each size change it copies the host window's
 * FLAG_FULLSCREEN state onto the dialog window, setting or clearing it so the dialog matches the
 * game window.
 */
package com.obvora.yukon;

import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;

class PopupLayout extends LinearLayout
{
    final MenuDialog owner;

    PopupLayout(MenuDialog owner, Context context)
    {
        super(context);
        this.owner = owner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if ((owner.host.window.getAttributes().flags&WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0)
            owner.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else
            owner.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}

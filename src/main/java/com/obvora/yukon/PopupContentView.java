/*
 * Bordered frame holding MenuDialog's items. It passes touches to its children but always reports
 * them handled, so touches inside the menu never reach the dialog's dismiss on unconsumed touches.
 */
package com.obvora.yukon;

import android.content.Context;
import android.view.MotionEvent;

import com.obvora.graphics.BaseTheme;
import com.obvora.widget.BorderedFrame;

class PopupContentView extends BorderedFrame
{
    final MenuDialog owner;

    PopupContentView(MenuDialog owner, Context context, BaseTheme host)
    {
        super(context, host);
        this.owner = owner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        super.dispatchTouchEvent(event);
        return true;
    }
}

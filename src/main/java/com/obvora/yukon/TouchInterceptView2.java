package com.obvora.yukon;

import android.content.Context;
import android.view.MotionEvent;
import com.obvora.graphics.BaseTheme;
import com.obvora.widget.BorderedFrame;

/**
 * Frame that swallows all touches while still delivering them to its own children.
 */
class TouchInterceptView2 extends BorderedFrame {
    final GameView owner;

    TouchInterceptView2(GameView owner, Context context, BaseTheme theme) {
        super(context, theme);
        this.owner = owner;
    }

    // Consumes every touch event after passing it on to the children
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children still see every event, but the true return value claims it even when no child
        // handled it, so touches never fall through to views underneath.
        super.dispatchTouchEvent(event);
        return true;
    }
}

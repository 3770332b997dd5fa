package com.obvora.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

// Adds the ability to lock the scrolling for the rest of a touch gesture;
// locking keeps the scroller from intercepting touch events.
public class LockableScrollView extends ScrollView
{
    /**
     * Set by lock() and cleared on the next ACTION_DOWN.
     */
    private boolean locked;

    public LockableScrollView(Context context)
    {
        super(context);
    }

    // Prevents scrolling until the next press.
    public void lock()
    {
        this.locked = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        int action = ev.getAction();

        // The lock lasts for one gesture. A new press clears it before any interception check.
        if (action == MotionEvent.ACTION_DOWN) {
            // Always unlock when the user presses.
            this.locked = false;
        } else if (this.locked) {
            // Prevent touch interception; the view scrolls otherwise.
            return false;
        }

        // Use the default rules to determine intercepts.
        return super.onInterceptTouchEvent(ev);
    }
}

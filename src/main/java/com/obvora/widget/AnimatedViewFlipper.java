package com.obvora.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.ViewAnimator;

public class AnimatedViewFlipper extends ViewAnimator
    implements Animation.AnimationListener
{
    private boolean animating = false;
    private AnimationRunner sequence;

    public AnimatedViewFlipper(Context context)
    {
        super(context);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Input is blocked while the in-animation or the sequence runs. Back is reported as
        // handled, so it goes no further.
        if (this.animating || this.sequence != null && this.sequence.isRunning()) {
            // Swallow all key events; only the back key is reported as handled.
            return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Returning false drops the whole gesture.
        if (this.animating || this.sequence != null && this.sequence.isRunning()) {
            // Discard the event without processing.
            return false;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        this.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        // The disabled status is set when actually switching views.
    }

    // Sets an animation sequence that blocks input while it runs.
    public void setAnimationSequence(AnimationRunner sequence)
    {
        this.sequence = sequence;
    }

    // Changes the child being shown, blocking input until the in-animation 
    // ends.
    @Override
    public void setDisplayedChild(int childIndex)
    {
        Animation inAnimation = getInAnimation();
        if (inAnimation != null) {
            // The listener and flag are set before the switch, so onAnimationEnd clears the flag.
            // Without an in-animation, input is not blocked.
            inAnimation.setAnimationListener(this);
            this.animating = true;
        }

        super.setDisplayedChild(childIndex);
    }
}

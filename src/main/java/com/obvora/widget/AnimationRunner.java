package com.obvora.widget;

import android.view.View;
import android.view.animation.Animation;

import java.util.Vector;

// Runs a set of animations together on one view.
public class AnimationRunner
{
    private final View view;
    private final Vector animations;
    private AnimationRunnerListener listener;
    private Thread thread;
    private long endTime;

    public AnimationRunner(View view)
    {
        this.view = view;
        this.animations = new Vector();
    }

    // Update all active animations to the given time.
    private void advanceAnimations(long animationTime)
    {
        // Iterates over a snapshot so that ended animations can be removed from the vector inside
        // the loop.
        Object[] objectList = this.animations.toArray();
        for (int item = 0; item < objectList.length; item++)
        {
            Animation animation = (Animation)objectList[item];
            // Passing null only advances the animation's time and its ended state; no
            // transformation is collected here.
            animation.getTransformation(animationTime, null);
            if (animation.hasEnded()) {
                this.animations.remove(animation);
            }
        }
    }

    // Measure and draw the view at the next opportunity.
    protected void requestRedraw()
    {
        this.view.postInvalidate();
    }

    // Planning to do requestRedraw() after the given number of milliseconds.
    protected void requestRedrawDelayed(long delayMsec)
    {
        this.view.postInvalidateDelayed(delayMsec);
    }

    // Add an animation to the runner.
    public void addAnimation(Animation animation)
    {
        // endTime is the latest finish among the added animations and is used by runToEnd(). The
        // first addition replaces any value left from an earlier run. Example: start 1000, offset
        // 200, duration 300 gives 1500.
        long animationEnd = animation.getStartTime() +
            animation.getStartOffset() + animation.getDuration();

        if (this.animations.size() == 0)
            this.endTime = animationEnd;
        else
            this.endTime = Math.max(this.endTime, animationEnd);

        this.animations.add(animation);
    }

    // Set the animation listener.
    public void setListener(AnimationRunnerListener listener)
    {
        this.listener = listener;
    }

    // Start animating. Not thread-safe.
    public void start()
    {
        if (isRunning()) {
            throw new IllegalStateException();
        }

        // If there are no animations, do nothing.
        if (this.animations.size() == 0) {
            return;
        }

        // Notify subscribers of our status.
        if (this.listener != null) {
            this.listener.onStart(this);
        }

        // Take control of the view in order to do the first animation step at
        // the right time.
        this.thread = Thread.currentThread();
        // step() and runToEnd() act only on the thread recorded just before this call; calls from
        // other threads return early.
        step();

        // Measure and draw the first step.
        requestRedraw();
    }

    // Advance the animation based on the current time. Not thread-safe.
    public void step()
    {
        if (!isRunning()) return;

        // Ignore calls on any other thread or after cancel().
        if (this.thread != Thread.currentThread()) {
            return;
        }

        // Animate to the next frame.
        advanceAnimations(System.currentTimeMillis());

        // Each delayed redraw is expected to lead back to step(). The cycle stops once every
        // animation has ended.
        if (this.animations.size() > 0) {
            // If not finished yet, set up another call to step().
            requestRedrawDelayed(10);
        } else if (isRunning()) {
            // If finished and not already canceled, notify subscribers.
            this.thread = null;
            // thread is cleared before onFinish, so a listener may call start() again without an
            // IllegalStateException.
            if (this.listener != null) {
                this.listener.onFinish(this);
            }
        }
    }

    // Advance the animation all at once. Not thread-safe.
    public void runToEnd()
    {
        if (!isRunning()) return;

        // Ignore calls on any other thread or after cancel().
        if (this.thread != Thread.currentThread()) {
            return;
        }

        // Step the animation repeatedly without measuring and drawing.
        while (this.animations.size() > 0) {
            // Advancing to endTime ends every animation with a set start time and no repeats; one
            // that was already there and is still running after the pass (started on its first
            // frame, or repeating) is cancelled, so the next pass ends it. The loop repeats until
            // the vector is empty.
            Object[] before = this.animations.toArray();
            advanceAnimations(this.endTime);
            for (int item = 0; item < before.length; item++) {
                if (this.animations.contains(before[item])) {
                    ((Animation)before[item]).cancel();
                }
            }
        }

        // If not already canceled, notify subscribers.
        if (isRunning()) {
            this.thread = null;
            if (this.listener != null) {
                this.listener.onFinish(this);
            }
        }
    }

    // Stop animating. Not thread-safe.
    public void cancel()
    {
        // Clean up the animations.
        for (int i = 0; i < this.animations.size(); i++) {
            ((Animation)this.animations.get(i)).reset();
        }

        // Animations are reset before the vector is cleared so they can be reused. Clearing thread
        // makes any pending step() return early.
        this.animations.clear();
        this.thread = null;
    }

    // Return true if the animation has started and not canceled.
    public boolean isRunning()
    {
        return this.thread != null;
    }
}

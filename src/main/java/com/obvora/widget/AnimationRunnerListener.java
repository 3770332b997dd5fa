package com.obvora.widget;

// Listens for notifications about stages in the AnimationRunner process.
public interface AnimationRunnerListener
{
    // The animation has just started.
    void onStart(AnimationRunner runner);

    // The animation has just finished.
    void onFinish(AnimationRunner runner);
}

/*
 * Animation listener with no start work; when the animation finishes it only calls updateState on
 * the game view.
 */
package com.obvora.yukon;

import com.obvora.widget.AnimationRunner;
import com.obvora.widget.AnimationRunnerListener;

 class RefreshAction implements AnimationRunnerListener {

  final GameView outer;

 RefreshAction(GameView gameView)  {
  super();
  outer = gameView;
 }

@Override
 public void onStart(AnimationRunner animationrunner)  {}

@Override
 public void onFinish(AnimationRunner animationrunner)  {
  outer.updateState();
 }

}

/*
 * Animation listener that resets the game piles and refreshes the board when the animation starts
 * rather than when it ends; finishing does nothing.
 */
package com.obvora.yukon;

import com.obvora.widget.AnimationRunner;
import com.obvora.widget.AnimationRunnerListener;

 class ResetAction implements AnimationRunnerListener {

  final GameView outer;

 ResetAction(GameView gameView)  {
  super();
  outer = gameView;
 }

@Override
 public void onStart(AnimationRunner animationrunner)  {
  outer.game.getPiles().reset();
  outer.renderer.refreshBoard();
 }

@Override
 public void onFinish(AnimationRunner animationrunner)  {}

}

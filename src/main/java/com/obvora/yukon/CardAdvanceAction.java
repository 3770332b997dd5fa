/*
 * Animation listener that, once a card animation ends, applies the tap on pile index to the game,
 * redraws that pile and pile secondIndex, and snapshots the state. The advance flag then chooses
 * between calling undo on the game view and refreshing the state and the menu buttons.
 */
package com.obvora.yukon;

import com.obvora.widget.AnimationRunner;
import com.obvora.widget.AnimationRunnerListener;

class CardAdvanceAction implements AnimationRunnerListener {

  final GameView outer;
  private final int index;
  private final int secondIndex;
  private final boolean advance;

 CardAdvanceAction(GameView gameView, int index, int secondIndex, boolean advance) {
  super();
  outer = gameView;
  this.index = index;
  this.secondIndex = secondIndex;
  this.advance = advance;
 }

@Override
 public void onStart(AnimationRunner animationrunner) {}

@Override
 public void onFinish(AnimationRunner animationrunner) {
  outer.game.tapPile(index);
  outer.renderer.markColumnDirty(index);
  outer.renderer.markColumnDirty(secondIndex);
  outer.renderer.setStage(index);
  outer.renderer.onPause();
  outer.renderer.requestRender();
  // snapshotState runs before the undo or refresh branch in both cases.
  outer.snapshotState();
  if(advance) {
   outer.undo();
  } else {
   outer.updateState();
   outer.gameMenu.updateButtonStates();
  }
 }

}

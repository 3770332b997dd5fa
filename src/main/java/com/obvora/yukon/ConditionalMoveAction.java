/*
 * Animation listener that, when a move animation ends, sets the renderer stage to pile index and
 * then asks the game view to play its selected card.
 */
package com.obvora.yukon;

import com.obvora.widget.AnimationRunner;
import com.obvora.widget.AnimationRunnerListener;

class ConditionalMoveAction implements AnimationRunnerListener {

 final GameView outer;
private final int index;
private final int mode;
private final int value;

 ConditionalMoveAction(GameView gameView, int index, int mode, int value)  {
  outer = gameView;
  this.index = index;
  this.mode = mode;
  this.value = value;
 }


@Override
 public void onStart(AnimationRunner animationrunner)  {}

@Override
public void onFinish(AnimationRunner animationrunner)  {
  outer.renderer.setStage(index);
  // Only mode 2 marks columns dirty, namely pile value and pile index; with any other mode no
  // column is marked.
  if(mode == 2) {
   outer.renderer.markColumnDirty(value);
   outer.renderer.markColumnDirty(index);
  }
  // Sound 5 is played when pile index is a foundation.
  if(outer.game.getPiles().pile(index).getCapacity() == 0) {
   outer.sound.playState(5);
  }
  outer.playSelectedCard();
 }

}

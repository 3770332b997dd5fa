package com.obvora.yukon;

import com.obvora.widget.AnimationRunner;
import com.obvora.widget.AnimationRunnerListener;

 /**
  * Animation listener that, once a card's removal animation ends, re-establishes the selection on
  * pile index and refreshes rendering and state.
  */
 class CardRemoveAction implements AnimationRunnerListener {

  final GameView outer;
private final int index;

 CardRemoveAction(GameView gameView, int index) {
  super();
  outer = gameView;
  this.index = index;
 }

@Override
 public void onStart(AnimationRunner animationrunner) {
  
 }

@Override
 public void onFinish(AnimationRunner animationrunner) {
   outer.renderer.setStage(index);
   // On a column the pick-up is cycled until it puts every card back (state 1); a card taken
   // from a foundation goes back with a single move.
   if(outer.game.getPiles().pile(index).getCapacity() == 1) {
    while(outer.game.getState() != 1) {
     outer.game.releaseOnPile(index, false);
    }
   } else {
    outer.game.tapPile(index);
   }
   outer.renderer.markColumnDirty(index);
   // The renderer stays active only when controlType is 1.
   outer.renderer.setActive(outer.controlType == 1);
   outer.renderer.requestRender();
   outer.updateState();
 }

}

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

 CardRemoveAction(GameView o, int i) {
  super();
  outer = o;
  this.index = i;
 }

@Override
 public void onStart(AnimationRunner animationrunner) {
  
 }

@Override
 public void onFinish(AnimationRunner animationrunner) {
   outer.renderer.setStage(index);
   // With one card left, selection is moved step by step until exactly one card is selected;
   // otherwise a single move suffices.
   if(outer.game.getPiles().getPile(index).getSize() == 1) {
    while(outer.game.getSelectedCount() != 1) {
     outer.game.moveSelection(index, false);
    }
   } else {
    outer.game.moveSelection(index);
   }
   outer.renderer.selectIndex(index);
   // The renderer stays active only when controlType is 1.
   outer.renderer.setActive(outer.controlType == 1);
   outer.renderer.requestRender();
   outer.updateState();
 }

}

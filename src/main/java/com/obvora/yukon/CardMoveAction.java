package com.obvora.yukon;

import com.obvora.widget.AnimationRunner;
import com.obvora.widget.AnimationRunnerListener;

 /**
  * Runs after a card moves from pile index to pile target, then picks where the stage goes next.
  */
 class CardMoveAction implements AnimationRunnerListener {

	  final GameView outer;
	private final int index;
	private final int target;

	 CardMoveAction(GameView gameView, int index, int target)  {
	  super();
	  outer = gameView;
	  this.index = index;
	  this.target = target;
	 }

	@Override
	 public void onStart(AnimationRunner animationrunner)  {}

	@Override
	 public void onFinish(AnimationRunner animationrunner)  {
	  outer.game.tapPile(index);
	  outer.renderer.markColumnDirty(index);
	  outer.renderer.markColumnDirty(target);
	  outer.renderer.setStage(index);
	  if(outer.game.getPiles().pile(index).getCapacity() == 0) {
	   // Sound 5 plays when the cards have landed on a foundation.
	   outer.sound.playState(5);
	  }
	  boolean redoMove = false;
	  if(outer.game.getState() == 1) {
	    Move move = outer.game.getNextMove();
	    // When the next move in history is the turn-up on a column that this move emptied, it is
	    // redone too instead of the normal refresh.
	    if(move != null && move.fromPile == move.toPile && outer.game.getPiles().pile(move.fromPile).getCapacity() == 1) {
	     redoMove = true;
	    } 
	  }
	  if(redoMove) {
	   outer.redo();
	  } else {
	   int stage = index;
	   if(outer.game.getPiles().pile(stage).getCapacity() == 0) {
	     int dest = target;
	     // 100 from findMoveTarget means no target; the searches go upward toward 11 and downward
	     // toward 3.
	     int next = outer.findMoveTarget(dest, 11, 1);
	     int lower = outer.findMoveTarget(dest, 3, -1);
	     // take the nearer of the two targets; if neither exists, fall back to a search from pile 10
	     if(next != 100 && lower != 100) {
	      // Example: target 6, next 9, lower 5: 9-6=3 is more than 6-5=1, so pile 5 wins; on a tie
	      // the upward result stays.
	      if(next - dest > dest - lower)
	       next = lower;
	     } else if(next == 100) {
	      if(lower != 100) {
	       next = lower;
	      } else {
	       next = outer.findPlayableIndex(10, -1, -1);
	      } 
	     }
	     stage = next;
	     outer.renderer.setStage(stage);
	   }
	   outer.renderer.onPause();
	   outer.renderer.requestRender();
	   outer.snapshotState();
	   outer.updateState();
	   outer.gameMenu.updateButtonStates();
	  } 
	 } 
	}

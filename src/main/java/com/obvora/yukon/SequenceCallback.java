/*
 * Plays one slide animation per move in a MoveList: each onFinish advances a step and starts the
 * next slide with itself as listener, and after the last move or a stop request it restores the
 * owner's active flag, requests a render and calls the inner listener.
 */
package com.obvora.yukon;

import com.obvora.widget.AnimationRunner;
import com.obvora.widget.AnimationRunnerListener;

class SequenceCallback implements AnimationRunnerListener {
	SequenceCallback(BoardScreen owner, MoveList moves, AnimationRunnerListener inner, int cardStates[]) {
		this.owner = owner;
		this.positions = moves;
		this.finished = inner;
		indices = cardStates;		
		step = -1;
		point = new Move(0,0,0);
		firstStep = owner.active;
	}

	@Override
	public void onFinish(AnimationRunner runner) {
		step++;
		if(step < positions.size() && !owner.stopRequested) {
			positions.getMove(step, point);
			// setActive returns true only on a change, so firstStep ends up true exactly when the
			// owner was already active.
			if(step == 0) firstStep = !owner.setActive(true);
			owner.animateSlide(point.fromPile,point.toPile,indices[step],this);
		}else{
			owner.setActive(firstStep);
			owner.requestRender();
			finished.onFinish(runner);
		}
	}

	@Override
	public void onStart(AnimationRunner animationRunner) {
	}
	
	final BoardScreen owner;
	private final MoveList positions;
	private final AnimationRunnerListener finished;
	private final int[] indices;
	private int step;
	private Move point;
	boolean firstStep;
}

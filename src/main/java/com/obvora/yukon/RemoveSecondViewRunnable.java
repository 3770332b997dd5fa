/*
 * Runnable that removes the second child of the game view's parent, which must be a FrameLayout.
 */
package com.obvora.yukon;

import android.widget.FrameLayout;

 class RemoveSecondViewRunnable implements Runnable {

  final GameView outer;

 RemoveSecondViewRunnable(GameView gameView)  {
  super();
  outer = gameView;
 }

@Override
 public void run()  {
	 ((FrameLayout)outer.getParent()).removeViewAt(1);
 }
}

/*
 * Runnable that replays queued touch events through the game view's onTouchEvent, oldest first,
 * recycling each one, and stops when the queue is empty or the renderer is running.
 */
package com.obvora.yukon;

import android.view.MotionEvent;

 class TouchQueueDrainer implements Runnable {

  final GameView outer;

 TouchQueueDrainer(GameView gameView)  {
  super();
  outer = gameView;
 }

@Override
 public void run()  {
  do {
    if(outer.touchEvents.size() <= 0 || outer.renderer.getRenderer().isRunning()) {
     break;
   }
   MotionEvent motionevent;
   motionevent = (MotionEvent)outer.touchEvents.remove(0);
   outer.onTouchEvent(motionevent);
   motionevent.recycle();
  } while(true);
 }
}

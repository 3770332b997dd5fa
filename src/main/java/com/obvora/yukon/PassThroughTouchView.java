/*
 * Bordered frame that hands every touch to its children as usual but always reports it handled, so
 * parents treat every touch as consumed here.
 */
package com.obvora.yukon;

import android.content.Context;
import android.view.MotionEvent;
import com.obvora.graphics.BaseTheme;
import com.obvora.widget.BorderedFrame;

 class PassThroughTouchView extends BorderedFrame {

  final GameView outer;

 PassThroughTouchView(GameView gameView, Context context, BaseTheme basetheme)  {
  super(context, basetheme);
  outer = gameView;
 }

@Override
 public boolean dispatchTouchEvent(MotionEvent motionevent)  {
  super.dispatchTouchEvent(motionevent);
  return true;
 }
}

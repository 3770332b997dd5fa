/*
 * Bordered frame that still delivers touches to its content but swallows them: dispatch always
 * returns true, so parents treat every touch as consumed here.
 */
package com.obvora.yukon;

import android.content.Context;
import android.view.MotionEvent;
import com.obvora.graphics.BaseTheme;
import com.obvora.widget.BorderedFrame;

 class PassThroughTouchViewTwo extends BorderedFrame {

 final GameView outer;

 PassThroughTouchViewTwo(GameView gameView, Context context, BaseTheme basetheme)  {
  super(context, basetheme);
  outer = gameView;
 }

@Override
 public boolean dispatchTouchEvent(MotionEvent motionevent)  {
  super.dispatchTouchEvent(motionevent);
  return true;
 }

}

package com.obvora.yukon;

import android.content.Context;
import android.view.MotionEvent;
import com.obvora.graphics.BaseTheme;
import com.obvora.widget.BorderedFrame;

 /**
  * Children still get touches, yet the frame always returns true so touches stop here.
  */
 class TouchPassthroughView extends BorderedFrame {

 final GameView outer;

TouchPassthroughView(GameView gameView, Context context, BaseTheme basetheme)  {
  super(context, basetheme);
  outer = gameView;
 }

@Override
 public boolean dispatchTouchEvent(MotionEvent motionevent)  {
  super.dispatchTouchEvent(motionevent);
  return true;
 }

}

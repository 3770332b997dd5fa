/*
 * Bordered frame for the game view whose touch dispatch ignores its children's result and returns
 * true, claiming each gesture even where no child took it.
 */
package com.obvora.yukon;

import android.content.Context;
import android.view.MotionEvent;
import com.obvora.graphics.BaseTheme;
import com.obvora.widget.BorderedFrame;

 class PassThroughTouchViewThree extends BorderedFrame {

 final GameView outer;

  PassThroughTouchViewThree(GameView gameView, Context context, BaseTheme basetheme)  {
  super(context, basetheme);
  outer = gameView;
 }

@Override
 public boolean dispatchTouchEvent(MotionEvent motionevent)  {
  super.dispatchTouchEvent(motionevent);
  return true;
 }

}

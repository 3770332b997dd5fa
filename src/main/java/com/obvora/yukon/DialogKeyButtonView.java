/*
 * Dialog holding a pager that maps the Back key onto a given button while the pager shows a given
 * page, and otherwise closes on Back. Other keys go to normal dispatch, and a touch release the
 * content does not consume closes the dialog.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import com.obvora.widget.AnimatedViewFlipper;

 class DialogKeyButtonView extends Dialog {

  final GameView outer;
private final AnimatedViewFlipper pager;
private final View view;
private final Button button;

 DialogKeyButtonView(GameView gameView, Context context, int theme, AnimatedViewFlipper pager, View view, Button button) {
  super(context, theme);
  outer = gameView;
  this.pager = pager;
  this.view = view;
  this.button = button;
 }

@Override
 public boolean dispatchKeyEvent(KeyEvent keyevent) {
  boolean handled = true;
  if(keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
   int action = keyevent.getAction();
   // The press is shown on key down and the click fires on key up, so Back acts like a tap on the
   // button while that page is current.
   if(action == KeyEvent.ACTION_DOWN) {
    if(pager.getCurrentView() == view) {
     button.setPressed(true);
   }
   } else if(action == KeyEvent.ACTION_UP) {
    if(pager.getCurrentView() == view) {
     button.setPressed(false);
     button.performClick();
    } else {
     dismiss();
    }
   }
  } else {
   handled = super.dispatchKeyEvent(keyevent);
  }
  return handled;
 }

 public boolean dispatchTouchEvent(MotionEvent motionevent) {
  if(!super.dispatchTouchEvent(motionevent) && motionevent.getAction() == MotionEvent.ACTION_UP) {
   dismiss();
  }
  return true;
 }
}

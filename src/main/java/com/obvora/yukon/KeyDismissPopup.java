package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

 /**
  * Key release of center (23) or Back (4), or any touch-up, dismisses; all events are consumed.
  */
 class KeyDismissPopup extends Dialog {

  final GameView outer;

 KeyDismissPopup(GameView gameView, Context context, int i) {
  super(context, i);
  outer = gameView;
 }

@Override
 public boolean dispatchKeyEvent(KeyEvent keyevent) {
  if(keyevent.getAction() == 1 && (keyevent.getKeyCode() == 23 || keyevent.getKeyCode() == 4)) {
   dismiss();
  }
  return true;
 }

@Override
 public boolean dispatchTouchEvent(MotionEvent motionevent) {
  if(motionevent.getAction() == 1) {
   dismiss();
  }
  return true;
 }
}

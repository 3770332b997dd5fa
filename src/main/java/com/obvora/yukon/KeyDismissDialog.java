package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

 /**
  * Dismisses on release of center (23) or Back (4); every key and touch is consumed, so nothing
  * else reacts.
  */
 class KeyDismissDialog extends Dialog {

  final GameView outer;

 KeyDismissDialog(GameView gameView, Context context, int i) {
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
  // Any touch-up dismisses, including one inside the content.
  if(motionevent.getAction() == 1) {
   dismiss();
  }
  return true;
 }
}

/*
 * Dialog that closes on release of the D-pad center or Back key and on any touch release, and
 * consumes every key and touch event it receives.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

 class KeyDismissDialog extends Dialog {

  final GameView outer;

 KeyDismissDialog(GameView gameView, Context context, int theme) {
  super(context, theme);
  outer = gameView;
 }

@Override
 public boolean dispatchKeyEvent(KeyEvent keyevent) {
  // Returning true without calling the superclass keeps every key from reaching the dialog's
  // content.
  if(keyevent.getAction() == KeyEvent.ACTION_UP && (keyevent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
   dismiss();
  }
  return true;
 }

@Override
 public boolean dispatchTouchEvent(MotionEvent motionevent) {
  if(motionevent.getAction() == MotionEvent.ACTION_UP) {
   dismiss();
  }
  return true;
 }
}

/*
 * Popup that any release closes, whether a lifted D-pad center or Back key or a lifted touch
 * anywhere, with no code sent to the game view.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

 class KeyDismissPopup extends Dialog {

  final GameView outer;

 KeyDismissPopup(GameView gameView, Context context, int theme) {
  super(context, theme);
  outer = gameView;
 }

@Override
 public boolean dispatchKeyEvent(KeyEvent keyevent) {
  if(keyevent.getAction() == KeyEvent.ACTION_UP && (keyevent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
   dismiss();
  }
  return true;
 }

@Override
 public boolean dispatchTouchEvent(MotionEvent motionevent) {
  // Touches are never passed to the content, so views inside cannot react to taps; every event is
  // reported as handled.
  if(motionevent.getAction() == MotionEvent.ACTION_UP) {
   dismiss();
  }
  return true;
 }
}

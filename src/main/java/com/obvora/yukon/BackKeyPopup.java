/*
 * Dialog that handles the Back key itself: on release it closes and sends code 102 to the owning
 * GameView, while all other keys follow the default Dialog path.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

class BackKeyPopup extends Dialog {

   final GameView outer;

 BackKeyPopup(GameView gameView, Context context, int theme) {
  super(context, theme);
  outer = gameView;
 }

@Override
 public boolean dispatchKeyEvent(KeyEvent keyevent) {
  boolean handled = true;
  if(keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
   if(keyevent.getAction() == KeyEvent.ACTION_UP) {
    dismiss();
    outer.onItemSelected(102, null);
   }
  } else {
   handled = super.dispatchKeyEvent(keyevent);
  } 
  return handled;
 }


@Override
 public boolean dispatchTouchEvent(MotionEvent motionevent) {
  // A lift that the content did not consume closes the popup; the event is reported as handled
  // either way.
  if(!super.dispatchTouchEvent(motionevent) && motionevent.getAction() == MotionEvent.ACTION_UP) {
   dismiss();
  }
  return true;
 }
}

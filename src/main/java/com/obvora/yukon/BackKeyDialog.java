/*
 * Dialog tied to a GameView that turns the Back key into a close plus item 102, and closes when a
 * touch is released without its content handling it.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

class BackKeyDialog extends Dialog {

  final GameView outer;

 BackKeyDialog(GameView gameView, Context context, int theme) {
  super(context, theme);
  outer = gameView;
 }

 public boolean dispatchKeyEvent(KeyEvent keyevent) {
  boolean handled = true;
  if(keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
   // Back is consumed on both press and release, but only the release closes the dialog and
   // reports, so one press acts once.
   if(keyevent.getAction() == KeyEvent.ACTION_UP) {
    dismiss();
    outer.onItemSelected(102, null);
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

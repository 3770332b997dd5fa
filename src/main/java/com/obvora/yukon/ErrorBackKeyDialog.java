/*
 * Dialog that closes on release of the Back key and sends code 405 to the game view, passing other
 * keys to normal Dialog handling.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

 class ErrorBackKeyDialog extends Dialog {

  final GameView outer;

 ErrorBackKeyDialog(GameView gameView, Context context, int theme) {
  super(context, theme);
  outer = gameView;
 }

@Override
 public boolean dispatchKeyEvent(KeyEvent keyevent) {
  boolean handled = true;
  // Both the press and the release of Back are consumed; only the release acts.
  if(keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
   if(keyevent.getAction() == KeyEvent.ACTION_UP) {
    dismiss();
    outer.onItemSelected(405, null);
   }
  } else {
   handled = super.dispatchKeyEvent(keyevent);
  }
  return handled;
 }

@Override
 public boolean dispatchTouchEvent(MotionEvent motionevent) {
  // A touch release the content does not consume closes the dialog without sending any code.
  if(!super.dispatchTouchEvent(motionevent) && motionevent.getAction() == MotionEvent.ACTION_UP) {
   dismiss();
  }
  return true;
 }
}

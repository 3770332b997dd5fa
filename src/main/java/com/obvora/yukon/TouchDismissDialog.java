/*
 * A Dialog that closes when a D-pad center or Back key is released, or when any touch lifts. Every
 * key and touch event is consumed by returning true.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

class TouchDismissDialog extends Dialog {
   final OptionsDialog owner;
   
   TouchDismissDialog (OptionsDialog owner, Context context, int themeResId) {
      super(context, themeResId);
      this.owner = owner;
   }
   
   @Override
   public boolean dispatchKeyEvent (KeyEvent event) {
      // Only the key-up dismisses, so the matching key-down does nothing, and no key ever reaches
      // the dialog's child views.
      if (event.getAction() == KeyEvent.ACTION_UP &&
         (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
         || event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
         this.dismiss();
      }
      return true;
   }

   @Override
   public boolean dispatchTouchEvent (MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_UP) {
         this.dismiss();
      }
      return true;
   }
}

/*
 * Dialog that closes on a back-key release or on a touch release that none of its views handles.
 * Every touch is reported as handled, and keys other than back follow the default dispatch.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

class DismissOnOutsideTouchDialog2 extends Dialog {
  final StatsDialog owner;
  
  DismissOnOutsideTouchDialog2(StatsDialog owner, Context context, int theme) {
    super(context, theme);
    this.owner = owner;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
      boolean processedKey = true;
      // Both the press and the release of back are consumed here, but only the release calls
      // dismiss.
      if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
          if (event.getAction() == KeyEvent.ACTION_UP)
              dismiss();
      } else {
          processedKey = super.dispatchKeyEvent(event);
      }
      return processedKey;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
      boolean processedKey = super.dispatchTouchEvent(event);
      if (!processedKey) {
          if (event.getAction() == MotionEvent.ACTION_UP) {
              dismiss();
          }
      }
      return true;
  }
}

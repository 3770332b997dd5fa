/*
 * Button for a ControlPanel that never stays pressed when it is disabled or loses focus, so no
 * pressed look survives those changes.
 */
package com.obvora.yukon;

import android.content.Context;
import android.graphics.Rect;
import android.widget.Button;

class ButtonWithFocusReset extends Button {

   final ControlPanel host;

 ButtonWithFocusReset(ControlPanel panel, Context context) {
  super(context);
  host = panel;
 }

@Override
 public void setEnabled(boolean enabled) {
  // Any long press already under way is cancelled before the button is turned off.
  if(!enabled) {
   cancelLongPress();
   setPressed(false);
  }
  super.setEnabled(enabled);
 }


@Override
protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
  super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
  // On losing focus a disabled button also becomes unfocusable.
  if(!gainFocus) {
   setPressed(false);
   if(!isEnabled()) {
    setFocusable(false);
   }
  }
 }
}

package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import com.obvora.widget.AnimatedViewFlipper;

 /**
  * Dialog where Back acts as the button while the pager shows the given view, and dismisses
  * otherwise.
  */
 class DialogKeyButtonView extends Dialog {

  final GameView outer;
private final AnimatedViewFlipper pager;
private final View view;
private final Button button;

 DialogKeyButtonView(GameView gameView, Context context, int i, AnimatedViewFlipper analouncement, View view1, Button button1) {
  super(context, i);
  outer = gameView;
  pager = analouncement;
  view = view1;
  button = button1;
 }

@Override
 public boolean dispatchKeyEvent(KeyEvent keyevent) {
  boolean handled = true;
  if(keyevent.getKeyCode() == 4) {
   int i = keyevent.getAction();
   // Key down only shows the button as pressed, so release can click it.
   if(i == 0) {
    if(pager.getCurrentView() == view) {
     button.setPressed(true);
   }
   } else if(i == 1) {
    // The current view is checked again on release, so a page change between down and up dismisses
    // instead of clicking.
    if(pager.getCurrentView() == view) {
     button.setPressed(false);
     button.performClick();
    } else {
     dismiss();
    }
   }
  } else {
   handled = super.dispatchKeyEvent(keyevent);
  }
  return handled;
 }

 public boolean dispatchTouchEvent(MotionEvent motionevent) {
  // Unconsumed touch-ups dismiss; touches are always reported consumed.
  if(!super.dispatchTouchEvent(motionevent) && motionevent.getAction() == 1) {
   dismiss();
  }
  return true;
 }
}

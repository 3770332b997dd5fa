/*
 * Pager that, each time its size changes, copies the fullscreen flag of the app window onto the
 * window of the game view's current dialog, doing nothing when no dialog is open.
 */
package com.obvora.yukon;

import com.obvora.widget.AnimatedViewFlipper;
import android.content.Context;
import android.view.WindowManager;

 class DialogResizeView extends AnimatedViewFlipper {

  final GameView outer;

 DialogResizeView(GameView gameView, Context context)  {
  super(context);
  outer = gameView;
 }

@Override
protected void onSizeChanged(int w, int h, int oldw, int oldh) {
  super.onSizeChanged(w, h, oldw, oldh);
  if(outer.currentDialog != null) {
   // The flag is cleared when the app window lacks it and set otherwise, so both windows match.
   if((outer.app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
    outer.currentDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
   } else {
    outer.currentDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
   } 
  }
 }

}

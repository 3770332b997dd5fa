/*
 * Linear layout that keeps a dialog's window fullscreen exactly when the app window is, checking
 * again on every size change of the layout.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;

 class FullscreenWindowLayout extends LinearLayout {

  final GameView outer;
private final Dialog dialog;

 FullscreenWindowLayout(GameView gameView, Context context, Dialog dialog) {
  super(context);
  outer = gameView;
  this.dialog = dialog;
 }

@Override
protected void onSizeChanged(int w, int h, int oldw, int oldh) {
  super.onSizeChanged(w, h, oldw, oldh);
  // The check runs only on resize; a change to the app window's flag that brings no resize is not
  // copied.
  if((outer.app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
	  dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  } else {
	  dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  } 
 }

}

/*
 * Linear layout that, on every size change, mirrors the app window's fullscreen flag onto the
 * given dialog's window, so the dialog hides or shows the status bar along with the app.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;

 class FullscreenFrameLayout extends LinearLayout {

  final GameView outer;
private final Dialog dialog;

 FullscreenFrameLayout(GameView gameView, Context context, Dialog dialog) {
  super(context);
  outer = gameView;
  this.dialog = dialog;
 }

@Override
protected void onSizeChanged(int w, int h, int oldw, int oldh) {
  super.onSizeChanged(w, h, oldw, oldh);
  // When the flag is clear in the app window it is cleared on the dialog; when it is set there, it
  // is set on the dialog.
  if((outer.app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
	  dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  } else {
	  dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  } 
 }

}

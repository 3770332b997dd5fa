/*
 * Layout for dialog content that brings the dialog window's FLAG_FULLSCREEN back in line with the
 * app window each time its own size changes.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;

 class FullscreenLayout3 extends LinearLayout {

  final GameView outer;
private final Dialog dialog;

 FullscreenLayout3(GameView gameView, Context context, Dialog d)  {
  super(context);
  outer = gameView;
  this.dialog = d;
 }

@Override
protected void onSizeChanged(int w, int h, int oldw, int oldh)  {
  super.onSizeChanged(w, h, oldw, oldh);
  // The app window's flags are read at resize time, so the dialog follows the app's current
  // fullscreen state rather than the one it opened with.
  if((outer.app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
	  this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  } else {
	  this.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  } 
 }
}

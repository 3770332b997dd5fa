/*
 * Linear layout bound to one dialog; after each resize it sets or clears FLAG_FULLSCREEN on that
 * dialog's window to match the app window.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;

 class FullscreenLayoutAlt extends LinearLayout {

  final GameView outer;
private final Dialog dialog;

 FullscreenLayoutAlt(GameView gameView, Context context, Dialog d)  {
  super(context);
  outer = gameView;
  this.dialog = d;
 }

@Override
protected void onSizeChanged(int w, int h, int oldw, int oldh) {
  super.onSizeChanged(w, h, oldw, oldh);
  // Only the FLAG_FULLSCREEN bit of the app window's attributes is tested, and setFlags uses it as
  // the mask, so other flags on either window stay as they are.
  if((outer.app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
	  this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  } else {
	  this.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  } 
 }

}

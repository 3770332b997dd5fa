package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

 /**
  * Keeps the dialog's fullscreen flag (1024) matching the main window's whenever this layout is
  * resized.
  */
 class FullscreenLayout3 extends LinearLayout {

  final GameView outer;
private final Dialog dialog;

 FullscreenLayout3(GameView gameView, Context context, Dialog d)  {
  super(context);
  outer = gameView;
  this.dialog = d;
 }

@Override
protected void onSizeChanged(int i, int j, int k, int l)  {
  super.onSizeChanged(i, j, k, l);
  // The window flags are reread on every size change, so a toggle after creation is followed.
  if((outer.app.window.getAttributes().flags & 1024) == 0) {
	  this.dialog.getWindow().clearFlags(1024);
  } else {
	  this.dialog.getWindow().setFlags(1024, 1024);
  } 
 }
}

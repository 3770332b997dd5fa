package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

 /**
  * Mirrors the main window's fullscreen flag (1024) onto the dialog each time the layout size
  * changes.
  */
 class FullscreenLayoutAlt extends LinearLayout {

  final GameView outer;
private final Dialog dialog;

 FullscreenLayoutAlt(GameView gameView, Context context, Dialog d)  {
  super(context);
  outer = gameView;
  this.dialog = d;
 }

@Override
protected void onSizeChanged(int i, int j, int k, int l) {
  super.onSizeChanged(i, j, k, l);
  if((outer.app.window.getAttributes().flags & 1024) == 0) {
	  this.dialog.getWindow().clearFlags(1024);
  } else {
	  this.dialog.getWindow().setFlags(1024, 1024);
  } 
 }

}

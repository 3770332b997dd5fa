package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

 /**
  * On each resize, copies whether the main window has fullscreen flag 1024 onto the dialog's
  * window.
  */
 class FullscreenFrameLayout extends LinearLayout {

  final GameView outer;
private final Dialog dialog;

 FullscreenFrameLayout(GameView gameView, Context context, Dialog dialog1) {
  super(context);
  outer = gameView;
  dialog = dialog1;
 }

@Override
protected void onSizeChanged(int i, int j, int k, int l) {
  super.onSizeChanged(i, j, k, l);
  if((outer.app.window.getAttributes().flags & 1024) == 0) {
	  dialog.getWindow().clearFlags(1024);
  } else {
	  dialog.getWindow().setFlags(1024, 1024);
  } 
 }

}

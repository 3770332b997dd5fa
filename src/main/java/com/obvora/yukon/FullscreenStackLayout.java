package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

 /**
  * Keeps the dialog's fullscreen flag (1024) in step with the main window on every size change.
  */
 class FullscreenStackLayout extends LinearLayout {

  final GameView outer;
private final Dialog dialog;

 FullscreenStackLayout(GameView gameView, Context context, Dialog dialog1) {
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

package com.obvora.yukon;

import com.obvora.widget.AnimatedViewFlipper;
import android.content.Context;

 /**
  * Flipper that, on resize, syncs flag 1024 of the current dialog's window with the main window.
  */
 class DialogResizeView extends AnimatedViewFlipper {

  final GameView outer;

 DialogResizeView(GameView gameView, Context context)  {
  super(context);
  outer = gameView;
 }

@Override
protected void onSizeChanged(int i, int j, int k, int l) {
  super.onSizeChanged(i, j, k, l);
  // There may be no open dialog, so the sync is skipped when currentDialog is null.
  if(outer.currentDialog != null) {
   if((outer.app.window.getAttributes().flags & 1024) == 0) {
    outer.currentDialog.getWindow().clearFlags(1024);
   } else {
    outer.currentDialog.getWindow().setFlags(1024, 1024);
   } 
  }
 }

}

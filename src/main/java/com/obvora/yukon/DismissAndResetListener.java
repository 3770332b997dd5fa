/*
 * Dismiss listener that flushes the renderer, reports -1 with the given frame, clears
 * currentDialog, then acts on pendingResult: -1 opens the drawer if it is closed, and any other
 * value is passed to onItemSelected with the frame.
 */
package com.obvora.yukon;

import android.content.DialogInterface;
import com.obvora.widget.BorderedFrame;

 class DismissAndResetListener implements DialogInterface.OnDismissListener {

  final GameView outer;
private final BorderedFrame result;

 DismissAndResetListener(GameView gameView, BorderedFrame frame)  {
  super();
  outer = gameView;
  result = frame;
 }

@Override
 public void onDismiss(DialogInterface dialoginterface) {
  outer.renderer.flushRenderer();
  outer.onItemSelected(-1, result);
  // currentDialog is cleared before the pending result is handled, so if handling it opens another
  // dialog, the reference set for that one is not wiped.
  outer.currentDialog = null;
  if(outer.pendingResult == -1) {
   if(!outer.drawer.isDrawerOpen())
    outer.drawer.setDrawerOpenSafely(true);
  } else {
   outer.onItemSelected(outer.pendingResult, result);
  }
 }
}

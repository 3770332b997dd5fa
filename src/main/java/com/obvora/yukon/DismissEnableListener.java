/*
 * Dismiss listener that opens the game view's drawer through setDrawerOpenSafely every time its
 * dialog closes.
 */
package com.obvora.yukon;

import android.content.DialogInterface;

class DismissEnableListener implements DialogInterface.OnDismissListener {

 final GameView outer;

 DismissEnableListener(GameView gameView) {
  super();
  outer = gameView;
 }

@Override
 public void onDismiss(DialogInterface dialoginterface) {
  outer.drawer.setDrawerOpenSafely(true);
 }
}

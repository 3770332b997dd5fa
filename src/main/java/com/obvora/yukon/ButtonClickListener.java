/*
 * Click handler for a dialog's buttons: id 1 closes the dialog and selects item 102 on the game
 * view, id 0 closes it and selects item 0, and other ids do nothing.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.view.View;

 class ButtonClickListener implements View.OnClickListener {

  final GameView outer;
final Dialog dialog;

 ButtonClickListener(GameView gameView, Dialog dialog)  {
  super();
  outer = gameView;
  this.dialog = dialog;
 }

@Override
 public void onClick(View view)  {
  if(view.getId() == 1) {
    dialog.dismiss();
   outer.onItemSelected(102, null);
  } else if(view.getId() == 0) {
    dialog.dismiss();
   outer.onItemSelected(0, null);
  }
 }
}

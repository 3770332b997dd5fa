/*
 * Click handler for two dialog buttons: id 1 closes the dialog and sends 405, id 2 closes it and
 * sends -2 to the game view; other ids are ignored.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.view.View;

 class ErrorButtonListener implements View.OnClickListener {

  final GameView outer;
final Dialog dialog;

 ErrorButtonListener(GameView gameView, Dialog dialog)  {
  super();
  outer = gameView;
  this.dialog = dialog;
 }

@Override
 public void onClick(View view)  {
  if(view.getId() == 1) {
    dialog.dismiss();
   outer.onItemSelected(405, null);
  } else if(view.getId() == 2) {
    dialog.dismiss();
   outer.onItemSelected(-2, null);
  }
 }
}

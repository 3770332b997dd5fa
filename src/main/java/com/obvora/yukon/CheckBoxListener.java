package com.obvora.yukon;

import android.widget.CompoundButton;

/**
 * Copies the checkbox value into options.skipConfirm at each change.
 */
class CheckBoxListener implements android.widget.CompoundButton.OnCheckedChangeListener {

   final GameView outer;

 CheckBoxListener(GameView gameView) {
  super();
  outer = gameView;
 }

@Override
 public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
  outer.options.skipConfirm = isChecked;
 }
}

/*
 * Checkbox listener holding the GameView whose options it edits; the checkbox passed in is ignored
 * and only the new checked value is used.
 */
package com.obvora.yukon;

import android.widget.CompoundButton;

/**
 * Writes the checked state straight into options.skipConfirm.
 */
class CheckBoxChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {

   final GameView outer;

 CheckBoxChangeListener(GameView gameView) {
  super();
  outer = gameView;
 }


@Override
 public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
  outer.options.skipConfirm = isChecked;
 }
}

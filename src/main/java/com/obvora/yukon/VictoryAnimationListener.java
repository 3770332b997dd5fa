/*
 * Copies every checked-state change of a checkbox straight into the victoryAnimation field of the
 * Settings object given at construction, replacing whatever value it held.
 */
package com.obvora.yukon;

import android.widget.CompoundButton;

/**
 * Copies the state of a checkbox into the settings.
 */
class VictoryAnimationListener implements CompoundButton.OnCheckedChangeListener {
   final OptionsDialog owner;
   private final Settings state;
   
   VictoryAnimationListener (OptionsDialog owner, Settings state) {
      this.owner = owner;
      this.state = state;
   }
   
   @Override
   public void onCheckedChanged (CompoundButton button, boolean isChecked) {
      state.victoryAnimation = isChecked;
   }
}

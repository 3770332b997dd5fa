package com.obvora.yukon;

import android.widget.CompoundButton;

/**
 * Records the state of a checkbox while it is enabled.
 */
class ToggleListener implements CompoundButton.OnCheckedChangeListener {
   final OptionsDialog owner;
   
   ToggleListener (OptionsDialog owner) {
      this.owner = owner;
   }
   
   @Override
   public void onCheckedChanged (CompoundButton button, boolean isChecked) {
      // Changes made while row C is disabled are ignored, so the stored choice survives
      // programmatic toggles.
      if (owner.solvableOnlyRow.isEnabled()) {
         owner.solvableOnlyChecked = isChecked;
      }
   }
}

/*
 * Records the units digit of a changed button's id as the dialog's pendingCardStyle, but ignores
 * buttons that are disabled when the change arrives.
 */
package com.obvora.yukon;

import android.widget.CompoundButton;

/**
 * Remembers which of the enabled buttons was checked last.
 */
class SlotSelectListener implements CompoundButton.OnCheckedChangeListener {
   final OptionsDialog owner;
   
   SlotSelectListener (OptionsDialog owner) {
      this.owner = owner;
   }
   
   @Override
   public void onCheckedChanged (CompoundButton button, boolean isChecked) {
      if (button.isEnabled()) {
         owner.pendingCardStyle = button.getId() % 10;
      }
   }
}

/*
 * Reads a newly checked radio button's id as a code: the tens digit is the group and the units
 * digit the choice. A check in group 4 enables or disables all dependent buttons. It then
 * re-checks the saved card style or falls back to the last button.
 */
package com.obvora.yukon;

import android.widget.CompoundButton;

import com.obvora.widget.RadioSwitch;

/**
 * Listens for a check event on one of the radio buttons of the options dialog.
 */
class RadioGroupListener implements CompoundButton.OnCheckedChangeListener {
   final OptionsDialog owner;
   private final RadioSwitch[] buttons;
   
   RadioGroupListener (OptionsDialog owner, RadioSwitch[] buttons) {
      this.owner = owner;
      this.buttons = buttons;
   }
   
   @Override
   public void onCheckedChanged (CompoundButton button, boolean isChecked) {
      int ordinal;
      boolean enable;
      
      if (isChecked) {
         ordinal = button.getId();
         // Example: id 41 gives choice 1, so enable is true and group 4 matches; id 40 gives
         // choice 0 and disables the buttons.
         enable = ordinal % 10 != 0;
         if (ordinal /10 == 4) {
            // Enable or disable the dependent buttons
            for (ordinal = 0; ordinal < buttons.length; ordinal++) {
               buttons[ordinal].setEnabled(enable);
            }
            if (enable) {
               // pendingCardStyle is used as an index into buttons, so it must stay below
               // buttons.length.
               buttons[owner.pendingCardStyle].getRadioButton().setChecked(true);
            } else {
               buttons[buttons.length -1].getRadioButton().setChecked(true);
            }
         }
      }
   }
}

package com.obvora.yukon;

import android.widget.CompoundButton;

/**
 * Enables the slider row while its checkbox is checked.
 */
class EnableToggleListener implements CompoundButton.OnCheckedChangeListener {
   final OptionsDialog owner;
   
   EnableToggleListener (OptionsDialog owner) {
      this.owner = owner;
   }
   
   @Override
   public void onCheckedChanged (CompoundButton button, boolean isChecked) {
      // The slider row is enabled only while the checkbox is checked.
      owner.volumeSlider.setEnabled(isChecked);
   }
}

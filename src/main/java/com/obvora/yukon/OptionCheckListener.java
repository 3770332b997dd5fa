package com.obvora.yukon;

import android.widget.CompoundButton;

/**
 * Shows the info dialog when the checkbox differs from the game's current scoring setting.
 */
class OptionCheckListener implements CompoundButton.OnCheckedChangeListener {
	final OptionsDialog owner;

	OptionCheckListener(OptionsDialog owner) {
		this.owner = owner;
	}

	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (owner.owner.game.isScored() != checked)
			owner.createInfoDialog().show();
	}
}

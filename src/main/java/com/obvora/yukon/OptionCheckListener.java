package com.obvora.yukon;

import android.widget.CompoundButton;

/**
 * Shows the info dialog when the checkbox differs from the game's current draw-three setting.
 */
class OptionCheckListener implements CompoundButton.OnCheckedChangeListener {
	final OptionsDialog owner;

	OptionCheckListener(OptionsDialog owner) {
		this.owner = owner;
	}

	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (owner.owner.game.isDrawThree() != checked)
			owner.createInfoDialog().show();
	}
}

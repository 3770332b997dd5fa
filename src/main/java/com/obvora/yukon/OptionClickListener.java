/*
 * Handles the options dialog's buttons: for id 251 it first copies the checked choices into the
 * game's Settings, then every click is passed to OptionsDialog.onClick.
 */
package com.obvora.yukon;

import android.view.View;

import com.obvora.widget.CheckGroup;

class OptionClickListener implements View.OnClickListener {
	private final CheckGroup items[];

	final OptionsDialog owner;

	OptionClickListener(OptionsDialog owner, CheckGroup items[]) {
		this.owner = owner;
		this.items = items;
	}

	public void onClick(View view) {
		if (view.getId() == 251) {
			Settings options = owner.owner.getOptions();
			// Group 0 is skipped. A checked id of 53 splits into va 3 and group 5, which sets
			// cardBack to 3.
			for (int i = 1; i < items.length; i += 1) {
				int id = items[i].getCheckedButton().getId();
				int va = id % 10;
				switch ((id - va) / 10) {
				case 5:
					options.cardBack = va;
					break;
				case 8:
					// Renderer reloads only when the selected index changes. This group takes
					// pendingCardStyle, not the id's last digit.
					if (options.cardStyle != owner.pendingCardStyle)
						owner.owner.renderer.onRestart();
					options.cardStyle = owner.pendingCardStyle;
				}
			}
		}
		owner.onClick(view);
	}
}

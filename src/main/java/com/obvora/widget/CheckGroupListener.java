package com.obvora.widget;

import android.widget.CompoundButton;

/**
 * One shared listener for every button in a CheckGroup; it keeps at most one button checked.
 */
class CheckGroupListener implements CompoundButton.OnCheckedChangeListener
{
    final CheckGroup group;

    CheckGroupListener(CheckGroup group)
    {
        this.group = group;
    }

    // Responds to the check changed event.
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Ignore events generated from this class.
        if (this.group.suppressed) {
            return;
        }

        // Select the new button and deselect the old.
        if (isChecked) {
            // The previous button is unchecked quietly so this listener is not re-entered.
            if (this.group.checkedButton != buttonView && group.checkedButton != null) {
                this.group.setCheckedQuietly(this.group.checkedButton, false);
            }
            this.group.checkedButton = buttonView;
        } else if (this.group.checkedButton == buttonView) {
            // Once the checked button is unchecked, none is checked.
            this.group.checkedButton = null;
        }

        // Notify any external listener.
        if (this.group.externalListener != null) {
            this.group.externalListener.onCheckedChanged(buttonView, isChecked);
        }
    }
}

package com.obvora.widget;

import android.widget.CompoundButton;

// Helps manage checkable widgets as a group allowing only one to be checked.
// Use register(w) when adding new widget "w".
public class CheckGroup
{
    // Selected control. Null means all are unselected.
    CompoundButton checkedButton = null;
    // Prevent the listener from firing to keep external listeners sane.
    boolean suppressed = false;

    // Listens for button checks and selects the one checked by the user.
    private final CompoundButton.OnCheckedChangeListener changeListener =
        new CheckGroupListener(this);
    // For passing through listener calls unused by CheckGroup.
    CompoundButton.OnCheckedChangeListener externalListener;

    // Sets the checked state and temporarily suppresses the state change
    // listener to avoid recursion.
    final void setCheckedQuietly(CompoundButton button, boolean isChecked)
    {
        // suppressed must be reset after setChecked returns. While it is true the listener returns
        // at once, so neither the group state nor the external listener sees this change.
        this.suppressed = true;
        button.setChecked(isChecked);
        this.suppressed = false;
    }

    // Gets the currently checked button, or null if none.
    public CompoundButton getCheckedButton()
    {
        return this.checkedButton;
    }

    // Sets a listener to receive the modified checkedChanged event. Only one
    // external listener is allowed.
    public void setOnCheckedListener(CompoundButton.OnCheckedChangeListener listener)
    {
        this.externalListener = listener;
    }

    // Adds a checkable button to the group in a safe way.
    public void register(CompoundButton control)
    {
        // Set the checked-state handler.
        control.setOnCheckedChangeListener(this.changeListener);

        // Uncheck the control if checked and some other is already checked.
        if (this.checkedButton != control && this.checkedButton != null) {
            // A checked control joining a group that already has a checked button is unchecked
            // quietly. If the group has none checked, the control stays checked and becomes the
            // group's checked button.
            if (control.isChecked())
                setCheckedQuietly(control, false);
        } else if (control.isChecked()) {
            this.checkedButton = control;
        }
    }
}

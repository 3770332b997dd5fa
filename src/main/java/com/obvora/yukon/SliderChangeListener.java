/*
 * Keeps the number pad's label in step with the digit display after each value change.
 */
package com.obvora.yukon;

import com.obvora.widget.NumberWheel;
import com.obvora.widget.ValueChangeListener;

class SliderChangeListener implements ValueChangeListener {
	final NumberPadDialog dialog;
	
	SliderChangeListener(NumberPadDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onValueChanged(NumberWheel spinner, int newValue) {
		// The passed value is replaced by a fresh read of the display, with 0 shown as 1000000, as
		// in getDisplayValue.
		newValue = dialog.slider.getValue() == 0? 1000000 : dialog.slider.getValue();
		final String text = String.valueOf(newValue);
		dialog.valueLabel.setText(text.subSequence(0, text.length()));
	}
}

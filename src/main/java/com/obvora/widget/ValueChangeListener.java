/*
 * Callback with a NumberWheel and its current digit after a change.
 */
package com.obvora.widget;

public interface ValueChangeListener {
	void onValueChanged(NumberWheel picker, int value);
}

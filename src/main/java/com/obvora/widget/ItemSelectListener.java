/*
 * Callback for a selected item, given its position and view.
 */
package com.obvora.widget;

import android.view.View;

public interface ItemSelectListener {
	void onItemSelected(int position, View view);
}

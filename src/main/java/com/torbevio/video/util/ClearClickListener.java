/*
 * Empties the bound EditText when its clear view is tapped.
 */
package com.torbevio.video.util;

import android.view.View;
import android.widget.EditText;

/**
 * 单击小图标
 * 
 * 
 */
final class ClearClickListener implements View.OnClickListener {
	final View clearButton;
	final EditText editText;

	ClearClickListener(View clearButton, EditText editText) {
		this.clearButton = clearButton;
		this.editText = editText;
	}

	@Override
	public final void onClick(View view) {
		if (view == clearButton) {
			// Clearing the editable fires text watchers, so an attached ClearTextWatcher then
			// hides the icon.
			editText.getEditableText().clear();
		}
	}
}

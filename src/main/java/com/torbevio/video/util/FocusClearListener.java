/*
 * Sets the clear icon's visibility when the field's focus changes.
 */
package com.torbevio.video.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 * 获取焦点小图标
 * 
 * 
 */
final class FocusClearListener implements View.OnFocusChangeListener {
	final View clearButton;
	final EditText editText;

	FocusClearListener(View clearButton, EditText editText) {
		this.clearButton = clearButton;
		this.editText = editText;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// The icon is visible only with focus and non-empty text, so losing focus hides it even
		// when text is present.
		if (hasFocus && !TextUtils.isEmpty(editText.getText())) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.INVISIBLE);
		}
	}
}

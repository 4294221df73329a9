/*
 * Shows the clear icon while the text is non-empty and forwards each change to an optional
 * listener.
 */
package com.torbevio.video.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 文本变化时显示或隐藏清除图标
 * 
 * 
 */
final class ClearTextWatcher implements TextWatcher {
	final View clearButton;
	final TextChangeListener listener;

	ClearTextWatcher(View clearButton, TextChangeListener listener) {
		this.clearButton = clearButton;
		this.listener = listener;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// INVISIBLE keeps the icon's layout space, so the field does not shift when the icon
		// appears.
		clearButton.setVisibility(TextUtils.isEmpty(editable) ? View.INVISIBLE : View.VISIBLE);
		// The listener is null when the binder was given none.
		if (listener != null) {
			listener.afterTextChanged(editable);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}

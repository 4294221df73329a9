/*
 * Wires an EditText to a clear icon: tapping the icon empties the text, and the icon shows only
 * while the field is focused and non-empty.
 */
package com.torbevio.video.util;

import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

/**
 * 清除小图标
 * 
 * 
 */
public final class ClearButtonBinder {

	public static void bindClearButton(EditText editText, View clearView, TextChangeListener listener) {
		TextWatcher tw = new ClearTextWatcher(clearView, listener);
		OnFocusChangeListener fl = new FocusClearListener(clearView, editText);
		OnClickListener ol = new ClearClickListener(clearView, editText);

		clearView.setOnClickListener(ol);
		editText.addTextChangedListener(tw);
		// Replaces any focus listener already set on the field, whereas the text watcher is added
		// alongside existing ones.
		editText.setOnFocusChangeListener(fl);
	}

}

/*
 * The callback ClearTextWatcher invokes after each text change, when one is supplied.
 */
package com.torbevio.video.util;

import android.text.Editable;

/**
 * 文本变化监听
 * 
 * 
 */
public interface TextChangeListener {
	void afterTextChanged(Editable editable);
}

/*
 * Base for the app's activities, with a fixed onCreate order: initBeforeViews, then
 * isTitleEnabled, then the abstract initViews. Subclasses can therefore set up helpers and a title
 * frame before their views are built. The class also tracks started and resumed flags through the
 * lifecycle, and hides the soft keyboard on stop.
 */
package com.torbevio.video.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class BaseActivity extends FragmentActivity {
	
	protected BaseActivity activity;
	private boolean started = false;//未开启
	private boolean resumed = false;//未恢复
	private BackKeyHandler backKeyHandler;
	private Handler mHandler = null;
	private InputMethodManager inputMethodManager;
	private boolean titleEnabled = true;
	
	protected boolean isTitleEnabled() {
		return true;
	}
	
	/**
	 * Starts activityClass from this activity with a plain Intent and no extras.
	 */
	public final void startActivityOf(Class activityClass) {
		startActivity(new Intent(activity, activityClass));
	}
	
	protected void initBeforeViews() {
	}

	protected abstract void initViews();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The framework receives null instead of savedInstanceState, so no saved fragment state is
		// restored at this point.
		super.onCreate(null);
		activity = this;
		initBeforeViews();

		// isTitleEnabled can do work in a subclass (BaseTitleActivity builds its frame there), so
		// it must run before initViews.
		titleEnabled = isTitleEnabled();
		initViews();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not only back, is offered to backKeyHandler first; a true result stops the
		// framework's handling.
		if (backKeyHandler != null && backKeyHandler.handleBackKey()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		started = true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		started = false;

		// 系统中如果隐藏软键盘
		View focusView = getCurrentFocus();
		// getCurrentFocus is null when nothing has focus, and then there is no window token to
		// hide the keyboard from.
		if (focusView != null) {
				inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}

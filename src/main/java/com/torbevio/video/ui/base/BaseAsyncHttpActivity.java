/*
 * Gives an activity its own RequestManager, whose events reach the activity through
 * ActivityHttpListener, and finishes that manager on destroy. The start, progress and finished
 * hooks default to no-ops.
 */
package com.torbevio.video.ui.base;

import com.torbevio.video.http.RequestCallback;

public abstract class BaseAsyncHttpActivity extends BaseActivity implements RequestCallback {
	
	private RequestCallback httpListener 	= new ActivityHttpListener(this);
	public final RequestManager getAsyncHttpControl() {
		return mAsyncHttpControl;
	}

	private RequestManager mAsyncHttpControl;

	@Override
	protected final void initBeforeViews() {
		mAsyncHttpControl = new RequestManager(getApplicationContext(), httpListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAsyncHttpControl != null) {
			mAsyncHttpControl.finish();
		}
	}

	@Override
	public void onRequestFinished(int requestCode) {
	}

	@Override
	public void onRequestProgress(int requestCode, int progress, int maxProgress) {
		
	}

	@Override
	public void onRequestStart(int requestCode) {
		
	}
}

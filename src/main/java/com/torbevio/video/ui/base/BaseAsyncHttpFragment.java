/*
 * Fragment counterpart of BaseAsyncHttpActivity: creates a RequestManager wired to
 * FragmentHttpListener in onCreate and finishes it when the view is destroyed, with no-op start,
 * progress and finished hooks.
 */
package com.torbevio.video.ui.base;

import android.os.Bundle;

import com.torbevio.video.http.RequestCallback;

public abstract class BaseAsyncHttpFragment extends BaseFragment implements RequestCallback {
	private RequestCallback httpListener 		= new FragmentHttpListener(this);

	private RequestManager mAsyncHttpControl;

	public final RequestManager getAsyncHttpControl() {
		return mAsyncHttpControl;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// getActivity() must be non-null here, which holds while the fragment is attached during
		// onCreate.
		mAsyncHttpControl = new RequestManager(getActivity().getApplicationContext(), httpListener);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Tied to onDestroyView, which can run before onDestroy and more than once over a
		// fragment's life.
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

/*
 * Sits between a RequestManager and a BaseAsyncHttpActivity: each RequestCallback event is passed
 * to the activity unchanged. A failure, or a success whose status is not 200, first shows the
 * network error toast.
 */
package com.torbevio.video.ui.base;

import com.fentara.video.R;
import com.torbevio.video.http.RequestCallback;
import com.torbevio.video.util.ToastType;
import com.torbevio.video.util.ToastUtil;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

final class ActivityHttpListener implements RequestCallback {

	private BaseAsyncHttpActivity delegate;
	final BaseAsyncHttpActivity owner;

	ActivityHttpListener(BaseAsyncHttpActivity activity) {
		this.owner = activity;
		delegate = this.owner;
	}

	/**
	 * Shared by both error paths, so a failure and a non-OK success give the same toast.
	 */
	private static void showNetworkError() {
		ToastUtil.showToast(R.string.network_exception, ToastType.OK);
	}

	@Override
	public final void onRequestFailure(int requestCode, int errorCode, Header[] headers, String content) {
		String msg = "UI来源"+getClass().getSimpleName()+"请求标记："+requestCode+",请求状态码：statusCode";
		showNetworkError();
		// The toast ignores errorCode and content; it appears for every failure, and only then
		// does the activity's own handler run.
		delegate.onRequestFailure(requestCode, errorCode, headers, content);
	}
	@Override
	public final void onRequestFinished(int requestCode) {
		delegate.onRequestFinished(requestCode);
	}
	@Override
	public final void onRequestProgress(int requestCode, int progress, int maxProgress) {
		delegate.onRequestProgress(requestCode, progress, maxProgress);
	}
	@Override
	public final void onRequestStart(int requestCode) {
		delegate.onRequestStart(requestCode);
	}
	@Override
	public final void onRequestSuccess(int requestCode, int status, Header[] headers, String content) {
		//无数据状态：网络错误+提示  
		if(status!=HttpStatus.SC_OK){
			showNetworkError();
		}
		// The activity still receives onRequestSuccess for any status, e.g. a 404 arrives after
		// the toast, so it must check status itself before using content.
		delegate.onRequestSuccess(requestCode, status, headers, content);
	}

}

package com.torbevio.video.http;

import org.apache.http.Header;

/**
 * The Class CallbackResponseHandler.
 */
public abstract class CallbackResponseHandler extends StringResponseHandler implements RequestCallback {


    /**
     * Instantiates a new callback response handler.
     *
     * @param id the id
     */
    public CallbackResponseHandler(int id) {
		// The id passed here tags every callback this handler makes.
		super(id);
	}

    /* (non-Javadoc)
     * @see com.torbevio.video.http.StringResponseHandler#handleSuccess(int, org.apache.http.Header[], java.lang.String)
     */
    public final void handleSuccess(int statusCode, Header[] headers, String body) {
        // Final, so subclasses receive results only through onRequestSuccess, tagged with the
        // constructor id.
        onRequestSuccess(id, statusCode, headers, body);
    }

    /* (non-Javadoc)
     * @see com.torbevio.video.http.StringResponseHandler#handleFailure(int, org.apache.http.Header[], java.lang.String)
     */
    public final void handleFailure(int statusCode, Header[] headers, String body) {
        // body may be null when the response had none or could not be decoded.
        onRequestFailure(id, statusCode, headers, body);
    }

    /* (non-Javadoc)
     * @see com.loopj.android.http.AsyncHttpResponseHandler#onStart()
     */
    @Override
    public void onStart() {
        // The start, progress and finish hooks forward the id to no-op defaults, so subclasses
        // override only what they need. Success and failure have no default and must be
        // implemented.
        onRequestStart(id);
    }

    /* (non-Javadoc)
     * @see com.loopj.android.http.AsyncHttpResponseHandler#onProgress(long, long)
     */
    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // The library reports longs; the callback takes them as ints.
        onRequestProgress(id, (int) bytesWritten, (int) totalSize);
    }

    /* (non-Javadoc)
     * @see com.loopj.android.http.AsyncHttpResponseHandler#onFinish()
     */
    @Override
    public void onFinish() {
        onRequestFinished(id);
    }

    /* (non-Javadoc)
     * @see com.torbevio.video.http.RequestCallback#onRequestStart(int)
     */
    public void onRequestStart(int id) {
    }

    /* (non-Javadoc)
     * @see com.torbevio.video.http.RequestCallback#onRequestFinished(int)
     */
    public void onRequestFinished(int id) {
    }

    /* (non-Javadoc)
     * @see com.torbevio.video.http.RequestCallback#onRequestProgress(int, int, int)
     */
    public void onRequestProgress(int id, int bytesWritten, int totalSize) {
    }


}

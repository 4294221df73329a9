package com.torbevio.video.http;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * The Class IdResponseHandler.
 */
public class IdResponseHandler extends AsyncHttpResponseHandler {
    /**
     * Set once and passed by subclasses to every callback. The empty onSuccess and onFailure let
     * subclasses call super without side effects.
     */
    final int id;


    /**
     * Instantiates a new id response handler.
     *
     * @param id the id
     */
    public IdResponseHandler(int id) {
		this.id = id;
	}

    /* (non-Javadoc)
     * @see com.loopj.android.http.AsyncHttpResponseHandler#onSuccess(int, org.apache.http.Header[], byte[])
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    }

    /* (non-Javadoc)
     * @see com.loopj.android.http.AsyncHttpResponseHandler#onFailure(int, org.apache.http.Header[], byte[], java.lang.Throwable)
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }
}

package com.torbevio.video.http;

import org.apache.http.Header;

/**
 * The Interface RequestCallback.
 */
public interface RequestCallback {

    /**
     * On request start.
     *
     * @param id the id
     */
    public void onRequestStart(int id);

    /**
     * On request success.
     *
     * @param id the id
     * @param statusCode the status code
     * @param headers the headers
     * @param body the body
     */
    public void onRequestSuccess(int id, int statusCode, Header[] headers, String body);

    /**
     * On request failure.
     *
     * @param id the id
     * @param statusCode the status code
     * @param headers the headers
     * @param body the body
     */
    public void onRequestFailure(int id, int statusCode, Header[] headers, String body);

    /**
     * On request finished.
     *
     * @param id the id
     */
    public void onRequestFinished(int id);

    /**
     * On request progress.
     *
     * @param id the id
     * @param bytesWritten the bytes written
     * @param totalSize the total size
     */
    public void onRequestProgress(int id, int bytesWritten, int totalSize);
}

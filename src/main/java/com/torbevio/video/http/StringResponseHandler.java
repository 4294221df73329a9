package com.torbevio.video.http;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

/**
 * The Class StringResponseHandler.
 */
public abstract class StringResponseHandler extends IdResponseHandler {

    /**
     * Instantiates a new string response handler.
     *
     * @param id the id
     */
    public StringResponseHandler(int id) {
        super(id);
    }

    /**
     * Handle success.
     *
     * @param statusCode the status code
     * @param headers the headers
     * @param body the body
     */
    public abstract void handleSuccess(int statusCode, Header[] headers, String body);

    /**
     * Handle failure.
     *
     * @param statusCode the status code
     * @param headers the headers
     * @param body the body
     */
    public abstract void handleFailure(int statusCode, Header[] headers, String body);

    /* (non-Javadoc)
     * @see com.torbevio.video.http.IdResponseHandler#onFailure(int, org.apache.http.Header[], byte[], java.lang.Throwable)
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The parent's version does nothing; the decoded text is handled below.
        super.onFailure(statusCode, headers, responseBody, error);
        // Stays null when the body is missing or fails to decode; handleFailure is called either
        // way.
        String result = null;
        try {
            // Decoded with the charset HttpHelper uses for request bodies.
            result = responseBody == null ? null : new String(responseBody, HttpHelper.getCharset());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        handleFailure(statusCode, headers, result);
    }

    /* (non-Javadoc)
     * @see com.torbevio.video.http.IdResponseHandler#onSuccess(int, org.apache.http.Header[], byte[])
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        String result = null;
        try {
            // Null input stays null, and a decoding error also leaves null; handleSuccess still
            // runs.
            result = responseBody == null ? null : new String(responseBody, HttpHelper.getCharset());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        handleSuccess(statusCode, headers, result);
    }
}

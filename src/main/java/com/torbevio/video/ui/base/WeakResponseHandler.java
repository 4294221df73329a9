/*
 * Forwards request events to a RequestCallback that it holds only weakly, so a pending request
 * does not keep that callback, such as a screen, reachable. Once the callback has been collected,
 * each event is dropped silently.
 */
package com.torbevio.video.ui.base;

import com.torbevio.video.http.CallbackResponseHandler;
import com.torbevio.video.http.RequestCallback;

import java.lang.ref.WeakReference;

import org.apache.http.Header;

public final class WeakResponseHandler extends CallbackResponseHandler {

    public WeakResponseHandler(RequestCallback handlerCallback,
                               int callbackToken) {
        // Java requires the token to go to the parent first, so the null check comes afterwards; a
        // null callback still fails construction with NullPointerException.
        super(callbackToken);
        if (handlerCallback == null) {
            throw new NullPointerException("The callback cannot be null");
        }
        callbackRef = new WeakReference<RequestCallback>(handlerCallback);
    }


    private WeakReference<RequestCallback> callbackRef;

    @Override
    public final void onRequestFailure(int callbackToken, int statusCode, Header[] headers, String body) {
        // The referent is copied to a local so it cannot be cleared between the null check and the
        // call; every other override repeats this pattern.
        RequestCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onRequestFailure(callbackToken, statusCode,
                    headers, body);
        }
    }

    @Override
    public final void onRequestFinished(int callbackToken) {
        RequestCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onRequestFinished(callbackToken);
        }
    }

    @Override
    public final void onRequestProgress(int callbackToken, int bytesWritten, int totalSize) {
        RequestCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onRequestProgress(callbackToken, bytesWritten, totalSize);
        }
    }

    @Override
    public final void onRequestStart(int callbackToken) {
        RequestCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onRequestStart(callbackToken);
        }
    }

    @Override
    public final void onRequestSuccess(int callbackToken, int statusCode, Header[] headers, String body) {
        RequestCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onRequestSuccess(callbackToken, statusCode,
                    headers, body);
        }
    }
}

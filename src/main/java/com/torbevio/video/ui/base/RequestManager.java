/*
 * Starts HTTP requests through HttpHelper and wraps the one callback given at construction in a
 * new WeakResponseHandler for each request, so every result comes back tagged with its request
 * code. Each non-null handle it gets back is recorded through a weak reference. finish can then
 * cancel whichever of those requests are still reachable.
 */
package com.torbevio.video.ui.base;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.torbevio.video.http.HttpHelper;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.http.RequestCallback;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 基本的请求管理器，此请求管理器不具备业务处理能力，
 请求结果交给回调处理
 */
public final class RequestManager {

    /**
     * Must not be null; the constructor throws NullPointerException before the context is stored.
     */
    private final RequestCallback callback;
    private Context mContext;

    /**
     * Holds WeakReference wrappers rather than handles, so tracking never keeps a handle alive; no
     * entry is ever removed, so cleared references stay in the set.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private LinkedHashSet trackedHandles = new LinkedHashSet();

    private void trackHandle(RequestHandle handle) {
        if (handle != null) {
            trackedHandles.add(new WeakReference<RequestHandle>(handle));
        }
    }

    /**
     从服务器上发出的请求
     @param requestCode
     请求的code
     @param url
     请求的url
     @param method
     请求方式 get 或者 post
     @param params
     请求的参数
     @return
     支持取消的请求
     */
    public final RequestHandle send(final int requestCode, final String url, final HttpMethod method, final RequestParams params) {
        RequestHandle handle = null;
        // A null method throws NullPointerException here; a constant other than GET or POST leaves
        // handle null, which is then returned untracked.
        switch (method) {
            case GET:
                handle =
                        HttpHelper.get(url, params, new WeakResponseHandler(callback, requestCode));
                break;
            case POST:
                handle =
                        HttpHelper.post(url, params, new WeakResponseHandler(callback, requestCode));
                break;
        }
        trackHandle(handle);
        return handle;
    }

    public final RequestHandle postJson(final int requestCode, final String url, final String json) {
        // Unlike send, this path passes the stored context on to HttpHelper.
        RequestHandle handle = HttpHelper.postJson(mContext, url, json, new WeakResponseHandler(callback, requestCode));
        trackHandle(handle);
        return handle;
    }

    public RequestManager(Context context, RequestCallback requestCallback) {
        callback = requestCallback;
        if (callback == null) {
            throw new NullPointerException("callback cannot be null");
        }
        this.mContext = context;
    }

    public final void finish() {
        for (Iterator it = trackedHandles.iterator(); it.hasNext(); ) {
            // A reference whose handle has already been collected yields null and is skipped.
            RequestHandle handle = ((WeakReference<RequestHandle>) it.next()).get();
            if (handle != null) {
                handle.cancel(true);
            }
        }
    }
}

/*
 * Runs HEAD requests on OkHttp's background threads and posts each result to the main looper.
 * loadHeaders records every call in a shared list, and both callbacks take the call out again
 * before posting, so the list holds only calls still in flight. release() cancels and forgets
 * those calls, under the same lock as the adds and removes, because OkHttp answers on its own
 * threads. getMimeType reads the Content-Type from a delivered header array.
 */
package com.ellelia.app.common.network.http;

import android.os.Handler;
import android.os.Looper;

import com.ellelia.app.callback.ErrorCallback;
import com.ellelia.app.callback.HeaderCallback;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads a URL's HTTP headers (a HEAD request) and hands them to the callbacks on the main thread;
 * release() cancels the requests still running.
 */
public class HeaderUtil {

    private final OkHttpClient httpClient;
    /**
     * Bound to the main looper, so both callbacks run on the UI thread whatever thread OkHttp
     * answers on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Call> calls = new ArrayList<>();

    @Inject
    public HeaderUtil(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public void loadHeaders(String url, HeaderCallback<Header[]> callback, ErrorCallback errorCallback) {
        Call call = httpClient.newCall(new Request.Builder().url(url).head().build());
        // Added before enqueue, so a call that finishes at once is already in the list when
        // remove() runs.
        synchronized (calls) {
            calls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                remove(call);
                mainHandler.post(() -> errorCallback.onError(e.getMessage(), android.util.Log.getStackTraceString(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                remove(call);
                // Copies every name/value pair in order, duplicates kept, into Apache headers; the
                // body is never read, and the response is closed once the copy is made.
                Header[] headers = new Header[response.headers().size()];
                for (int i = 0; i < headers.length; i++) {
                    headers[i] = new BasicHeader(response.headers().name(i), response.headers().value(i));
                }
                response.close();
                mainHandler.post(() -> callback.onSuccess(headers));
            }
        });
    }

    public void release() {
        synchronized (calls) {
            for (Call call : calls) {
                call.cancel();
            }
            calls.clear();
        }
    }

    private void remove(Call call) {
        synchronized (calls) {
            calls.remove(call);
        }
    }

    /**
     * The Content-Type without its parameters, or null without one.
     */
    public static String getMimeType(Header[] headers) {
        for (Header header : headers) {
            if ("Content-Type".equalsIgnoreCase(header.getName())) {
                // Keeps the part before the first semicolon, e.g. "text/html; charset=UTF-8" gives
                // "text/html"; the header name is matched ignoring case.
                return header.getValue().split(";")[0].trim();
            }
        }
        return null;
    }
}

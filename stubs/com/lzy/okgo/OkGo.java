/*
 * Stand-in for the OkGo download library, which no registry here serves: a GET of a URL with
 * okhttp on a background thread, saved by a FileCallback, whose methods run on the main thread.
 */
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps only the URL and tag, unlike OkGo, whose get returns a request builder that also takes
 * headers, parameters and cache settings, and which also calls the callback's onBefore and
 * onAfter.
 */
public class OkGo {

    private static final OkHttpClient client = new OkHttpClient();

    private final String url;
    private Object tag;

    private OkGo(String url) {
        this.url = url;
    }

    public static OkGo get(String url) {
        return new OkGo(url);
    }

    public OkGo tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void execute(final FileCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = new Request.Builder().url(url).tag(tag).build();
        } catch (RuntimeException e) {
            postError(main, callback, null, null, e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(main, callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final File file = callback.saveFile(response, main);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file, call, response);
                        }
                    });
                } catch (IOException e) {
                    postError(main, callback, call, response, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void postError(Handler main, final FileCallback callback, final Call call,
                                  final Response response, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
            }
        });
    }
}

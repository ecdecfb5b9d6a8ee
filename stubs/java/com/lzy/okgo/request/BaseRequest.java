// Stand-in for the OkGo HTTP library: sends a request asynchronously and answers on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {
    /**
     * A default OkHttp client keeps OkHttp's 10-second timeouts, where OkGo sets its own of 60
     * seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String method;
    private final HttpUrl.Builder url;
    private Object tag;

    BaseRequest(String method, String url) {
        this.method = method;
        this.url = HttpUrl.get(url).newBuilder();
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Answers are not cached, so the key is not used. */
    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        // Every parameter goes into the query string, POST included; OkGo sends a POST's params as
        // a form body.
        url.addQueryParameter(key, value);
        return (R) this;
    }

    public void execute(final StringCallback callback) {
        RequestBody body = "POST".equals(method) ? RequestBody.create(null, new byte[0]) : null;
        Request request = new Request.Builder().url(url.build()).method(method, body).tag(tag).build();
        final Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    final String s = response.body().string();
                    if (response.isSuccessful()) {
                        main.post(() -> callback.onSuccess(s, call, response));
                    } else {
                        main.post(() -> callback.onError(call, response, new IOException("HTTP " + response.code())));
                    }
                } catch (IOException e) {
                    main.post(() -> callback.onError(call, response, e));
                }
            }
        });
    }
}

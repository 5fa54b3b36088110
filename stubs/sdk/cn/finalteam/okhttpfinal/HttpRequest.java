// Stand-in for the okhttpfinal HTTP library (cn.finalteam.okhttpfinal), written on okhttp3.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/** Sends a form POST in the background and reports it on the main thread. */
public class HttpRequest {

    public static void post(String url, RequestParams params, final BaseHttpRequestCallback<String> callback) {
        callback.onStart();
        final String key = params.httpTaskKey;
        Request request = new Request.Builder().url(url).post(params.toFormBody()).build();
        Call call = OkHttpFinal.getInstance().getClient().newCall(request);
        HttpTaskHandler.getInstance().addTask(key, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(key, call, callback, null, 1003, "http exception");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (!response.isSuccessful()) {
                    deliver(key, call, callback, null, response.code(), response.message());
                } else if (body.isEmpty()) {
                    deliver(key, call, callback, null, 1001, "result empty");
                } else {
                    deliver(key, call, callback, body, 0, null);
                }
            }
        });
    }

    /** A body goes to onSuccess, else the error to onFailure; nothing if the key was removed. */
    private static void deliver(final String key, final Call call, final BaseHttpRequestCallback<String> callback,
                                final String body, final int errorCode, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!HttpTaskHandler.getInstance().finishTask(key, call)) return;
                if (body != null) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailure(errorCode, msg);
                }
                callback.onFinish();
            }
        });
    }
}

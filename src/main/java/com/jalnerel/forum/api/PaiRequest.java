/*
 * Fetches one page of hot posts with OkHttp off the main thread and parses it with Gson into
 * Pai_WeekorMonthHotEntity. onBefore runs on the caller's thread before the request is queued. The
 * outcome is then posted to the main looper: onSuccess or onError, followed by onAfter. The client
 * and Gson are shared by all instances, and the base URL is read again on each call, so changing
 * the property affects the next request.
 */
package com.jalnerel.forum.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.jalnerel.forum.callback.ResultCallback;
import com.jalnerel.forum.entity.pai.Pai_WeekorMonthHotEntity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

/**
 * Calls the forum API at the system property "forum.api" and parses the JSON answer.
 */
public class PaiRequest<T> {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // dateType: 0 today, 1 this week, 2 this month
    public void getWeekOrMonthHot(int page, int dateType, final ResultCallback callback) {
        final Request request = new Request.Builder().url(System.getProperty("forum.api", "http://localhost:8080/") + "pai/hot?page=" + page + "&type=" + dateType).build();
        callback.onBefore(request);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                // -1 marks that no HTTP answer arrived.
                deliver(callback, request, null, e, -1);
            }

            @Override
            public void onResponse(Response response) {
                // try-with-resources closes the body on every path, including the throw for a
                // non-2xx status.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an exception so that the catch below reports it
                        // with its status, such as 404.
                        throw new IOException("HTTP " + response.code());
                    }
                    deliver(callback, request, gson.fromJson(body.charStream(), Pai_WeekorMonthHotEntity.class), null, 0);
                } catch (Exception e) {
                    // This also catches Gson parse errors, which are then reported with the
                    // answer's own status.
                    deliver(callback, request, null, e, response.code());
                }
            }
        });
    }

    /**
     * e being null selects onSuccess; otherwise onError gets the request, the exception and the
     * code. onAfter runs after either one.
     */
    private void deliver(final ResultCallback callback, final Request request, final Object entity, final Exception e, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (e == null) {
                    callback.onSuccess(entity);
                } else {
                    callback.onError(request, e, code);
                }
                callback.onAfter();
            }
        });
    }
}

package com.jalnerel.forum.callback;

import com.squareup.okhttp.Request;

/**
 * Called on the main thread: onBefore, then onSuccess or onError, then onAfter.
 */
public abstract class ResultCallback {

    /**
     * Only onError must be overridden; the other steps do nothing by default.
     */
    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    // code: the HTTP status, or -1 when no answer came
    public abstract void onError(Request request, Exception e, int code);

    /**
     * entity may be null.
     */
    public void onSuccess(Object entity) {
    }
}

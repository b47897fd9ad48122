/*
 * An overlay that starts hidden and shows one state at a time: a centered spinner while loading,
 * or a centered message for empty or failed. Every state goes through show(), which picks the
 * spinner when text is null and the message otherwise, removes any earlier click listener and sets
 * whether touches are blocked. Because of that, setOnFailedClickListener must be called after
 * showFailed, or the next show clears it.
 */
package com.jalnerel.forum.wedgit;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows loading, empty or failed over the page it covers.
 */
public class LoadingView extends FrameLayout {

    private ProgressBar progressBar;
    private TextView textView;

    public LoadingView(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void showLoading() {
        showLoading(true);
    }

    // block: the page under it takes no touches meanwhile
    public void showLoading(boolean block) {
        show(null, block);
    }

    public void showEmpty(boolean block) {
        show("暂无内容", block);
    }

    public void showFailed(int code) {
        // Never blocks touches; for example, code 404 shows 加载失败(404)，点击重试.
        show("加载失败(" + code + ")，点击重试", false);
    }

    public void setOnFailedClickListener(OnClickListener listener) {
        textView.setOnClickListener(listener);
    }

    public void dismissLoadingView() {
        setVisibility(GONE);
    }

    public void setPaddingTop(int top) {
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    private void show(String text, boolean block) {
        progressBar.setVisibility(text == null ? VISIBLE : GONE);
        textView.setVisibility(text == null ? GONE : VISIBLE);
        textView.setText(text);
        // This clears the retry listener, so each state starts without one.
        textView.setOnClickListener(null);
        // When clickable, the overlay takes touches, so the page under it gets none.
        setClickable(block);
        setVisibility(VISIBLE);
    }
}

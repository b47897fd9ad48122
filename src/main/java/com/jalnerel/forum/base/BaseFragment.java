/*
 * Base for the app's fragments. onCreateView puts getLayoutId()'s layout into a new FrameLayout,
 * lays a LoadingView over it, binds ButterKnife fields against that root and only then calls
 * init(), so init can use the bound views, stateView and context. onDestroyView unbinds those
 * fields.
 */
package com.jalnerel.forum.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnerel.forum.wedgit.LoadingView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId() under a state view, binds the views and calls init().
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected LoadingView stateView;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    protected abstract void init();

    public abstract void onPrepare();

    public abstract void onReload();

    public abstract void onEmptyClick();

    public abstract void onErrorRetry();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        FrameLayout root = new FrameLayout(context);
        inflater.inflate(getLayoutId(), root);
        stateView = new LoadingView(context);
        // Added after the layout so it draws on top and is the root's second child.
        root.addView(stateView);
        unbinder = ButterKnife.bind(this, root);
        init();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

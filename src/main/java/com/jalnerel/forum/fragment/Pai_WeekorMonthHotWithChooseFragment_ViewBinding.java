/*
 * Binds the eight views of the hot-posts fragment from its inflated layout and releases them
 * again. The constructor looks up each id and assigns the matching field with a type check. unbind
 * nulls the same fields and may run only once.
 */
package com.jalnerel.forum.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnerel.forum.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class Pai_WeekorMonthHotWithChooseFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind tests it to detect a second call.
     */
    private Pai_WeekorMonthHotWithChooseFragment target;

    public Pai_WeekorMonthHotWithChooseFragment_ViewBinding(Pai_WeekorMonthHotWithChooseFragment target, View source) {
        this.target = target;

        // Throws when the id is missing or the view has another type; the quoted field name goes
        // into that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.rl_pai = Utils.findRequiredViewAsType(source, R.id.rl_pai, "field 'rl_pai'", RelativeLayout.class);
        target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
        target.sdvAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
        target.imvCamera = Utils.findRequiredViewAsType(source, R.id.imv_camera, "field 'imvCamera'", ImageView.class);
    }

    @Override
    public void unbind() {
        Pai_WeekorMonthHotWithChooseFragment target = this.target;
        // A second unbind fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        target.toolbar = null;
        target.swiperefreshlayout = null;
        target.recyclerView = null;
        target.tv_name = null;
        target.rl_pai = null;
        target.rlFinish = null;
        target.sdvAvatar = null;
        target.imvCamera = null;
    }
}

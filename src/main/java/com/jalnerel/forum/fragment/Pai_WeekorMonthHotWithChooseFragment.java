/*
 * Shows a two-column staggered grid of hot posts for one period (dateType 0, 1 or 2), fetched page
 * by page through PaiRequest, with the title letting the user switch period in a popup. init reads
 * the arguments, styles the toolbar for the home tab or for a standalone page, wires the clicks,
 * then requests page 1. Swipe refresh, both scroll callbacks, the popup and the retry buttons all
 * go through loadData, whose callback fills the adapter and sets its footer. The fields canLoad,
 * hasMore, pageIndex and lastPageSize are shared between the scroll listener and that callback.
 */
package com.jalnerel.forum.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnerel.forum.MainTabActivity;
import com.jalnerel.forum.MyApplication;
import com.jalnerel.forum.R;
import com.jalnerel.forum.api.PaiRequest;
import com.jalnerel.forum.activity.LoginActivity;
import com.jalnerel.forum.activity.Pai.PaiPublishActivity;
import com.jalnerel.forum.activity.Pai.adapter.PaiHotAdapter;
import com.jalnerel.forum.activity.Setting.ManagerAccountActivity;
import com.jalnerel.forum.base.BaseFragment;
import com.jalnerel.forum.callback.ResultCallback;
import com.jalnerel.forum.event.PaiItemChangedEvent;
import com.jalnerel.forum.event.pai.PaiRefreshEvent;
import com.jalnerel.forum.entity.pai.Pai_WeekorMonthHotEntity;
import com.jalnerel.forum.util.StaticUtil;
import com.jalnerel.forum.util.ImageLoadUtils;
import com.jalnerel.forum.util.PublishUtils;
import com.jalnerel.forum.util.DrawableTintUtils;
import com.jalnerel.forum.util.DensityUtils;
import com.jalnerel.forum.wedgit.SideMenuConfig;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;
import com.wangjing.dbhelper.utils.UserDataUtils;
import com.wangjing.utilslibrary.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class Pai_WeekorMonthHotWithChooseFragment extends BaseFragment {

    /**
     * Period labels indexed by dateType; setupViews and showChooseMenu both look the title up by
     * that index.
     */
    private static final String tabTitles[] = new String[]{"今日热门", "本周热门", "本月热门"};

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rl_pai)
    RelativeLayout rl_pai;
    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.sdv_avatar)
    SimpleDraweeView sdvAvatar;
    @BindView(R.id.imv_camera)
    ImageView imvCamera;

    //初始状态
    StaticUtil.Pai_WeekorMonthHotWithChooseFragment.TYPE tabType = StaticUtil.Pai_WeekorMonthHotWithChooseFragment.TYPE.HOME_TAB;
    /**
     * Sent with every request and compared in the callbacks to drop results for another period;
     * read from the arguments in setupViews and changed only by the popup.
     */
    private int dateType;   //日期类型 本日  本周 。。。。。
    /**
     * Next page to request, starting at 1; reset to 1 on refresh or period change, and stepped
     * back by one when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Guards against overlapping requests: cleared in onBefore and before each scroll-triggered
     * load, set again in onAfter.
     */
    private boolean canLoad = true;
    /**
     * True while the last page held at least one item; starts false, so no scroll load can happen
     * before page 1 arrives.
     */
    private boolean hasMore = false;
    /**
     * Size of the last page received, used by the scroll listener as the distance from the end at
     * which to fetch more; 0 until seeded.
     */
    private int lastPageSize;


    private PaiRequest<Pai_WeekorMonthHotEntity> hotRequest;
    private List<Pai_WeekorMonthHotEntity.DataEntity> dataList = new ArrayList<>();

    private StaggeredGridLayoutManager layoutManager;
    private PaiHotAdapter adapter;

    /**
     * Passed to PaiHotAdapter when it is built.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }

        }
    };

    /**
     * setupViews reads both keys back; a fragment built without arguments keeps dateType 0 and
     * tabType HOME_TAB.
     */
    public static Pai_WeekorMonthHotWithChooseFragment newInstance(int dateType, StaticUtil.Pai_WeekorMonthHotWithChooseFragment.TYPE tabType) {
        Pai_WeekorMonthHotWithChooseFragment f = new Pai_WeekorMonthHotWithChooseFragment();
        Bundle bdl = new Bundle();
        bdl.putSerializable("dateType", dateType);
        bdl.putSerializable("tabType", tabType);
        f.setArguments(bdl);
        return f;

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai__weekor_month_hot_with_choose;
    }

    @Override
    protected void init() {
        // Registered before anything else so bus events reach this fragment; balanced by the
        // unregister in onDestroy.
        MyApplication.getBus().register(this);
        // Must run before updateTabStyle, because it reads the tabType that the styling switches
        // on.
        setupViews();
        updateTabStyle();
        setListeners();
        // The loading view stays up until handleEntity dismisses it or onError shows the failure
        // view.
        stateView.showLoading(false);
        loadData(pageIndex, dateType);
    }

    /**
     * 根据状态切换展示的样式
     */
    private void updateTabStyle(){
        // Null when the arguments carry no tabType; the toolbar then keeps its layout defaults.
        if (tabType == null) {
            return;
        }
        switch (tabType){
            case HOME_TAB:
                //主页tab的工具栏
                rlFinish.setVisibility(View.GONE);
                // The avatar, which opens the side menu, is shown only while the side menu is
                // enabled.
                if (!SideMenuConfig.hidden) {
                    sdvAvatar.setVisibility(View.VISIBLE);
                }else {
                    sdvAvatar.setVisibility(View.GONE);
                }
                Drawable drawableSelf = DrawableTintUtils.tint(ContextCompat.getDrawable(context,R.mipmap.icon_pai_publish), ContextCompat.getColor(context, R.color.color_top_icon_tint));
                imvCamera.setImageDrawable(drawableSelf);

                tv_name.setTextColor(getResources().getColor(R.color.color_top_title));
                Drawable drawableBelow = DrawableTintUtils.tint(ContextCompat.getDrawable(context,R.mipmap.icon_arrow_below), getResources().getColor(R.color.color_top_title));
                // setCompoundDrawables draws nothing unless the drawable has bounds, so the arrow
                // gets its minimum size first.
                drawableBelow.setBounds(0, 0, drawableBelow.getMinimumWidth(), drawableBelow.getMinimumHeight());
                tv_name.setCompoundDrawables(null, null, drawableBelow, null); // 设置右侧图标

                break;
            // Standalone page: a back button is shown, the avatar is hidden, and fixed grey and
            // black replace the theme tint colors.
            case NEW_PAGE:
                //新页面Activity的工具栏
                rlFinish.setVisibility(View.VISIBLE);
                sdvAvatar.setVisibility(View.GONE);

                //相机图标
                Drawable drawable = DrawableTintUtils.tint(ContextCompat.getDrawable(context,R.mipmap.icon_pai_publish), Color.parseColor("#666666"));
                imvCamera.setImageDrawable(drawable);

                tv_name.setTextColor(Color.BLACK);
                Drawable drawable2 = DrawableTintUtils.tint(ContextCompat.getDrawable(context,R.mipmap.icon_arrow_below), Color.BLACK);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tv_name.setCompoundDrawables(null, null, drawable2, null); // 设置右侧图标

                break;

        }
    }

    public void setupViews() {
        if (getArguments() != null) {
            Bundle args = getArguments();
            dateType = (Integer) args.getSerializable("dateType");
            tabType = (StaticUtil.Pai_WeekorMonthHotWithChooseFragment.TYPE) args.getSerializable("tabType");
        }


        // A dateType outside 0 to 2 leaves the title text as laid out.
        switch (dateType) {
            case 0:
                tv_name.setText(tabTitles[0]);
                break;
            case 1:
                tv_name.setText(tabTitles[1]);
                break;
            case 2:
                tv_name.setText(tabTitles[2]);
                break;

        }

        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers the two periods not shown; for example, dateType 1 gives choices 0 and 2.
                switch (dateType) {
                    case 0:
                        showChooseMenu(tv_name, 1, 2);
                        break;
                    case 1:
                        showChooseMenu(tv_name, 0, 2);
                        break;
                    case 2:
                        showChooseMenu(tv_name, 0, 1);
                        break;
                }
            }
        });


        // Drops the toolbar's default start and end content insets so the custom bar spans its
        // full width.
        toolbar.setContentInsetsAbsolute(0, 0);


        hotRequest = new PaiRequest<>();


        //刷新
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and blocks scroll loads until onAfter; handleEntity
                // clears the old items when page 1 comes back.
                canLoad = false;
                pageIndex = 1;
                loadData(pageIndex, dateType);
            }
        });


        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());  //设置Item增加、移除动画
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // RecyclerView最后一个显示出来的item的position
            private int lastVisibleItem;
            private int dy;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                this.dy = dy;
                //dx>0表示手指向左滑动，dy>0表示手指向上滑动，反之dx,dy小于0。
                int[] lastPositions = layoutManager.findLastVisibleItemPositions(null);
                // Each of the two spans reports its own last visible position; the larger one is
                // the item nearest the end.
                lastVisibleItem = Math.max(lastPositions[0], lastPositions[1]);

                // lastPageSize为0时计算一次，取总数与10中的较小值
                if (lastPageSize == 0 && adapter.getItemCount() > 2) {
                    // For example, 6 items give 6 and 30 items give 10; handleEntity later
                    // overwrites it with each page's real size.
                    lastPageSize = adapter.getItemCount() < 10 ? adapter.getItemCount() : 10;
                }

                /**
                 * 最后可见项接近列表末尾、可以加载、还有更多数据且向上滑动时，加载下一页
                 * lastVisibleItem + 1：position从0开始，所以需要加1
                 */

                if (lastVisibleItem + 1 >= (adapter.getItemCount() - lastPageSize) && adapter.getItemCount() - lastVisibleItem <= 10 && canLoad && hasMore && dy > 0) {
                    // Example: 40 items, lastPageSize 20, last visible 25: 26 >= 20 holds but 40 -
                    // 25 = 15 > 10 fails, so nothing loads until item 30 shows.
                    LogUtils.d("onScrollStateChanged==》", "lastVisibleItem1=" + lastVisibleItem + ",totalCount=" + (adapter.getItemCount() - 1));
                    // Cleared here as well as in onBefore, so later scroll frames cannot ask for
                    // the same page again before the request starts.
                    canLoad = false;
                    pageIndex += 1;
                    loadData(pageIndex, dateType);
                }
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                /**
                 * newState == RecyclerView.SCROLL_STATE_IDLE:表示RecyclerView停止滑动
                 * dy>0：最后一次是向上滑动
                 * lastVisibleItem + 1 == totalCount:最后可见项就是最后一项，加载下一页
                 */
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && canLoad && hasMore && dy > 0) {
                    // Second trigger: scrolling has stopped on the very last item and the last
                    // delta seen by onScrolled was downward.
                    canLoad = false;
                    pageIndex += 1;
                    loadData(pageIndex, dateType);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // dataList is shared with the adapter; later changes go through adapter.clear and addData.
        adapter = new PaiHotAdapter(context, dataList,handler);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Choosing one of the two entries clears the grid, restarts at page 1 for that period and
     * relabels the title. dateType is set before loadData, so the callback's period check accepts
     * the new results and drops any request still in flight for the old period.
     */
    private void showChooseMenu(TextView v, final int firstType, final int secondType) {

        View popWindowView = LayoutInflater.from(context).inflate(R.layout.popwindow_hot_with_choose, null);
        final TextView tv_first = popWindowView.findViewById(R.id.tv_first);
        final TextView tv_second = popWindowView.findViewById(R.id.tv_second);

        tv_first.setText(tabTitles[firstType]);
        tv_second.setText(tabTitles[secondType]);

        final PopupWindow popupWindow = new PopupWindow(popWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // With a background set and the focusable flag true, a tap outside the popup or the back
        // key dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.showAsDropDown(v);


        tv_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.clear();
                pageIndex = 1;
                dateType = firstType;
                loadData(pageIndex, firstType);
                tv_name.setText(tabTitles[dateType]);
                popupWindow.dismiss();

            }
        });
        tv_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.clear();
                pageIndex = 1;
                dateType =secondType;
                loadData(pageIndex, secondType);
                tv_name.setText(tabTitles[dateType]);
                popupWindow.dismiss();
            }
        });

    }


    /**
     * page and dateType are captured as finals, so each callback checks itself against the values
     * it was sent with, not against the fields, which may have moved on.
     */
    private void loadData(final int page, final int dateType) {
        hotRequest.getWeekOrMonthHot(page, dateType, new ResultCallback() {
            @Override
            public void onSuccess(Object entity) {
                // A late result for a period no longer shown is dropped.
                if (dateType == Pai_WeekorMonthHotWithChooseFragment.this.dateType) {
                    handleEntity((Pai_WeekorMonthHotEntity) entity);
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Blocks scroll-triggered loads while this request is in flight.
                canLoad = false;
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                // A failed first page replaces the list with the error view and a retry. A failed
                // later page of the period shown only marks the footer with state 3.
                if (page == 1) {
                    stateView.showFailed(code);
                    stateView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            stateView.showLoading();
                            loadData(pageIndex, dateType);
                        }
                    });
                } else if (dateType == Pai_WeekorMonthHotWithChooseFragment.this.dateType) {
                    // The next scroll asks for the failed page again.
                    pageIndex = page - 1;
                    adapter.setFooterState(3);
                }

            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after success and failure alike: it reopens loading and stops the refresh
                // spinner.
                canLoad = true;

                try {
                    swiperefreshlayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // ret 0 is success: page 1 replaces the list, later pages append. Footer state 1 is
            // set while more may follow, 2 at the end, 3 on failure.
            public void handleEntity(Pai_WeekorMonthHotEntity entity) {
                super.onSuccess(entity);

                try {
                    stateView.dismissLoadingView();
                    if (entity.getRet() == 0) {
                        int result_size = entity.getData().size();
                        if (page == 1) {
                            adapter.clear();
                            if (result_size == 0) {
                                // Empty first page: the empty view is shown 50dp lower.
                                stateView.setPaddingTop(DensityUtils.dp2px(context, 50.0F));
                                stateView.showEmpty(false);
                            }
                        }
                        // Becomes the scroll listener's prefetch distance; 0 after an empty page.
                        lastPageSize = result_size;
                        if (result_size > 0) {
                            hasMore = true;
                            adapter.setFooterState(1);
                        } else {
                            hasMore = false;
                            adapter.setFooterState(2);
                        }
                        // Appends at the current item count, after the items already shown.
                        adapter.addData(entity.getData(), adapter.getItemCount());
                        // A page of 1 to 4 items marks the footer as ended while hasMore stays
                        // true, so a later scroll can still ask for another page.
                        if (result_size<5){
                            adapter.setFooterState(2);
                        }
                    } else {
                        // A non-zero ret marks the footer as failed; when pageIndex is 1, the
                        // error view with ret as its code also replaces the list.
                        adapter.setFooterState(3);
                        if (pageIndex == 1) {
                            stateView.showFailed(entity.getRet());
                            stateView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    stateView.showLoading();
                                    loadData(pageIndex, dateType);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });
    }


    private void setListeners() {
        // A tap opens the side menu; a long press opens account management.
        sdvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDrawer();
            }
        });

        sdvAvatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openAccountManager();
                return true;
            }
        });


        // Finishes the host, so context must be an Activity; this is shown only on the standalone
        // page.
        rlFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });

        rl_pai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ordinary tap goes through PublishUtils; context is cast to Activity.
                PublishUtils.openPublish((Activity) context);
            }
        });


        // Logged in: opens the publisher for text, without starting the photo picker; logged out:
        // opens login. Returning false leaves the long press unconsumed, so the tap handler can
        // also run on release.
        rl_pai.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (UserDataUtils.getInstance().isLogin()) {
                    Intent intent = new Intent(context, PaiPublishActivity.class);
                    intent.putExtra("long_click_publish_text", true);
                    intent.putExtra("need_start_photo_select_activity", false);
                    LogUtils.d("onLongClick_Pai", "longClick pai publish text...");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                return false;
            }
        });

    }

    /**
     * Does nothing when logged out.
     */
    private void openAccountManager() {
        if (UserDataUtils.getInstance().isLogin()) {
            Intent intent = new Intent(context, ManagerAccountActivity.class);
            context.startActivity(intent);
        }
    }

    private void openDrawer() {
        // getActivity is null after detach, and then nothing happens; otherwise the host is cast
        // to MainTabActivity.
        MainTabActivity mainTabActivity = (MainTabActivity) getActivity();
        if (mainTabActivity != null) {
            mainTabActivity.showSideMenu();
        }
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in init.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Bus callback on the main thread: updates the item at the event's position with its new
     * count.
     */
    public void onEventMainThread(PaiItemChangedEvent event) {
     adapter.updateItem(event.getPosition(), event.getCount());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the avatar on every resume, so a login or logout made elsewhere shows on return.
        refreshAvatar();
        if (adapter != null) {
            adapter.resume();
        }
    }

    @Override
    public void onEmptyClick() {

    }

    @Override
    public void onErrorRetry() {

    }
    /**
     * Bus callback: passes the event's id and state to the adapter; skipped while the adapter does
     * not exist yet.
     */
    public void onEvent(PaiRefreshEvent event) {
        if (adapter != null) {
            adapter.updateData(event.getId(), event.getState());
        }
    }

    private void refreshAvatar() {

        if (!SideMenuConfig.hidden) {
            if (UserDataUtils.getInstance().isLogin()) {
                if (sdvAvatar == null) {
                    LogUtils.d("ChatFragment_setIcon", "setIcon is null");
                } else {
                    LogUtils.d("ChatFragment_setIcon", "setIcon not null");
                    try {
                        ImageLoadUtils.loadImage(sdvAvatar, Uri.parse(UserDataUtils.getInstance().getAvatar() + ""));
                        sdvAvatar.setColorFilter(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    if (sdvAvatar != null) {
                        String url = "res://" + getActivity().getPackageName() + "/" + R.mipmap.icon_avatar_default;
                        ImageLoadUtils.loadImage(sdvAvatar, Uri.parse(url));
                        sdvAvatar.setColorFilter(ContextCompat.getColor(context, R.color.color_top_icon_tint));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


}

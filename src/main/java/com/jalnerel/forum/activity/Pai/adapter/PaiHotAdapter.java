/*
 * Feeds a RecyclerView with one row per hot post plus one trailing footer row, whose text follows
 * footerState. The list belongs to the caller and is changed in place by clear, addData,
 * updateItem and updateData. Each of these is followed by the matching notify call, so only the
 * changed rows rebind. The footer always sits at data.size(), so it moves down as items are
 * inserted before it.
 */
package com.jalnerel.forum.activity.Pai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnerel.forum.R;
import com.jalnerel.forum.entity.pai.Pai_WeekorMonthHotEntity;
import com.jalnerel.forum.util.ImageLoadUtils;

import java.util.List;

/**
 * Hot posts, and a footer row across both columns that tells the paging state.
 */
public class PaiHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    // By footer state: 0 none yet, 1 more, 2 no more, 3 failed.
    private static final String[] footerTexts = new String[]{"", "加载更多", "没有更多了", "加载失败"};

    private Context context;
    private List<Pai_WeekorMonthHotEntity.DataEntity> data;
    /**
     * Must stay within 0..3, because onBindViewHolder uses it as an index into footerTexts.
     */
    private int footerState;

    // The fragment's handler takes no messages from here.
    public PaiHotAdapter(Context context, List<Pai_WeekorMonthHotEntity.DataEntity> data, Handler handler) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still has one row; for example, 10 posts
        // give 11 rows.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 posts, positions 0 to 9 are items and position 10 is the footer.
        return position == data.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(context);
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 30, 0, 30);
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Full span puts the footer on a row of its own across every column, instead of in one
            // column.
            params.setFullSpan(true);
            footer.setLayoutParams(params);
            // The footer needs no view lookups, so it gets a bare anonymous holder;
            // onBindViewHolder tells it apart by its not being an ItemViewHolder.
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ItemViewHolder)) {
            ((TextView) holder.itemView).setText(footerTexts[footerState]);
            return;
        }
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        Pai_WeekorMonthHotEntity.DataEntity entity = data.get(position);
        ImageLoadUtils.loadImage(itemHolder.sdv_image, Uri.parse(entity.getImage()));
        itemHolder.tv_content.setText(entity.getContent());
        itemHolder.tv_like.setText("♥ " + entity.getLike_num());
        // An is_liked of 1 gives red; any other value gives gray.
        itemHolder.tv_like.setTextColor(entity.getIs_liked() == 1 ? Color.RED : Color.GRAY);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    // Inserts at position, or before the footer when position is past the items.
    public void addData(List<Pai_WeekorMonthHotEntity.DataEntity> list, int position) {
        // For example, with 10 items and position 99 the list goes in at 10, just before the
        // footer, and the footer then moves to 10 plus list.size().
        int start = Math.min(position, data.size());
        data.addAll(start, list);
        notifyItemRangeInserted(start, list.size());
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // data.size() is the footer's current position.
        notifyItemChanged(data.size());
    }

    public void updateItem(int position, int count) {
        // position must be an item index below data.size(); the new count replaces the old one.
        data.get(position).setLike_num(count);
        notifyItemChanged(position);
    }

    public void updateData(int id, int state) {
        // Every item is checked, so each copy of a post with a matching id changes and is rebound.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == id) {
                data.get(i).setIs_liked(state);
                notifyItemChanged(i);
            }
        }
    }

    public void resume() {
        notifyDataSetChanged();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView sdv_image;
        TextView tv_content;
        TextView tv_like;

        ItemViewHolder(View itemView) {
            super(itemView);
            sdv_image = itemView.findViewById(R.id.sdv_image);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_like = itemView.findViewById(R.id.tv_like);
        }
    }
}

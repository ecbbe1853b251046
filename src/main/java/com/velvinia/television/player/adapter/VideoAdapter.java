/*
 * Shows DataModel entries in item_video rows with a Glide-loaded image, title and description.
 */
package com.velvinia.television.player.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvinia.television.player.R;
import com.velvinia.television.player.model.DataModel;

public class VideoAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {
    public VideoAdapter() {
        super(R.layout.item_video);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DataModel item) {
        // ic_empty is shown while item.img loads.
        Glide.with(getContext())
                .load(item.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.title, item.title);
        helper.setText(R.id.des, item.des);
        // The view with id time receives the movieType text.
        helper.setText(R.id.time, item.movieType);
    }
}

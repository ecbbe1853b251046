/*
 * Lists VideoModel entries in item_video rows, each with its img loaded by Glide and its title set
 * as text.
 */
package com.velvinia.television.player.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvinia.television.player.R;
import com.velvinia.television.player.model.VideoModel;

import java.util.List;

public class MoreAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {
    public MoreAdapter(@Nullable List<VideoModel> data) {
        super(R.layout.item_video, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VideoModel item) {
        // ic_empty is shown in the image view while Glide loads item.img.
        Glide.with(getContext())
                .load(item.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) helper.findView(R.id.img));
        // The title text comes straight from the model's title field.
        helper.setText(R.id.title, item.title);
    }
}

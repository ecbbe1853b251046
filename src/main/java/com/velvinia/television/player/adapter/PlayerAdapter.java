/*
 * Lists MediaModel files in item_player rows with a thumbnail, a play mark, and name, size,
 * duration and modified-time texts. Items with flag 1 show a fixed audio icon instead of a Glide
 * thumbnail of their path.
 */
package com.velvinia.television.player.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvinia.television.player.R;
import com.velvinia.television.player.model.MediaModel;
import com.velvinia.television.player.util.FileUtils;

public class PlayerAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    public PlayerAdapter() {
        super(R.layout.item_player);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MediaModel item) {

        // Every flag except 1 loads its path through Glide, with ic_empty shown until the image
        // arrives.
        if (item.getFlag() != 1) {
            Glide.with(getContext())
                    .load(item.getPath())
                    .placeholder(R.mipmap.ic_empty)
                    .into((ImageView) helper.findView(R.id.iv));
        } else {
            helper.setImageResource(R.id.iv, R.mipmap.audio_icon );
        }
        if (item.getFlag() == 0) {
            // setGone(true) removes the play mark for flag 0 items. Any other flag shows it.
            helper.setGone(R.id.ivPlay, true);
        } else {
            helper.setGone(R.id.ivPlay, false);
        }
        helper.setText(R.id.title, item.getName());
        helper.setText(R.id.size, item.getSize());
        helper.setText(R.id.duration, item.getDuration());
        // The modified time is computed by FileUtils.getModifiedTime from the item's path each
        // time the row is bound.
        helper.setText(R.id.time, FileUtils.getModifiedTime( item.getPath() ));
    }



}

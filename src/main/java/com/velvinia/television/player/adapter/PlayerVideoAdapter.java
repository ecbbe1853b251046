/*
 * Binds MediaModel entries to item_player_video rows with a thumbnail, a play mark and the name,
 * using the same flag rules as the other player lists.
 */
package com.velvinia.television.player.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvinia.television.player.R;
import com.velvinia.television.player.model.MediaModel;

public class PlayerVideoAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    public PlayerVideoAdapter() {
        super(R.layout.item_player_video);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MediaModel item) {
        // Anything but flag 1 gets a Glide-loaded thumbnail of its path, while flag 1 gets the
        // audio_icon resource.
        if (item.getFlag() != 1) {
            Glide.with(getContext())
                    .load(item.getPath())
                    .placeholder(R.mipmap.ic_empty)
                    .into((ImageView) helper.findView(R.id.iv));
        } else {
            helper.setImageResource(R.id.iv, R.mipmap.audio_icon );
        }
        // Only flag 0 hides the play mark.
        if (item.getFlag() == 0) {
            helper.setGone(R.id.ivPlay, true);
        } else {
            helper.setGone(R.id.ivPlay, false);
        }
        helper.setText(R.id.title, item.getName());
    }
}

/*
 * Binds a list of drawable resource ids, given to the constructor, to the image of each
 * item_sticker cell.
 */
package com.velvinia.television.player.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvinia.television.player.R;

import java.util.List;

public class StickerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public StickerAdapter(@Nullable List<Integer> data) {
        super(R.layout.item_sticker, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Integer item) {
        // Each item is a resource id, so it is set directly as the image.
        helper.setImageResource(R.id.iv_item, item);
    }
}

/*
 * Binds a list of drawable resource ids, given to the constructor, to the image of each item_fun
 * row.
 */
package com.velvinia.television.player.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvinia.television.player.R;

import java.util.List;

public class FunAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public FunAdapter(@Nullable List<Integer> data) {
        super(R.layout.item_fun, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Integer item) {
        // The item is a resource id, so it goes straight to setImageResource.
        helper.setImageResource(R.id.img, item);
    }
}

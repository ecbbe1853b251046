/*
 * Binds brand names to item_brand tiles whose background colour is fixed for each adapter. The
 * public constructor uses the default colour, and subclasses pass their own.
 */
package com.velvinia.television.player.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvinia.television.player.R;

/**
 * Air-conditioner brands: each item is a brand name, shown on a coloured tile.
 */
public class ChooseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final int tileColor;

    public ChooseAdapter() {
        this(Color.parseColor("#1E88E5"));
    }

    /**
     * Protected so that subclasses such as ChooseAdapter2 can choose the tile colour; every tile
     * of one adapter shares it.
     */
    protected ChooseAdapter(int tileColor) {
        super(R.layout.item_brand);
        this.tileColor = tileColor;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item, item).setBackgroundColor(R.id.tv_item, tileColor);
    }
}

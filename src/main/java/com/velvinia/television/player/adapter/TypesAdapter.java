/*
 * Shows DataModel entries in item_types rows: a Glide-loaded poster plus title, description,
 * actors, directors and rating texts.
 */
package com.velvinia.television.player.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvinia.television.player.R;
import com.velvinia.television.player.model.DataModel;

public class TypesAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {
    public TypesAdapter() {
        super(R.layout.item_types);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DataModel item) {
        // ic_empty stays in place until the poster at item.img has loaded.
        Glide.with(getContext())
                .load(item.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.title, item.title);
        // Two leading spaces indent the start of the description text.
        helper.setText(R.id.des, "  " + item.des);
        helper.setText(R.id.actor, item.actors);
        helper.setText(R.id.director, item.directors);
        helper.setText(R.id.score, item.rating);
    }
}

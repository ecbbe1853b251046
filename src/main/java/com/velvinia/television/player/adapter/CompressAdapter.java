/*
 * Lists BtnModel choices, such as BtnModel.check, as check rows labelled by their name, while the
 * base adapter tracks which row is checked.
 */
package com.velvinia.television.player.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvinia.television.player.R;
import com.velvinia.television.player.model.BtnModel;

import java.util.List;

/** A row of compression levels; the checked one is highlighted. */
public class CompressAdapter extends BaseCheckPositionAdapter<BtnModel, BaseViewHolder> {

    public CompressAdapter(List<BtnModel> data) {
        super(R.layout.item_check, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BtnModel item) {
        // Only the name is displayed; the checked state comes from the item's position in the
        // list, not from the model.
        bindCheckRow(helper, item, item.name);
    }
}

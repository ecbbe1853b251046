/*
 * Shows a list of title strings as check rows, relying on BaseCheckPositionAdapter to track and
 * highlight the checked position.
 */
package com.velvinia.television.player.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvinia.television.player.R;

import java.util.List;

/** A row of titles (tabs); the checked one is highlighted. */
public class CheckAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {

    public CheckAdapter(List<String> data) {
        super(R.layout.item_check, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // The string is both the item and its label; with duplicate titles, the position lookup in
        // bindCheckRow matches the first copy.
        bindCheckRow(helper, item, item);
    }
}

/*
 * Binds each option string of a guess question to one item_guess row, and keeps no selection state
 * of its own.
 */
package com.velvinia.television.player.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvinia.television.player.R;

/** The options of a guess question, one row each. */
public class GuessAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GuessAdapter() {
        super(R.layout.item_guess);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // Only the text is set, so rows look the same whichever option is right.
        helper.setText(R.id.tv_item, item);
    }
}

package com.velvinia.television.player.adapter;

import android.widget.TextView;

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
        TextView tv = helper.getView(R.id.tv_check);
        tv.setText(item);
        boolean checked = getItemPosition(item) == baseCheckPosition;
        tv.setTextColor(checked ? 0xFFFFFFFF : 0xFF333333);
        tv.setBackgroundColor(checked ? 0xFF3F7FE0 : 0xFFE8E8E8);
    }
}

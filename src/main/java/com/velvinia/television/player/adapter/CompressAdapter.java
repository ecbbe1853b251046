package com.velvinia.television.player.adapter;

import android.widget.TextView;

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
        TextView tv = helper.getView(R.id.tv_check);
        tv.setText(item.name);
        boolean checked = getItemPosition(item) == baseCheckPosition;
        tv.setTextColor(checked ? 0xFFFFFFFF : 0xFF333333);
        tv.setBackgroundColor(checked ? 0xFF3F7FE0 : 0xFFE8E8E8);
    }
}

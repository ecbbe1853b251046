package com.velvinia.television.player.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvinia.television.player.R;

import java.util.List;

/** A list adapter with one checked row, at baseCheckPosition. */
public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    protected int baseCheckPosition;

    public BaseCheckPositionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /** Checks the row at position; returns false when it was checked already. */
    public boolean updateCheckPosition(int position) {
        if (position == baseCheckPosition) return false;
        int old = baseCheckPosition;
        baseCheckPosition = position;
        if (old >= 0) notifyItemChanged(old);
        if (position >= 0) notifyItemChanged(position);
        return true;
    }

    /** Binds a row of item_check with the given text; the checked one is highlighted. */
    protected void bindCheckRow(BaseViewHolder helper, T item, CharSequence text) {
        TextView tv = helper.getView(R.id.tv_check);
        tv.setText(text);
        boolean checked = getItemPosition(item) == baseCheckPosition;
        tv.setTextColor(checked ? 0xFFFFFFFF : 0xFF333333);
        tv.setBackgroundColor(checked ? 0xFF3F7FE0 : 0xFFE8E8E8);
    }

    @Nullable
    public T checkData() {
        return getItemOrNull(baseCheckPosition);
    }
}

package com.velvinia.television.player.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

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

    @Nullable
    public T checkData() {
        return getItemOrNull(baseCheckPosition);
    }
}

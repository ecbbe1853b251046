/*
 * Shows media items as thumbnails with check boxes and keeps the chosen ones in checkModels,
 * capped at maxCheckSize. The adapter receives its own item taps. Each tap updates checkModels and
 * refreshes the rows it touched, so convert redraws their check boxes. The result goes to the
 * optional Listener as a new count or as a prompt that the limit is reached.
 */
package com.velvinia.television.player.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvinia.television.player.R;
import com.velvinia.television.player.model.MediaModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体选择适配器，最多可选择 maxCheckSize 项；maxCheckSize 为 1 时为单选模式
 */
public class PickerMediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {
    /**
     * Upper bound on chosen items. A value of 1 also switches taps into single-choice replace
     * mode.
     */
    private final int maxCheckSize;
    /**
     * Chosen items in the order they were picked. convert reads this list to set each check box.
     */
    private final ArrayList<MediaModel> checkModels = new ArrayList<>();
    /**
     * Can stay null; every call through it is null-checked.
     */
    private Listener mListener;

    public PickerMediaAdapter(@Nullable List<MediaModel> data, int size) {
        super(R.layout.item_picker_media, data);
        // Makes this adapter the handler for its own item taps.
        setOnItemClickListener(this);
        this.maxCheckSize = size;
    }
    public PickerMediaAdapter(@Nullable List<MediaModel> data, int size, ArrayList<MediaModel> mDatas) {
        super(R.layout.item_picker_media, data);
        setOnItemClickListener(this);
        this.maxCheckSize = size;
        // Copies the given items into this adapter's own list, so earlier choices show as checked
        // from the first bind.
        this.checkModels.clear();
        this.checkModels.addAll(mDatas);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MediaModel item) {
        QMUIRadiusImageView2 qiv2 = helper.getView(R.id.qiv2_item);

        // Rows with flag 1 get the fixed audio icon, kept whole inside the frame. All other rows
        // load their path with Glide, cropped to fill.
        if (item.getFlag() == 1) {
            qiv2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            qiv2.setImageResource(R.drawable.icon_audio);
        } else {
            qiv2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext())
                    .load(item.getPath())
                    .into(qiv2);
        }

        CheckBox cb = helper.getView(R.id.cb_item);
        cb.clearFocus();
        // The checked state is set again on every bind from checkModels, so a recycled row does
        // not keep the previous item's tick.
        cb.setChecked(checkModels.contains(item));

        TextView tv = helper.getView(R.id.tv_item);
        // The duration label is hidden for flag 0 and shows getDuration() for any other flag.
        if (item.getFlag() == 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText( item.getDuration() );
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Branches are tried in order: deselect, single-choice replace, limit reached, add. For
        // example, with maxCheckSize 3 and three items chosen, tapping a chosen item removes it
        // and reports 2, while tapping a new item only calls maxPickerPrompt.
        MediaModel item = getItem(position);
        //同在，则删除
        if (checkModels.contains(item)) {
            checkModels.remove(item);
            notifyItemChanged(position);
            if (mListener != null)
                mListener.itemChange(checkModels.size());
        // 如果maxCheckSize为1，则为单选模式，默认直接选择最新的为选择项
        } else if (maxCheckSize == 1 && checkModels.size() == maxCheckSize) {
            // The old row is found before clearing and refreshed after it, so it redraws
            // unchecked. For example, with A chosen, tapping B leaves only B and reports 1.
            int oldPosition = getItemPosition(checkModels.get(0));
            checkModels.clear();
            notifyItemChanged(oldPosition);
            checkModels.add(item);
            notifyItemChanged(position);
            if (mListener != null)
                mListener.itemChange(checkModels.size());
        // 已达到上限
        } else if (checkModels.size() == maxCheckSize) {
            // The selection is left unchanged. With a maxCheckSize of 0, every tap on a new item
            // ends here.
            if (mListener != null)
                mListener.maxPickerPrompt();
        } else {
            checkModels.add(item);
            notifyItemChanged(position);
            if (mListener != null)
                mListener.itemChange(checkModels.size());
        }
    }



    // 获取已选数据
    public ArrayList<MediaModel> getCheckModels() {
        // Returns the live list, not a copy, so changes a caller makes alter which rows show as
        // checked after their next bind.
        return checkModels;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * itemChange receives the count after each add or remove. maxPickerPrompt fires when a new
     * item is tapped at the limit.
     */
    public interface Listener {
        void itemChange(int count);

        void maxPickerPrompt();
    }
}

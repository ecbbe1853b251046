/*
 * Shows a row of color swatches and marks the chosen one by drawing it larger. The choice is
 * stored as a color value, not a position. updateCheck moves the choice and refreshes the old and
 * new rows, and getCheck gives the chosen color to callers.
 */
package com.velvinia.television.player.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvinia.television.player.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class FrameColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
	/**
	 * Holds the chosen color value, which convert compares against each item. Black is chosen
	 * until updateCheck runs.
	 */
	private int check = Color.BLACK;
	
	public FrameColorAdapter(@Nullable List<Integer> data) {
		super(R.layout.item_frame_color, data);
	}
	
	@Override
	protected void convert(@NonNull BaseViewHolder helper, Integer item) {
		View view = helper.getView(R.id.v_item);
		view.setBackgroundColor(item);
		
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		// The comparison unboxes the Integer, so it compares color values: the chosen swatch is
		// 28dp square and every other swatch is 24dp.
		params.width = params.height = QMUIDisplayHelper.dp2px(getContext(), check == item ? 28 : 24);
		view.setLayoutParams(params);
	}
	
	public void updateCheck(int position) {
		// The old row has to be found before check is overwritten; otherwise both refreshes would
		// redraw the new row.
		int oldPosition = getItemPosition(check);
		check = getItem(position);
		notifyItemChanged(oldPosition);
		notifyItemChanged(position);
	}
	
	public int getCheck() {
		return check;
	}
}

/*
 * Shows the fixed watermark list from ThisUtils.getWatermarks() as images, one item_watermark cell
 * per entry. Callers pass no data.
 */
package com.velvinia.television.player.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvinia.television.player.R;
import com.velvinia.television.player.util.ThisUtils;

public class WatermarkAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
	
	public WatermarkAdapter() {
		// Items are drawable resource ids from ThisUtils.getWatermarks(), bound straight to the
		// image.
		super(R.layout.item_watermark, ThisUtils.getWatermarks());
	}
	
	@Override
	protected void convert(@NonNull BaseViewHolder helper, Integer item) {
		// Binding only sets the image; this adapter keeps no selection state.
		helper.setImageResource(R.id.iv_item, item);
	}
	
}

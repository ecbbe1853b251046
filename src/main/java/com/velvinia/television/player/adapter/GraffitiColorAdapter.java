/*
 * Shows the colors from ThisUtils.getColor() as tinted swatches and draws an extra mark on the row
 * at baseCheckPosition.
 */
package com.velvinia.television.player.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvinia.television.player.R;
import com.velvinia.television.player.util.ThisUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class GraffitiColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {
	
	public GraffitiColorAdapter() {
		super(R.layout.item_graffiti_color, ThisUtils.getColor());
		// The second entry starts as the marked one.
		baseCheckPosition = 1;
	}
	
	@Override
	protected void convert(@NonNull BaseViewHolder helper, Integer item) {
		// The mark is visible only when this item's index equals baseCheckPosition.
		helper.setVisible(R.id.riv_item1, getItemPosition(item) == baseCheckPosition);
		
		QMUIRadiusImageView imageView = helper.getView(R.id.riv_item2);
		// The swatch gets its color by tinting the image with the item value.
		imageView.setColorFilter(item);
	}
	
}

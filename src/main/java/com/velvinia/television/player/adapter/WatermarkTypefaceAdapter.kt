/*
 * Lists TypefaceModel entries, drawing each title in its own typeface and flagging as selected the
 * entry at baseCheckPosition, which starts at the first entry.
 */
package com.velvinia.television.player.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvinia.television.player.R
import com.zero.magicshow.stickers.TypefaceModel

class WatermarkTypefaceAdapter :BaseCheckPositionAdapter<TypefaceModel, BaseViewHolder>(R.layout.item_watermark_typeface){

    init {
        baseCheckPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: TypefaceModel) {
        val view = holder.getView<TextView>(potplayer.film.quwei.R.id.tv_item)

        // The mark is recomputed on every bind from the stored position, so only the matching
        // entry ends up selected.
        view.isSelected = baseCheckPosition == getItemPosition(item)
        view.typeface = item.typeface
        view.text = item.title
    }
}

/*
 * Lists color ints, painting each swatch with its color and showing the bg view only on the entry
 * whose position equals baseCheckPosition.
 */
package com.velvinia.television.player.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvinia.television.player.R

class WatermarkColorAdapter :BaseCheckPositionAdapter<Int, BaseViewHolder>(R.layout.item_watermark_color){

    init {
        // The first color starts out marked.
        baseCheckPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        val bg = holder.getView<ImageView>(R.id.bg)
        val check = holder.getView<ImageView>(R.id.check)
        check.setBackgroundColor(item)
        if (baseCheckPosition == getItemPosition(item)) {
            bg.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps each item the same size whether or not it is
            // marked.
            bg.visibility = View.INVISIBLE
        }
    }
}

/*
 * Shows a list of image strings, loading each into the photo_view ImageView of item_img_preview
 * through Glide, using the adapter's context.
 */
package com.velvinia.television.player.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvinia.television.player.R

/**
 * 图片预览适配器: ImgPreviewAdapter
 */
class ImgPreviewAdapter: BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img_preview){
    override fun convert(holder: BaseViewHolder, item:String){
        Glide.with(context).load(item).into(holder.getView<ImageView>(R.id.photo_view))
    }
}

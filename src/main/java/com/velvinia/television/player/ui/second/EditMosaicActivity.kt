/*
 * Lets the user paint a mosaic over a picture, then save the result or hand it back. The picture
 * comes from one of two places. If the "Picture" extra is set, Glide loads it into
 * ThisUtils.pictureBitmap. Otherwise the page uses a bitmap already held in
 * ThisUtils.pictureBitmap, and mJustMosaic records which case applies. showPicture sizes the
 * mosaic view to fit that bitmap inside fl_picture. The complete button calls showVideoAd, and
 * adCloseCallBack either writes a PNG through ImageUtils or puts the edited bitmap back into
 * ThisUtils.pictureBitmap.
 */
package com.velvinia.television.player.ui.second

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.SeekBar

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.velvinia.television.player.R
import com.velvinia.television.player.ad.AdActivity
import com.velvinia.television.player.util.ImageUtils
import com.velvinia.television.player.util.ThisUtils

import kotlinx.android.synthetic.main.activity_edit_mosaic.*

import org.jetbrains.anko.startActivity

/**
 * 编辑图片去水印界面
 */
class EditMosaicActivity : AdActivity() {

    companion object {
        /**
         * 去水印界面
         *
         * @param context Context? 上下文
         * @param picture String 图片地址，如果为空则从ThisUtils.pictureBitmap加载图片，如果也为空则关闭当前页面
         */
        fun show(context: Context?, picture: String) {
            // The extra key "Picture" must match the key that loadPicture reads.
            context?.startActivity<EditMosaicActivity>("Picture" to picture)
        }
    }

    /**
     * Set by loadPicture, and true only when the extra is non-null and non-empty.
     */
    private var mJustMosaic: Boolean = false //通过图片地址打开，完成后保存到相册
    /**
     * Registered only when a picture path was given; its callback finishes the page on RESULT_OK.
     */
    private var mSaveTurn: ActivityResultLauncher<Intent>? = null

    override fun getContentViewId(): Int = R.layout.activity_edit_mosaic

    override fun init() {
        topBar.setTitle("图片去水印")
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        topBar.addRightImageButton(R.mipmap.ic_complete, R.id.top_bar_right_image).setOnClickListener {
            showVideoAd()
        }
        // Must run before the check below, because it sets mJustMosaic. When a path is given,
        // showPicture runs later from Glide's ready callback instead of here.
        loadPicture()
        if (!mJustMosaic) {
            // 没有指定图片
            if (ThisUtils.pictureBitmap == null) {
                finish()
                return
            }
            // 显示图片
            showPicture()
        }
        sb_size.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The label is offset by 10, so the smallest size is 10; for example, progress 40
                // shows 50.
                tv_size.text = (progress + 10).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // The size is applied only when the drag ends, using the same +10 offset so the brush
            // matches the label.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                //调整马赛克大小
                mosaic.setMosaicSize((sb_size.progress + 10).toFloat())
            }

        })
        qib_undo.setOnClickListener {
            //撤销
            mosaic.undo()
        }
        qib_clear.setOnClickListener {
            //恢复图片
            mosaic.clear()
        }
    }

    /**
     * 加载指定的图片
     */
    private fun loadPicture() {
        val picture = intent.getStringExtra("Picture")
        mJustMosaic = !picture.isNullOrEmpty()
        if (mJustMosaic) {
            mSaveTurn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    //返回
                    finish()
                }
            }
            // 开始加载图片
            showLoadingC("")
            Glide.with(this)
                .asBitmap()
                .load(picture)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        hideLoading()
                        ThisUtils.pictureBitmap = resource
                        showPicture()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        hideLoading()
                        // On failure the page stays open with no picture, and an earlier screen's
                        // shared bitmap is dropped so that completing saves nothing.
                        ThisUtils.pictureBitmap = null
                        showNormalTip(topBar, "图片错误")
                    }
                })
        }
    }

    /**
     * 显示图片
     */
    private fun showPicture() {
        // Posting waits until fl_picture has been laid out, so its width and height are not zero.
        fl_picture.post {
            val layoutParams = mosaic.layoutParams
            // For a 2000x1000 bitmap, the rate is 2.0. In a 1000x1500 frame (ratio about 0.67),
            // the width fills, giving a 1000x500 view; otherwise the height fills.
            val rate = ThisUtils.pictureBitmap!!.width.toFloat() / ThisUtils.pictureBitmap!!.height
            if (rate > fl_picture.width.toFloat() / fl_picture.height) {
                layoutParams.width = fl_picture.width
                layoutParams.height = (fl_picture.width / rate).toInt()
            } else {
                layoutParams.width = (rate * fl_picture.height).toInt()
                layoutParams.height = fl_picture.height
            }
            mosaic.layoutParams = layoutParams
            mosaic.setImageBitmap(ThisUtils.pictureBitmap)
        }
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posted to the view's queue, so the save or finish runs on the UI thread after the
        // callback returns.
        topBar.post {
            if (mJustMosaic) {
                // isMosaic false means nothing was painted, so the unedited picture is saved.
                if (mosaic.isMosaic) {
                    ThisUtils.saveBitmap = mosaic.imageBitmap
                } else {
                    ThisUtils.saveBitmap = ThisUtils.pictureBitmap
                }
                // Writes a PNG of the chosen bitmap, and the page stays open afterwards.
                ImageUtils.saveBitmapPNG(this@EditMosaicActivity, ThisUtils.saveBitmap)
            } else {
                // When the bitmap was taken from ThisUtils, the edited image replaces it. Without
                // edits, the page finishes with no result set.
                if (mosaic.isMosaic) {
                    //保存处理后的图片，并返回
                    ThisUtils.pictureBitmap = mosaic.imageBitmap
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    //未处理图片，直接返回
                    finish()
                }
            }
        }
    }
}

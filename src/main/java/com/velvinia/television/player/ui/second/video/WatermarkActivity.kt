/*
 * Lets the user place text and image stickers over a video preview and burns them into a copy of
 * the video. init wires up the sticker view, the typeface list, the colour grid and the image
 * grid. The typeface, colour and opacity controls set the style of new text stickers and also
 * restyle the selected one through refreshTextSticker. loadVideoSize fits the sticker view to the
 * video's aspect ratio so the overlay lines up with the frame. doExport renders the stickers to a
 * bitmap, scales it to the video's pixel size, saves it as a PNG and runs an FFmpeg overlay, then
 * reports through doVideoFail or doVideoSuccess.
 */
package com.velvinia.television.player.ui.second.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.View
import android.widget.SeekBar
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.velvinia.television.player.App
import com.velvinia.television.player.R
import com.velvinia.television.player.adapter.WatermarkAdapter
import com.velvinia.television.player.adapter.WatermarkColorAdapter
import com.velvinia.television.player.adapter.WatermarkTypefaceAdapter
import com.velvinia.television.player.space.GridSpaceItemDecoration
import com.velvinia.television.player.util.FileUtils
import com.velvinia.television.player.util.ImageUtils
import com.zero.magicshow.stickers.StickerUtils
import com.zero.magicshow.stickers.TextSticker
import com.zero.magicshow.stickers.TxtInputDialog
import com.zero.magicshow.stickers.TypefaceModel
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.velvinia.television.player.model.PickerMediaParameter
import com.velvinia.television.player.view.PickerMediaContract
import com.velvinia.television.player.util.MediaUtils

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_fun_watermark.*

import org.jetbrains.anko.startActivity

import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke

class WatermarkActivity : BaseFunctionActivity() {

    /**
     * Image watermark grid; position 0 is the add-from-gallery entry and every other item is a
     * drawable resource id.
     */
    private lateinit var mWatermarkAdapter: WatermarkAdapter
    /**
     * Its checked item supplies the typeface for new text stickers and for restyling the selected
     * one.
     */
    lateinit var mTypefaceAdapter: WatermarkTypefaceAdapter
    /**
     * Its checked item is read as a colour Int, so every entry must be an Int.
     */
    lateinit var mColorAdapter: WatermarkColorAdapter

    override fun getContentViewId() = R.layout.activity_fun_watermark

    /**
     * initSticker can run before the adapters exist because its listeners only touch the lateinit
     * adapters later, when the user acts.
     */
    override fun init() {
        super.init()
        topBar.setTitle("视频文字水印")
        showSecondPageAd_TwoBanner(findViewById(R.id.bannerView), findViewById(R.id.bannerView2))
        initSticker()
        initTypeface()
        initColor()
        initWatermark()
    }

    override fun loadVideoSize() {
        //装饰图片大小
        val layoutParams = sticker_view.layoutParams
        // Example: a 1920x1080 video in a 1000x1000 view gives videoRatio 1.78 > viewRatio 1.0, so
        // the view becomes 1000 wide and 562 high (letterboxed); a taller video takes the else
        // branch and keeps the full height.
        val videoRatio = video_player.videoWidth * 1f / video_player.videoHeight
        val viewRatio = sticker_view.width.toFloat() / sticker_view.height
        if (videoRatio > viewRatio) {
            //全屏width，向下适配height
            layoutParams.width = sticker_view.width
            layoutParams.height = (sticker_view.width / videoRatio).toInt()
        } else {
            //全屏height，向下适配width
            layoutParams.width = (sticker_view.height * videoRatio).toInt()
            layoutParams.height = sticker_view.height
        }
        sticker_view.layoutParams = layoutParams
    }

    private fun initSticker() {
        // When a text sticker is selected, the controls are synced to its style so the next
        // refresh does not overwrite it with stale choices.
        sticker_view.setOnCheckStickerListener {
            if (it is TextSticker) {
                mTypefaceAdapter.updateCheckPosition(mTypefaceAdapter.getItemPosition(it.typeface))
                mColorAdapter.updateCheckPosition(mColorAdapter.getItemPosition((it.textColor)))
                // Opacity is stored as seek-bar progress plus 55; this subtracts the same offset,
                // so alpha 155 shows as progress 100.
                sb_opacity.progress = it.alpha - 55
            }
        }
        // Switches the bottom panel between the text style controls and the image watermark grid.
        rg_watermark.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_watermark_text -> {
                    //文字水印
                    ll_watermark.setBackgroundColor(Color.TRANSPARENT)
                    cl_watermark_text.visibility = View.VISIBLE
                    recycler_watermark.visibility = View.GONE
                }
                R.id.rb_watermark_icon -> {
                    //图片水印
                    ll_watermark.setBackgroundColor(Color.TRANSPARENT)
                    cl_watermark_text.visibility = View.GONE
                    recycler_watermark.visibility = View.VISIBLE
                }
            }
        }
        sb_opacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // Opacity is applied only when the thumb is released, not on every progress tick.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                refreshTextSticker()
            }

        })

        qib_add_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                TxtInputDialog(mContext).setClickListener(object :
                    TxtInputDialog.ClickListener() {
                    override fun onSureClick(dialog: TxtInputDialog) {
                        val content = dialog.getContent()
                        // Empty input keeps the parent handler from running and shows a toast
                        // instead, so no blank sticker is added.
                        if (!content.isNullOrEmpty()) {
                            super.onSureClick(dialog)
                            // New stickers take the currently checked colour and typeface and the
                            // same progress + 55 alpha mapping used elsewhere.
                            StickerUtils.addTextSticker(
                                sticker_view,
                                content,
                                mColorAdapter.checkData() as Int,
                                mTypefaceAdapter.checkData() as TypefaceModel,
                                sb_opacity.progress + 55
                            )
                        } else {
                            Toast.makeText(this@WatermarkActivity, "请输入文字！", Toast.LENGTH_SHORT).show()
                        }
                    }
                }).show()
            }
        })
    }

    private fun initTypeface() {
        mTypefaceAdapter = WatermarkTypefaceAdapter()
        mTypefaceAdapter.setOnItemClickListener { _, _, position ->
            if (mTypefaceAdapter.updateCheckPosition(position)) {
                refreshTextSticker()
            }
        }
        //recyclerView
        recycler_typeface.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        (recycler_typeface.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_typeface.adapter = mTypefaceAdapter
        //data
        loadTypeface()

    }

    private fun loadTypeface() {
        // The four built-in entries are added on the calling thread, so the system typeface is
        // always first, followed by serif, sans-serif and monospace.
        val list = ArrayList<TypefaceModel>()
        //系统typeface
        val systemTypeface = StickerUtils.getSystemTypeface()
        list.add(systemTypeface)
        list.add(TypefaceModel("Serif", Typeface.SERIF))
        list.add(TypefaceModel("Sans-Serif", Typeface.SANS_SERIF))
        list.add(TypefaceModel("Monospace", Typeface.MONOSPACE))
        //asset文件typeface
        thread {
            //耗时操作
            val assetList = assets.list("typeface")
            assetList?.forEach { fileName ->
                //Filename 去除.ttf
                val name = fileName.replace(".ttf", "")
                val typeface = Typeface.createFromAsset(assets, "typeface/$fileName")
                list.add(TypefaceModel(name, typeface))
            }
            // The adapter must be updated on the UI thread.
            runOnUiThread {
                mTypefaceAdapter.setList(list)
            }
        }
    }

    private fun initColor() {
        mColorAdapter = WatermarkColorAdapter()
        mColorAdapter.setOnItemClickListener { _, _, position ->
            if (mColorAdapter.updateCheckPosition(position)) {
                refreshTextSticker()
            }
        }
        //recyclerView
        recycler_color.layoutManager = GridLayoutManager(mContext, 7)
        recycler_color.addItemDecoration(
            GridSpaceItemDecoration(
                7,
                QMUIDisplayHelper.dp2px(mActivity, 10),
                QMUIDisplayHelper.dp2px(
                    mActivity,
                    10
                )
            )
        )
        (recycler_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_color.adapter = mColorAdapter
        mColorAdapter.setNewInstance(getColor())
    }

    private fun getColor() : ArrayList<Int>{
        // White and black come first, then the parsed hex entries in array order.
        val list = ArrayList<Int>()
        list.add(Color.WHITE)
        list.add(Color.BLACK)
        val colorStrList = arrayOf(
            "#f44336",
            "#e91e63",
            "#9c27b0",
            "#673ab7",
            "#3f51b5",
            "#2196f3",
            "#03a9f4",
            "#00bcd4",
            "#009688",
            "#4caf50",
            "#8bc34a",
            "#cddc39",
            "#ffeb3b",
            "#ffc107",
            "#ff9800",
            "#ff5722",
            "#795548",
            "#9e9e9e",
            "#607d8b"
        )
        for (i in colorStrList.indices) {
            list.add(Color.parseColor(colorStrList[i]))
        }
        return list
    }
    /**
     * Only a selected TextSticker is restyled; with an image sticker or no selection nothing
     * changes.
     */
    private fun refreshTextSticker() {
        val currentSticker = sticker_view.getCurrentSticker()
        if (currentSticker is TextSticker) {
            currentSticker.apply {
                //设置属性
                setTypeface(mTypefaceAdapter.checkData())
                setTextColor(mColorAdapter.checkData() as Int)
                alpha = sb_opacity.progress + 55
                // Runs after the typeface is set.
                resizeText()
            }
            // Forces the view to redraw, so the restyled sticker becomes visible.
            sticker_view.invalidate()
        }
    }
    private fun initWatermark() {
        // Registered here rather than inside the click handler, because the Activity Result API
        // rejects registration once the activity has reached STARTED.
        val pickerImg = registerForActivityResult(PickerMediaContract()) {
            if (it.isPicker) {
                //选择图片成功
                showLoadingC("")
                // Decoding runs on a worker thread, with the loading indicator shown until the
                // sticker is added on the UI thread.
                thread {
                    //子线程处理,bitmap too large
                    val bitmap = ImageUtils.getBitmap(it.firstPath)
                    val drawable = BitmapDrawable(resources, bitmap)
                    runOnUiThread {
                        hideLoading()
                        StickerUtils.addSticker(sticker_view, drawable)
                    }
                }
            }
        }
        mWatermarkAdapter = WatermarkAdapter()
        mWatermarkAdapter.setOnItemClickListener { _, _, position ->
            if (position == 0) {
                //添加图片
                pickerImg.launch(
                    PickerMediaParameter()
                        .statusThemeDark()
                        .pageColor(Color.parseColor("#232323"))
                )
            } else {
                val drawable =
                    ContextCompat.getDrawable(mActivity, mWatermarkAdapter.getItem(position))
                // Tapping a preset adds it as a new sticker each time, so repeated taps add
                // duplicates.
                StickerUtils.addSticker(sticker_view, drawable)
            }
        }
        recycler_watermark.layoutManager = GridLayoutManager(mContext, 4)
        (recycler_watermark.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_watermark.adapter = mWatermarkAdapter

    }


    override fun doExport() {
        // Exporting with no stickers would only copy the video, so it is refused.
        if (sticker_view.isNoneSticker) {
            showNormalTip(topBar, "未添加水印，无需导出")
            return
        }
        // Locks the stickers while the bitmap is captured and encoded; it is unlocked again only
        // in the failure dialog.
        sticker_view.setLocked(true)
        showProgressDialog("正在导出")
        thread {
            //导出
            //缩放
            val bitmap = sticker_view.createBitmap()
            val matrix = Matrix()
            // Example: a 960x540 sticker view over a 1920x1080 video scales by 2 on each axis, so
            // the PNG matches the video frame pixel for pixel.
            val scaleW = video_player.videoWidth * 1f / bitmap.width
            val scaleH = video_player.videoHeight * 1f / bitmap.height
            matrix.postScale(scaleW, scaleH)
            val scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

            // The PNG goes to the cache temp path and is the second FFmpeg input.
            val imgPath = ImageUtils.saveBitmapPNG(mContext, scaledBitmap, App.getContext().getCacheTempPath())
            Log.i("WatermarkActivity", "doExport: $imgPath")
            // Building the command and subscribing happen back on the UI thread.
            runOnUiThread {
                //添加水印
                val output =
                    App.getContext().getVideoPath() + "/VID_${FileUtils.getRandomFileName()}${mVideo.substring(mVideo.lastIndexOf("."))}"
                Log.i("WatermarkActivity", "doExport: $output")
                // The overlay filter draws the second input (the PNG) over the first (the video);
                // with no position given, FFmpeg places it at the top-left, which works because
                // the PNG is full-frame.
                val commands = RxFFmpegCommandList()
                    .append("-i").append(mVideo)
                    .append("-i").append(imgPath)
                    .append("-filter_complex").append("overlay")
                    .append(output)

                RxFFmpegInvoke.getInstance()
                    .runCommandRxJava(commands.build())
                    .subscribe(getRxFFmpegSubscriber(output))
            }
        }
    }

    override fun doVideoFail(message: String?) {
        // The dialog cannot be cancelled, so its button is the only way out, and that button also
        // unlocks the sticker view.
        QMUIDialog.MessageDialogBuilder(mContext)
            .setMessage(if (message.isNullOrEmpty()) "添加水印失败，视频有误或格式不支持！" else message)
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .addAction(
                "确定"
            ) { dialog, _ ->
                sticker_view.setLocked(false)
                dialog.dismiss()
            }
            .show()
    }

    override fun doVideoSuccess(savePath: String) {
        // Registers the new file with the system media store before the activity closes.
        MediaUtils.refreshSystemMedia(mContext, savePath)
        Toast.makeText(this, "导出成功~", Toast.LENGTH_SHORT).show()
        finish()
    }

    companion object {
        /**
         * A null context is ignored; the video path is passed under the extra key "Video".
         */
        fun show(context: Context?, media: String) {
            context?.startActivity<WatermarkActivity>("Video" to media)
        }
    }
}

/*
 * Plays the chosen video and sizes a crop overlay to the video's aspect ratio. On save, it maps
 * the crop window's edges from view pixels to video pixels and runs an ffmpeg delogo filter
 * through EpEditor, which writes the result to a new file. The prepared listener does the overlay
 * sizing only once, guarded by isPrepared. It also records the frame size that doSave later needs.
 * onPause and onResume share msec so that playback continues from where it stopped.
 */
package com.velvinia.television.player.ui.second.video

import Jni.VideoUitls

import VideoHandle.EpEditor

import android.content.Context
import android.graphics.Bitmap

import com.edmodo.cropper.cropwindow.edge.Edge
import com.velvinia.television.player.App
import com.velvinia.television.player.R
import com.velvinia.television.player.util.FileUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import kotlinx.android.synthetic.main.activity_fun_water_remove.*

import org.jetbrains.anko.startActivity

class WaterRemoveActivity : BaseFunActivity() {

    private var videoWidth = 0
    private var videoHeight = 0
    private var isPrepared = false
    private var x = 0f
    private var y = 0f
    private var w = 0f
    private var h = 0f

    override fun getContentViewId(): Int = R.layout.activity_fun_water_remove

    override fun init() {
        initTopBar(topBar, "视频去水印")
        if (loadVideoPath()) {
            initView()

            QMUIDialog.MessageDialogBuilder(this).setMessage("拖动框到需要去除水印的区域，保存即可！")
                    .addAction("确定") { dialog, _ -> dialog.dismiss() }.show()
        }
    }

    private var msec = 0

    private fun initView() {
        // This listener runs whenever the video is prepared. It resumes from msec each time, but
        // the layout below is computed only the first time.
        video_view.setOnPreparedListener { mp ->
            if (!video_view.isPlaying) {
                video_view.seekTo(msec)
                video_view.start()
            }
            if (isPrepared) return@setOnPreparedListener
            videoWidth = mp.videoWidth
            videoHeight = mp.videoHeight
            val params = crop_view.layoutParams
            val videoRatio = videoWidth.toFloat() / videoHeight
            //缩小
            if (videoRatio > crop_view.width.toFloat() / crop_view.height) {
                params.width = crop_view.width
                params.height = (crop_view.width / videoRatio).toInt()
            } else {
                params.width = (videoRatio * crop_view.height).toInt()
                params.height = crop_view.height
            }
            crop_view.layoutParams = params

            // An empty bitmap of the fitted size gives the crop view an image exactly as large as
            // the video area.
            val bitmap = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888)
            crop_view.setImageBitmap(bitmap)
            isPrepared = true
        }
        playVideo(video_view, videoPath)
    }

    override fun doSave() {
        if (video_view.isPlaying) {
            video_view.pause()
        }
        showLoading("")
        // delogo refuses a box that touches the frame's edge: keep it one pixel inside.
        x = maxOf(videoWidth * Edge.LEFT.coordinate / crop_view.width, 1f)
        y = maxOf(videoHeight * Edge.TOP.coordinate / crop_view.height, 1f)
        w = minOf(videoWidth * Edge.RIGHT.coordinate / crop_view.width, videoWidth - 1f) - x
        h = minOf(videoHeight * Edge.BOTTOM.coordinate / crop_view.height, videoHeight - 1f) - y
        val path = App.getContext().videoPath
        val fileName = FileUtils.getRandomFileName()
        // The output keeps the source's extension and a random name in the app's video folder.
        val suffix = videoPath.substring(videoPath.lastIndexOf("."))
        val filePath = "$path/video_$fileName$suffix"
        val cmd = arrayOf("-i", videoPath, "-filter_complex", "delogo=x=$x:y=$y:w=$w:h=$h:show=0", filePath)
        EpEditor.execCmd(cmd, VideoUitls.getDuration(videoPath), onEditorListener(filePath))
    }

    override fun onResume() {
        super.onResume()
        if (!video_view.isPlaying) {
            video_view.seekTo(msec)
            video_view.start()
        }
    }

    /**
     * The position is saved before pausing so that onResume and the prepared listener can seek
     * back to it.
     */
    override fun onPause() {
        if (video_view.isPlaying) {
            msec = video_view.currentPosition
            video_view.pause()
        }
        super.onPause()
    }

    companion object {
        @JvmStatic
        fun show(context: Context?, path: String) {
            // The path is passed under the "videoPath" extra. A null context starts nothing.
            context?.startActivity<WaterRemoveActivity>("videoPath" to path)
        }
    }
}

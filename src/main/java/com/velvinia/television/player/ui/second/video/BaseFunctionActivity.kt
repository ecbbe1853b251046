package com.velvinia.television.player.ui.second.video

import android.app.ProgressDialog
import android.util.Log
import android.widget.Toast
import com.filter.nicevideoplayer.NiceVideoPlayer
import com.filter.nicevideoplayer.NoneVideoPlayerController
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.velvinia.television.player.R
import com.velvinia.television.player.ad.AdActivity
import com.velvinia.television.player.util.MediaUtils
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import java.io.File

/**
 * Base for the screens that export the video in the "Video" extra with an ffmpeg command: the top
 * bar (back, export), the layout's video_player (when it has one) and the export progress.
 */
abstract class BaseFunctionActivity : AdActivity() {

    @JvmField
    var mVideo: String = ""

    private var mPlayer: NiceVideoPlayer? = null
    private var mProgressDialog: ProgressDialog? = null

    fun getMVideo(): String = mVideo

    override fun init() {
        mVideo = intent.getStringExtra("Video") ?: ""
        findViewById<QMUITopBarLayout>(R.id.topBar)?.apply {
            addLeftBackImageButton().setOnClickListener { finish() }
            addRightImageButton(R.mipmap.ic_complete, R.id.top_bar_right_image).setOnClickListener { doExport() }
        }
        mPlayer = findViewById<NiceVideoPlayer>(R.id.video_player)?.apply {
            setController(object : NoneVideoPlayerController(this@BaseFunctionActivity) {
                // These screens show no playing time.
                override fun updateProgress() = Unit

                override fun onPlayStateChanged(playState: Int) {
                    when (playState) {
                        NiceVideoPlayer.STATE_PREPARED -> loadTotalTime()
                        // Posted so that the views have their size when loadVideoSize reads it.
                        NiceVideoPlayer.STATE_VIDEO_SIZE -> post { loadVideoSize() }
                    }
                }
            })
            setUpStart(mVideo)
        }
    }

    /** Called once the player knows the duration. */
    open fun loadTotalTime() {}

    /** Called once the player knows the video size and the views are laid out. */
    open fun loadVideoSize() {}

    abstract fun doExport()

    abstract fun doVideoFail(message: String?)

    abstract fun doVideoSuccess(savePath: String)

    fun showProgressDialog(text: String) {
        val dialog = mProgressDialog ?: ProgressDialog(this).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        mProgressDialog = dialog
        dialog.setMessage(text)
        dialog.show()
    }

    fun dismissProgressDialog() {
        mProgressDialog?.dismiss()
    }

    /** Ends in doVideoSuccess(savePath), or doVideoFail after the partial file is removed. */
    fun getRxFFmpegSubscriber(savePath: String): RxFFmpegSubscriber {
        return object : RxFFmpegSubscriber() {
            override fun onFinish() {
                dismissProgressDialog()
                doVideoSuccess(savePath)
            }

            override fun onProgress(progress: Int, progressTime: Long) {
                mProgressDialog?.setMessage("正在导出 $progress%")
            }

            override fun onCancel() {
                dismissProgressDialog()
                File(savePath).delete()
                doVideoFail("已取消导出")
            }

            override fun onError(message: String?) {
                Log.e("RxFFmpeg", message.toString())
                dismissProgressDialog()
                File(savePath).delete()
                // null: the screen shows its own failure text.
                doVideoFail(null)
            }
        }
    }

    /** The failure dialog of the export screens. */
    protected fun showFailDialog(message: String?, defaultMessage: String) {
        QMUIDialog.MessageDialogBuilder(mContext)
            .setMessage(if (message.isNullOrEmpty()) defaultMessage else message)
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .addAction("确定") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /** Announces the new file and closes the screen. */
    protected fun exportSuccess(savePath: String) {
        MediaUtils.refreshSystemMedia(mContext, savePath)
        Toast.makeText(this, "导出成功~", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onPause() {
        super.onPause()
        mPlayer?.pause()
    }

    override fun onDestroy() {
        mPlayer?.release()
        dismissProgressDialog()
        super.onDestroy()
    }
}

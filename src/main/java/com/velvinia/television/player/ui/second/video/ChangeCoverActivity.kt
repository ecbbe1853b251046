/*
 * Lets the user pick a cover frame for a video and writes it into a new copy of the file as an
 * attached picture. A player previews the video while a horizontal strip of thumbnails, 50 dp per
 * second of video, follows playback through a main-thread handler that re-posts itself. When the
 * user drags the strip, playback pauses, and the position where the strip comes to rest seeks the
 * player and sets checkPos. Thumbnails from VideoUtils.getCoverData are appended on the UI thread
 * to both the strip and the bitmaps list, so their indexes line up. Saving picks the bitmap for
 * checkPos and runs FFmpeg off the main thread, and the callback reports back on the UI thread,
 * refreshes the media store and closes the screen.
 */
package com.velvinia.television.player.ui.second.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.coder.ffmpeg.call.CommonCallBack
import com.coder.ffmpeg.jni.FFmpegCommand
import com.velvinia.television.player.App
import com.velvinia.television.player.R
import com.velvinia.television.player.util.FileUtils
import com.velvinia.television.player.util.ImageUtils
import com.velvinia.television.player.util.VideoUtils
import com.velvinia.television.player.view.MyHorizontalScrollView
import com.filter.nicevideoplayer.NiceUtil
import com.filter.nicevideoplayer.NiceVideoPlayer
import com.filter.nicevideoplayer.NoneVideoPlayerController
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.velvinia.television.player.util.MediaUtils
import kotlinx.android.synthetic.main.activity_fun_cover.*
import kotlinx.android.synthetic.main.item_baeutify.view.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

class ChangeCoverActivity : BaseFunActivity() {

    /**
     * Whole seconds of the last settled strip position, used by doSave to choose the bitmap; stays
     * 0 if the strip is never moved.
     */
    private var checkPos = 0
    private var isPrepared = false

    private var videoWidth = 0
    private var videoHeight = 0

    private val bitmaps = ArrayList<Bitmap>()
    private var w = 0f
    private var h = 0f
    private var x = 0f
    private var y = 0f

    private var mCurrentVolume = 0

    private var msec = 0

    /**
     * Cleared while the user is dragging the strip so the handler does not scroll it back to the
     * playback position; set again on IDLE.
     */
    private var mIsNotScroll = true
    override fun init() {
        initTopBar(topBar, "封面")
        loadVideoPath()
        video_filter_player.setController(playerController)
        // loadVideoPath runs before this line so that videoPath is read only after it.
        video_filter_player.setUpStart(videoPath)
        qib_play.setOnClickListener {
            if (video_filter_player.isPlaying || video_filter_player.isBufferingPlaying) {
                video_filter_player.pause()
            } else {
                video_filter_player.restart()
            }
        }
        initVolume()
        initFrameProgress()
    }

    companion object {
        @JvmStatic
        fun show(context: Context?, path: String) {
            context?.startActivity<ChangeCoverActivity>("videoPath" to path)
        }
    }

    private val playerController by lazy {
        object : NoneVideoPlayerController(this) {
            /**
             * Shows position and duration as "current/total", each formatted by
             * NiceUtil.formatTime.
             */
            override fun updateProgress() {
                tv_time.text =
                    "${NiceUtil.formatTime(mNiceVideoPlayer.currentPosition)}/${NiceUtil.formatTime(
                        mNiceVideoPlayer.duration
                    )}"
            }

            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    NiceVideoPlayer.STATE_ERROR, NiceVideoPlayer.STATE_COMPLETED -> {
                        qib_play.setImageResource(R.mipmap.player_play)
                        // Removing message 0 here stops the handler loop, so the strip stops
                        // following a finished or failed video.
                        mHandler.removeMessages(0)
                        cancelUpdateProgressTimer()
                    }
                    NiceVideoPlayer.STATE_PREPARED -> {
                        startUpdateProgressTimer()
                    }
                    NiceVideoPlayer.STATE_VIDEO_SIZE -> {
                        // fit the preview frame to the video's aspect ratio
                        val params = fl_beautify.layoutParams
                        // Example: a 1920x1080 video in a 1000x1000 frame gives a ratio of 1.78,
                        // which is above 1, so the width stays 1000 and the height becomes 1000 /
                        // 1.78 = 562.
                        val videoRatio = video_filter_player.videoWidth.toFloat() / video_filter_player.videoHeight
                        videoWidth = video_filter_player.videoWidth
                        videoHeight = video_filter_player.videoHeight
                        isPrepared = true
                        if (videoRatio > fl_beautify.width.toFloat() / fl_beautify.height) {
                            params.width = fl_beautify.width
                            params.height = (fl_beautify.width / videoRatio).toInt()
                        } else {
                            params.width = (fl_beautify.height * videoRatio).toInt()
                            params.height = fl_beautify.height
                        }
                        fl_beautify.layoutParams = params
                    }
                    NiceVideoPlayer.STATE_PLAYING, NiceVideoPlayer.STATE_BUFFERING_PLAYING -> {
                        qib_play.setImageResource(R.mipmap.player_pause)
                        // Clearing message 0 before start keeps only one delayed message queued,
                        // so repeated playing states do not stack several loops.
                        mHandler.removeMessages(0)
                        mHandler.start()
                    }
                    NiceVideoPlayer.STATE_PAUSED, NiceVideoPlayer.STATE_BUFFERING_PAUSED -> {
                        qib_play.setImageResource(R.mipmap.player_play)
                        mHandler.removeMessages(0)
                    }
                }
            }
        }
    }

    // keeps the frame strip scrolled to the current playback position
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (mIsNotScroll) {
                // Playback milliseconds become strip pixels at 50 dp per second; at 2500 ms with
                // 50 dp = 150 px, the strip scrolls to 375.
                val w = video_filter_player.currentPosition / 1000.0 * QMUIDisplayHelper.dp2px(mContext, 50)
                hsl_beautify.smoothScrollTo(w.toInt(), 0)
            }
            // Re-posts itself once a frame (16 ms) until a state change calls removeMessages(0).
            if (video_filter_player.isPlaying || video_filter_player.isBufferingPaused) {
                start()
            }
        }

        fun start() {
            sendEmptyMessageDelayed(0, 16)
        }
    }

    /**
     * mCurrentVolume holds the volume to restore on unmute. If the player starts at 0, half the
     * maximum is used instead, so unmuting is never silent.
     */
    private fun initVolume() {
        val hotTintPressed = ContextCompat.getColor(this, R.color.colorPrimary)
        mCurrentVolume = video_filter_player.volume
        if (mCurrentVolume == 0) {
            mCurrentVolume = video_filter_player.maxVolume / 2
            updateDrawableTop(qtv_mute, R.mipmap.voice_mute_close, hotTintPressed)
        } else {
            updateDrawableTop(qtv_voice, R.mipmap.voice_mute_open, hotTintPressed)
        }
        qtv_mute.setOnClickListener {
            val volume = video_filter_player.volume
            // A second mute tap while already silent does nothing, so the saved volume is not
            // overwritten with 0.
            if (volume != 0) {
                mCurrentVolume = volume
                video_filter_player.volume = 0
                updateDrawableTop(qtv_mute, R.mipmap.voice_mute_close, hotTintPressed)
                updateDrawableTop(qtv_voice, R.mipmap.voice_mute_open, Color.WHITE)
            }
        }
        qtv_voice.setOnClickListener {
            if (video_filter_player.volume != mCurrentVolume) {
                video_filter_player.volume = mCurrentVolume
                updateDrawableTop(qtv_mute, R.mipmap.voice_mute_close, Color.WHITE)
                updateDrawableTop(qtv_voice, R.mipmap.voice_mute_open, hotTintPressed)
            }
        }
    }

    private fun initFrameProgress() {
        hsl_beautify.setScrollViewListener(object : MyHorizontalScrollView.ScrollViewListener {
            override fun onScrollChanged(type: MyHorizontalScrollView.ScrollType?, w: Int) {
                if (video_filter_player.isPlaying || video_filter_player.isBufferingPlaying) {
                    video_filter_player.pause()
                }

                mIsNotScroll = when (type) {
                    MyHorizontalScrollView.ScrollType.IDLE -> {
                        // Reverses the handler's mapping: with 50 dp = 150 px, a resting scroll of
                        // 450 px gives 3000 ms, so checkPos is 3. The integer division floors any
                        // part second.
                        val progress = (w / QMUIDisplayHelper.dp2px(this@ChangeCoverActivity, 50).toDouble() * 1000).toLong()
                        checkPos = (progress / 1000).toInt()
                        video_filter_player.seekTo(progress)
                        tv_time.text = "${NiceUtil.formatTime(progress)}/${NiceUtil.formatTime(
                            video_filter_player.duration
                        )}"
                        true
                    }
                    else -> {
                        // Any non-IDLE scroll type counts as the user dragging.
                        false
                    }
                }
            }
        })
        // A screen of trailing space lets the strip scroll until its start passes the last frame,
        // so every frame, the last included, can be reached.
        ll_beautify_frame.setPadding(0, 0, QMUIDisplayHelper.getScreenWidth(this), 0)
        VideoUtils.getCoverData(videoPath) { data ->
            ll_beautify_frame.post {
                // Posting to the strip puts the addFrame call on the UI thread, which view changes
                // need.
                addFrame(data)
            }
        }
    }

    internal fun addFrame(bitmap: Bitmap) {
        val view = LayoutInflater.from(this).inflate(R.layout.item_baeutify, ll_beautify_frame, false)
        view.iv_item.setImageBitmap(bitmap)
        // childCount is read before addView, so the first thumbnail is labelled at 1000 ms, the
        // second at 2000 ms, and so on.
        val time = 1000L * (ll_beautify_frame.childCount + 1)
        view.tv_item.text = MediaUtils.formatDuration(time)
        ll_beautify_frame.addView(view)
        // Added in the same call as the view, so bitmaps[i] always matches child i of the strip.
        bitmaps.add(bitmap)
    }

    private fun updateDrawableTop(textView: TextView, @DrawableRes res: Int, color: Int) {
        // setCompoundDrawables shows nothing without bounds, so the drawable is sized to its
        // minimum dimensions first. The text colour is tinted to match the icon.
        val drawable = ContextCompat.getDrawable(this, res)
        drawable?.setBounds(
            0,
            0,
            drawable.minimumWidth,
            drawable.minimumHeight
        )
        drawable?.setTint(color)
        textView.setCompoundDrawables(null, drawable, null, null)
        textView.setTextColor(color)
    }

    override fun doSave() {
        if (video_filter_player.isPlaying || video_filter_player.isBufferingPlaying) {
            video_filter_player.pause()
        }
        // Pausing first keeps the handler from scrolling the strip while the file is written.
        showLoading("")
        // checkPos comes from the last IDLE seek, or 0 if the strip was never moved. Frame k of
        // the strip is the one at (k + 1) s; past either end the nearest frame is taken.
        val bitmap = bitmaps.getOrNull(minOf(maxOf(checkPos - 1, 0), bitmaps.lastIndex))
            ?: return run { hideLoading(); showToast("封面加载中，请稍后") }
        val imagePath = ImageUtils.saveBitmapJPGTemp(mActivity, bitmap)
        val videoPath = App.getContext().videoPath + "/video_${FileUtils.getRandomFileName()}.mp4"
        GlobalScope.launch {
            // each path is passed as a single argument so spaces in it stay intact
            val commands = arrayOf(
                "ffmpeg", "-i", this@ChangeCoverActivity.videoPath, "-i", imagePath,
                "-map", "1", "-map", "0", "-c", "copy", "-disposition:0", "attached_pic", "-y", videoPath
            )
            // runCmd runs inside GlobalScope so the conversion does not block the main thread;
            // results arrive through the callback.
            FFmpegCommand.runCmd(commands, callback("视频封面", videoPath))
        }
    }

    private fun callback(msg: String, targetPath: String): CommonCallBack {
        return object : CommonCallBack() {
            override fun onCancel() {
                Log.d("FFmpegCmd", "Cancel")
            }

            /**
             * FFmpeg callbacks can arrive off the main thread, so toast and loading changes go
             * through runOnUiThread.
             */
            override fun onError(errorCode: Int, errorMsg: String?) {
                runOnUiThread {
                    showToast("格式不支持或该视频已经是所转格式")
                    hideLoading()
                }
                Log.d("FFmpegCmd", "onError")
            }

            override fun onProgress(progress: Int, pts: Long) {
            }

            override fun onStart() {
                Log.d("FFmpegCmd", "onStart")
            }

            override fun onComplete() {
                Log.d("FFmpegCmd", "onComplete")
                runOnUiThread {
                    hideLoading()
                    if (null != targetPath) {
                        // Scans the new file into the system media store so galleries can find it,
                        // then closes this screen.
                        MediaUtils.refreshSystemMedia(mActivity, targetPath)
                        showToast("封面修改完成")
                        finish()
                    }
                }
            }
        }
    }


    override fun onPause() {
        super.onPause()
        // Stops playback when the screen leaves the foreground. The resulting paused state also
        // stops the strip-following handler.
        video_filter_player.pause()
    }

    override fun getContentViewId() = R.layout.activity_fun_cover
}

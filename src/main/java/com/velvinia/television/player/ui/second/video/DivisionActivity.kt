/*
 * Splits the video at a point chosen in milliseconds on the seek bar, which starts mid-way once
 * the player reports the duration. A single ffmpeg run writes both halves to two files that share
 * one random base name. The base subscriber knows only the first file, so this class announces the
 * second file on success and deletes it on failure, keeping the two halves together.
 */
package com.velvinia.television.player.ui.second.video

import android.content.Context
import android.widget.SeekBar
import com.velvinia.television.player.App
import com.velvinia.television.player.R
import com.velvinia.television.player.util.FileUtils
import com.velvinia.television.player.util.MediaUtils
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import kotlinx.android.synthetic.main.activity_fun_division.*
import org.jetbrains.anko.startActivity

/** Splits the video in two at the time chosen on the seek bar. */
class DivisionActivity : BaseFunctionActivity() {

    /**
     * Stays 0 until loadTotalTime runs, and doExport reads 0 as a video that never loaded.
     */
    private var mTotalTime = 0
    /** Milliseconds from the start where the first part ends and the second begins. */
    private var mSplitTime = 0
    /**
     * Kept because the subscriber is given only the first part's path.
     */
    private var mSecondPath = ""

    override fun getContentViewId(): Int = R.layout.activity_fun_division

    override fun init() {
        super.init()
        topBar.setTitle("视频分割")
        sb_time.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The seek bar's max is the duration, so its progress is a time in milliseconds.
                mSplitTime = progress
                tv_time.text = "分割点：${MediaUtils.transformTime(progress)}"
                // Only drags seek; the progress set in loadTotalTime reports fromUser false and
                // leaves the player alone.
                if (fromUser) video_player.seekTo(progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = video_player.pause()

            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
    }

    override fun loadTotalTime() {
        mTotalTime = video_player.duration.toInt()
        sb_time.max = mTotalTime
        // A 90000 ms video gets max 90000 and starts at 45000, shown as 00:45.
        sb_time.progress = mTotalTime / 2
    }

    override fun doExport() {
        if (mTotalTime == 0) {
            showNormalTip(topBar, "视频加载失败")
            return
        }
        // A split at 0 or at the end would leave one part empty.
        if (mSplitTime <= 0 || mSplitTime >= mTotalTime) {
            showNormalTip(topBar, "请选择分割位置")
            return
        }
        showProgressDialog("正在导出")
        val name = "${App.getContext().videoPath}/VID_${FileUtils.getRandomFileName()}"
        mSecondPath = "${name}_2.mp4"
        // ffmpeg takes seconds: 45000 becomes "45.0".
        val split = (mSplitTime / 1000f).toString()
        // Output options apply to the next output: the first part ends at the split time, the
        // second starts there.
        val cl = RxFFmpegCommandList()
        cl.append("-i").append(mVideo)
        cl.append("-t").append(split).append("${name}_1.mp4")
        cl.append("-ss").append(split).append(mSecondPath)
        RxFFmpegInvoke.getInstance().runCommandRxJava(cl.build()).subscribe(getRxFFmpegSubscriber("${name}_1.mp4"))
    }

    override fun doVideoFail(message: String?) {
        // delFile returns false without error when the second file was never written.
        FileUtils.delFile(mSecondPath)
        showFailDialog(message, "分割失败，视频有误或格式不支持！")
    }

    override fun doVideoSuccess(savePath: String) {
        // exportSuccess announces only savePath, which is the first part, so the second part is
        // announced here.
        MediaUtils.refreshSystemMedia(mContext, mSecondPath)
        exportSuccess(savePath)
    }

    companion object {
        fun show(context: Context?, media: String) {
            context?.startActivity<DivisionActivity>("Video" to media)
        }
    }
}

/*
 * Trims a video to a start and end time chosen on a CutVideoView and exports that segment with
 * ffmpeg. loadTotalTime reads the player's duration, resets the range to the whole clip and
 * attaches a listener that keeps mStartTime and mEndTime in step with the view. doExport rejects
 * an unloaded or untrimmed range, then converts the milliseconds to seconds for ffmpeg's -ss and
 * -t options.
 */
package com.velvinia.television.player.ui.second.video

import android.content.Context
import android.widget.Toast
import com.velvinia.television.player.App
import com.velvinia.television.player.R
import com.velvinia.television.player.util.FileUtils
import com.velvinia.television.player.view.CutVideoView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.velvinia.television.player.util.MediaUtils
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import kotlinx.android.synthetic.main.activity_fun_cut.*
import org.jetbrains.anko.startActivity

class CutActivity : BaseFunctionActivity() {

    /**
     * The selected range, in milliseconds; both values stay 0 until loadTotalTime runs.
     */
    private var mStartTime = 0
    private var mEndTime = 0

    private var mTotalTime = 0

    override fun getContentViewId(): Int {
        return R.layout.activity_fun_cut
    }

    override fun init() {
        super.init()
        topBar.setTitle("剪辑")
        showSecondPageAd_TwoBanner(bannerView, bannerView2)

        // Posting defers refreshView until the view has been laid out.
        cut_video_view.post {
            cut_video_view.refreshView(mVideo)
        }
    }

    override fun loadTotalTime() {
        // The player's duration in milliseconds, cut to an Int.
        mTotalTime = (video_player.duration).toInt()
        mStartTime = 0
        // Starting at the full clip means doExport treats an untouched selection as untrimmed.
        mEndTime = mTotalTime
        cut_video_view.setListener(mTotalTime, object : CutVideoView.Listener {
            override fun onUpdateTime(startTime: Int, endTime: Int) {
                if (mStartTime != startTime) {
                    mStartTime = startTime
                }
                if (mEndTime != endTime) {
                    mEndTime = endTime
                }
                tv_time1.text = MediaUtils.transformTime(startTime)
                tv_time2.text = MediaUtils.transformTime(endTime)
            }

        })
    }

    override fun doExport() {
        // Both values at zero means no duration was ever loaded.
        if (mStartTime == 0 && mEndTime == 0) {
            showNormalTip(topBar, "视频加载失败")
            return
        }
        // The range still covers the whole clip, so there is nothing to export.
        if (mStartTime == 0 && mEndTime == mTotalTime) {
            showNormalTip(topBar, "未裁剪，无需导出")
            return
        }
        showProgressDialog(text = "正在导出")
        // Keeps the source's extension, so the output uses the same container as the input; for
        // example clip.mkv gives VID_ plus the random name plus .mkv.
        val videoPath = App.getContext()?.let {
            it.videoPath +"/" +
                    "VID_" + FileUtils.getRandomFileName() + mVideo.substring(mVideo.lastIndexOf("."))
        }!!
        val cl = RxFFmpegCommandList()
        cl.append("-i").append(mVideo)
        // Milliseconds become seconds: a start of 2500 and an end of 10000 give -ss 2.5 -t 7.5, a
        // 7.5 second segment beginning 2.5 s in. No codec options are set, so ffmpeg's defaults
        // for the output extension apply.
        cl.append("-ss").append((mStartTime / 1000f).toString()).append("-t").append(((mEndTime - mStartTime) / 1000f).toString())
        cl.append(videoPath)
        RxFFmpegInvoke.getInstance().runCommandRxJava(cl.build()).subscribe(getRxFFmpegSubscriber(videoPath))
    }

    /**
     * 视频裁剪失败
     */
    override fun doVideoFail(message: String?) {
        // The dialog can be closed only by its button; a null or empty message falls back to the
        // trimming-failure text.
        QMUIDialog.MessageDialogBuilder(mContext)
            .setMessage(if (message.isNullOrEmpty()) "裁剪失败，视频有误或格式不支持！" else message)
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .addAction("确定"
            ) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }
    /**
     * 视频裁剪成功
     */
    override fun doVideoSuccess(savePath: String) {
        MediaUtils.refreshSystemMedia(mContext, savePath)
        Toast.makeText(this, "导出成功~", Toast.LENGTH_SHORT).show()
        finish()
    }


    companion object {
        fun show(context: Context?, media: String) {
            if (context != null) {
                context.startActivity<CutActivity>("Video" to media)
            }
        }
    }
}

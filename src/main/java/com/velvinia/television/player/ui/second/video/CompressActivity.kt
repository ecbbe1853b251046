/*
 * Lets the user pick a compression level for a video and re-encodes the video with ffmpeg. Two
 * horizontal rows of three buttons together map to x264 CRF values from 30 down to 25, and the
 * chosen value is held in checkPos. doExport builds the ffmpeg command from that value and
 * subscribes the subscriber that getRxFFmpegSubscriber returns for the output path. doVideoFail
 * and doVideoSuccess then report the result.
 */
package com.velvinia.television.player.ui.second.video

import android.content.Context
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvinia.television.player.App
import com.velvinia.television.player.R
import com.velvinia.television.player.adapter.CompressAdapter
import com.velvinia.television.player.model.BtnModel
import com.velvinia.television.player.util.FileUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.velvinia.television.player.util.MediaUtils
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import kotlinx.android.synthetic.main.activity_fun_compress.*
import org.jetbrains.anko.startActivity

class CompressActivity : BaseFunctionActivity() {

    private lateinit var mSizeAdapter: CompressAdapter
    private lateinit var mQualityAdapter: CompressAdapter

    private val resolutions = arrayListOf("720P", "960P", "1080P")
    private val frameRates = arrayListOf("30", "45", "60")
    private val formats = arrayListOf("MPEG", "MPG", "DAT", "MP4")
    // default
    private var type = "MPEG"
    /**
     * The x264 CRF passed to ffmpeg, where lower means higher quality and a larger file. Clicks
     * keep it between 25 and 30, and the default of 30 matches position 0 of the top row.
     */
    private var checkPos = 30
    override fun getContentViewId(): Int {
        return R.layout.activity_fun_compress
    }

    override fun init() {
        super.init()
        topBar.setTitle("视频压缩")
         mSizeAdapter = CompressAdapter(BtnModel.check.subList(0,3)).apply {
             // Positions 0, 1 and 2 give CRF 30, 29 and 28, so tapping the middle button sets
             // checkPos to 29.
             setOnItemClickListener { adapter, view, position ->
                 checkPos = 30 - position
                 (adapter as CompressAdapter).updateCheckPosition(position)
                 mQualityAdapter.updateCheckPosition(-1)
             }
         }
        recycler_compress.apply {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            adapter = mSizeAdapter
        }
        // The second row continues at CRF 27, 26 and 25, so together the two rows form one
        // descending scale with one level checked: the last click in either row sets checkPos
        // and clears the other row.
        mQualityAdapter = CompressAdapter(BtnModel.check.subList(3,6)).apply {
            // This row starts with no button checked.
            updateCheckPosition(-1)
            setOnItemClickListener { adapter, view, position ->
                checkPos = 27 - position
                (adapter as CompressAdapter).updateCheckPosition(position)
                mSizeAdapter.updateCheckPosition(-1)
            }
        }
        recycler_rate.apply {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            adapter = mQualityAdapter
        }

    }

    override fun doExport() {
        showProgressDialog(text = "正在导出")
        // The output goes to the app's video folder under a random name and always ends in .mp4;
        // the !! throws if App.getContext() returns null.
        val videoPath = App.getContext()?.let {
            it.videoPath +"/" +"VID_" + FileUtils.getRandomFileName() + ".mp4"
        }!!
        val cl = RxFFmpegCommandList()
        cl.append("-i").append(mVideo)
        cl.append("-c:v").append("libx264")
        // With the default level this argument is "30".
        cl.append("-crf").append(checkPos.toString())
        // The audio stream is copied unchanged, so only the video stream is re-encoded.
        cl.append("-c:a").append("copy")
        cl.append(videoPath)
        RxFFmpegInvoke.getInstance().runCommandRxJava(cl.build()).subscribe(getRxFFmpegSubscriber(videoPath))
    }

    /**
     * 视频压缩失败
     */
    override fun doVideoFail(message: String?) {
        // The dialog ignores back presses and outside touches, so only its button closes it; a
        // null or empty message falls back to the built-in text.
        QMUIDialog.MessageDialogBuilder(mContext)
            .setMessage(if (message.isNullOrEmpty()) "压缩失败，视频有误或格式不支持！" else message)
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .addAction("确定"
            ) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }
    /**
     * 视频压缩成功
     */
    override fun doVideoSuccess(savePath: String) {
        // Registers the new file with the system media store before the toast is shown and the
        // screen closes.
        MediaUtils.refreshSystemMedia(mContext, savePath)
        Toast.makeText(this, "导出成功~", Toast.LENGTH_SHORT).show()
        finish()
    }


    companion object {
        fun show(context: Context?, media: String) {
            // A null context is ignored; the video path is passed as the "Video" extra.
            if (context != null) {
                context.startActivity<CompressActivity>("Video" to media)
            }
        }
    }
}

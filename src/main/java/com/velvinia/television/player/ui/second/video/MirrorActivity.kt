/*
 * Mirrors the video with a single ffmpeg run into a new mp4 in the app's video folder. The name is
 * VID_ followed by the time and four random digits. The base subscriber shows progress, deletes a
 * partial file on failure, and then calls doVideoFail or doVideoSuccess.
 */
package com.velvinia.television.player.ui.second.video

import android.content.Context
import com.velvinia.television.player.App
import com.velvinia.television.player.R
import com.velvinia.television.player.util.FileUtils
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import kotlinx.android.synthetic.main.activity_fun_mirror.*
import org.jetbrains.anko.startActivity

/** Flips the video left-right. */
class MirrorActivity : BaseFunctionActivity() {

    override fun getContentViewId(): Int = R.layout.activity_fun_mirror

    override fun init() {
        super.init()
        topBar.setTitle("视频镜像")
    }

    override fun doExport() {
        showProgressDialog("正在导出")
        val videoPath = "${App.getContext().videoPath}/VID_${FileUtils.getRandomFileName()}.mp4"
        val cl = RxFFmpegCommandList()
        cl.append("-i").append(mVideo)
        // hflip flips each frame about its vertical axis.
        cl.append("-vf").append("hflip")
        cl.append(videoPath)
        RxFFmpegInvoke.getInstance().runCommandRxJava(cl.build()).subscribe(getRxFFmpegSubscriber(videoPath))
    }

    /**
     * After an ffmpeg error the message is null, so the default text is shown.
     */
    override fun doVideoFail(message: String?) = showFailDialog(message, "镜像失败，视频有误或格式不支持！")

    override fun doVideoSuccess(savePath: String) = exportSuccess(savePath)

    companion object {
        fun show(context: Context?, media: String) {
            context?.startActivity<MirrorActivity>("Video" to media)
        }
    }
}

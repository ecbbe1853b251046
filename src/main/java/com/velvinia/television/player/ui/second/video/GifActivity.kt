/*
 * Converts the chosen video into an animated GIF by building an ffmpeg argument list and running
 * it through RxFFmpeg. Listeners set up in init store the chosen frame rate and loop count as
 * strings. doExport reads those strings and the quality radio buttons to build the command.
 * doVideoSuccess and doVideoFail handle the two outcomes: one finishes the screen and the other
 * shows a blocking dialog.
 */
package com.velvinia.television.player.ui.second.video

import android.content.Context
import android.widget.Toast
import com.velvinia.television.player.App
import com.velvinia.television.player.R
import com.velvinia.television.player.util.FileUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.velvinia.television.player.util.MediaUtils
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import kotlinx.android.synthetic.main.activity_fun_gif.*
import org.jetbrains.anko.startActivity

class GifActivity : BaseFunctionActivity() {

    companion object {
        fun show(context: Context?, media: String) {
            // With a null context the safe call skips the launch. The media string travels under
            // the "Video" key.
            context?.startActivity<GifActivity>("Video" to media)
        }
    }

    /**
     * Stays "10" until a frame radio button is picked, then goes into the fps filter, so picking
     * "15" yields fps=15.
     */
    private var mFrame = "10" // 帧率
    private var mLoop = "1" // 循环次数，"0" 为无限循环

    override fun getContentViewId(): Int {
        return R.layout.activity_fun_gif
    }

    override fun init() {
        super.init()
        topBar.setTitle("视频转GIF")

        showSecondPageAd_TwoBanner(bannerView, bannerView2)

        // Any id outside the four cases leaves mFrame at its last value.
        rg_frame.setOnCheckedChangeListener { _, id ->
            when (id) {
                R.id.rb_frame5 -> {
                    mFrame = "5"
                }
                R.id.rb_frame10 -> {
                    mFrame = "10"
                }
                R.id.rb_frame15 -> {
                    mFrame = "15"
                }
                R.id.rb_frame30 -> {
                    mFrame = "30"
                }
            }
        }
        rg_loop.setOnCheckedChangeListener { _, id ->
            when (id) {
                R.id.rb_loop1 -> {
                    mLoop = "1"
                }
                R.id.rb_loop3 -> {
                    mLoop = "3"
                }
                R.id.rb_loop5 -> {
                    mLoop = "5"
                }
                R.id.rb_loop_infinite -> {
                    mLoop = "0"
                }
            }
        }
    }

    /**
     * 开始导出
     */
    override fun doExport() {
        showProgressDialog("正在导出")
        // The random name keeps exports from overwriting each other, and the .gif extension lets
        // ffmpeg infer the output format.
        val filePath = "${App.getContext().imgPath}/IMG_${FileUtils.getRandomFileName()}.gif"

        val commands = RxFFmpegCommandList()
        commands.append("-i")
        commands.append(getMVideo())
        commands.append("-loop")
        commands.append(mLoop)
        commands.append("-vf")

        // Checked in order, so high quality is the fallback when none of the first three is set.
        // scale=iw/2:-1 halves the width and keeps the aspect ratio, turning 1280x720 into
        // 640x360. The two better settings split the stream so palettegen builds a palette for
        // each frame and paletteuse applies it.
        if (rb_quality_very_low.isChecked) {
            // 输出视频质量：很低
            commands.append("scale=iw/3:-1:flags=lanczos,fps=$mFrame")
        } else if (rb_quality_low.isChecked) {
            // 输出视频质量：低
            commands.append("scale=iw/2:-1:flags=lanczos,fps=$mFrame")
        } else if (rb_quality_medium.isChecked) {
            // 输出视频质量：中
            commands.append("scale=iw/2:-1:flags=lanczos,fps=$mFrame,split[s1][s2];[s1]palettegen=stats_mode=single[p];[s2][p]paletteuse=new=1")
        } else {
            // 输出视频质量：高
            commands.append("fps=$mFrame,split[s1][s2];[s1]palettegen=stats_mode=single[p];[s2][p]paletteuse=new=1")
        }

        // ffmpeg treats the final argument as the output file, so the path must be appended last.
        commands.append(filePath)

        // The subscriber receives filePath so the success path knows where the GIF was written.
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands.build()).subscribe(getRxFFmpegSubscriber(filePath));
    }

    /**
     * 视频处理失败后回调
     */
    override fun doVideoFail(message: String?) {
        // A null or empty message falls back to the default text, and the non-cancellable dialog
        // closes only through its button.
        QMUIDialog.MessageDialogBuilder(mContext)
                .setMessage(if (message.isNullOrEmpty()) "视频转GIF失败，视频有误或格式不支持！" else message)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .addAction("确定") { dialog, _ ->
                    dialog.dismiss()
                }.show()
    }

    /**
     * 视频处理成功后回调
     */
    override fun doVideoSuccess(savePath: String) {
        MediaUtils.refreshSystemMedia(mContext, savePath)

        Toast.makeText(this@GifActivity, "导出成功~", Toast.LENGTH_SHORT).show()

        // The toast stays visible after finish() because it is not tied to the activity's window.
        finish()
    }
}

/*
 * Keeps the paths to join in order, starting with the opened video, and appends each batch picked
 * in the picker. Export builds a single ffmpeg command. Each video becomes an input, and each
 * video without a sound track also gets a silent generated input of its own length. The filter
 * from joinFilter then scales every video to the first one's size and joins video and sound.
 */
package com.velvinia.television.player.ui.second.video

import Jni.VideoUitls
import android.content.Context
import android.media.MediaExtractor
import androidx.activity.result.ActivityResultLauncher
import com.velvinia.television.player.App
import com.velvinia.television.player.R
import com.velvinia.television.player.model.PickerMediaParameter
import com.velvinia.television.player.util.FileUtils
import com.velvinia.television.player.util.VideoUtils
import com.velvinia.television.player.view.PickerMediaContract
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import kotlinx.android.synthetic.main.activity_fun_splicing.*
import org.jetbrains.anko.startActivity
import java.io.File

/** Joins the given video with further picked videos, in order. */
class SplicingVideoActivity : BaseFunctionActivity() {

    /**
     * Position i in this list is ffmpeg input i.
     */
    private val mVideos = ArrayList<String>()
    private lateinit var mPicker: ActivityResultLauncher<PickerMediaParameter>

    override fun getContentViewId(): Int = R.layout.activity_fun_splicing

    override fun init() {
        super.init()
        topBar.setTitle("视频拼接")
        mVideos.add(mVideo)
        mPicker = registerForActivityResult(PickerMediaContract()) { result ->
            if (result.isPicker) {
                // Picks are appended in result order; repeated adds keep appending, and the same
                // file may appear twice.
                result.resultData.forEach { mVideos.add(it.path) }
                refreshList()
            }
        }
        btn_add.setOnClickListener {
            // Up to 9 videos per pick.
            mPicker.launch(PickerMediaParameter().video().max(9).requestCode(REQUEST_ADD))
        }
        refreshList()
    }

    private fun refreshList() {
        // Numbered from 1, e.g. "1. a.mp4" and "2. b.mp4" on separate lines.
        tv_videos.text = mVideos.mapIndexed { i, path -> "${i + 1}. ${File(path).name}" }.joinToString("\n")
    }

    override fun doExport() {
        // Only the opened video is in the list, and there is nothing to join it with.
        if (mVideos.size < 2) {
            showNormalTip(topBar, "请至少再添加一个视频")
            return
        }
        showProgressDialog("正在导出")
        val videoPath = "${App.getContext().videoPath}/VID_${FileUtils.getRandomFileName()}.mp4"
        val cl = RxFFmpegCommandList()
        mVideos.forEach { cl.append("-i").append(it) }
        // A part without sound gets silence of its own length, as a further input.
        var silence = mVideos.size
        val audio = mVideos.mapIndexed { i, path ->
            if (hasAudio(path)) "$i:a" else {
                // The input options -f and -t precede their -i and limit the generated silence to
                // that video's length, so the sound stays in step with the picture.
                cl.append("-f").append("lavfi").append("-t").append("${VideoUitls.getDuration(path) / 1e6}")
                cl.append("-i").append("anullsrc")
                "${silence++}:a"
            }
        }
        cl.append("-filter_complex").append(joinFilter(audio))
        // Only the filter's joined [v] and [a] streams go to the output.
        cl.append("-map").append("[v]").append("-map").append("[a]")
        // The parts may differ in frame rate: keep each frame's own time.
        cl.append("-fps_mode").append("vfr")
        cl.append(videoPath)
        RxFFmpegInvoke.getInstance().runCommandRxJava(cl.build()).subscribe(getRxFFmpegSubscriber(videoPath))
    }

    /**
     * False both when no audio track is found and when the file cannot be opened, so unreadable
     * files get silence. The extractor is released in every case.
     */
    private fun hasAudio(path: String): Boolean {
        val extractor = MediaExtractor()
        return try {
            extractor.setDataSource(path)
            VideoUtils.selectAudioTrack(extractor) >= 0
        } catch (e: Exception) {
            false
        } finally {
            extractor.release()
        }
    }

    override fun doVideoFail(message: String?) = showFailDialog(message, "拼接失败，视频有误或格式不支持！")

    override fun doVideoSuccess(savePath: String) = exportSuccess(savePath)

    companion object {
        private const val REQUEST_ADD = 1

        fun show(context: Context?, media: String) {
            context?.startActivity<SplicingVideoActivity>("Video" to media)
        }

        /**
         * The concat filter for the n video inputs and their sound streams (audio[i] for input i).
         * Every later video is scaled to the size of the first (scale2ref passes the first on
         * unchanged, so the chain ends with it).
         */
        fun joinFilter(audio: List<String>): String {
            // With two inputs it yields
            // [1:v][0:v]scale2ref[s1][r1];[s1]setsar=1[v1];[r1]setsar=1[v0];[v0][0:a][v1][1:a]concat=n=2:v=1:a=1[v][a].
            // With one input, only [0:v]setsar=1[v0] feeds concat.
            val n = audio.size
            val f = StringBuilder()
            var ref = "0:v"
            for (i in 1 until n) {
                // setsar=1 gives every part the same square pixels, which concat needs along with
                // equal frame sizes.
                f.append("[$i:v][$ref]scale2ref[s$i][r$i];[s$i]setsar=1[v$i];")
                // The first video, passed through unchanged, becomes the reference for the next
                // input.
                ref = "r$i"
            }
            f.append("[$ref]setsar=1[v0];")
            for (i in 0 until n) f.append("[v$i][${audio[i]}]")
            return f.append("concat=n=$n:v=1:a=1[v][a]").toString()
        }
    }
}

/*
 * Builds one text row at runtime for each tool in the list, in list order. A tap on a row calls
 * that tool's show function with this screen and the video path taken from the "Video" extra.
 * Adding a tool takes only one more pair.
 */
package com.velvinia.television.player.ui.second.video

import android.content.Context
import android.widget.TextView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.velvinia.television.player.R
import com.velvinia.television.player.ad.AdActivity
import com.velvinia.television.player.model.MediaModel
import kotlinx.android.synthetic.main.activity_edit.*
import org.jetbrains.anko.startActivity

/** The edit hub for the picked video: one row per video tool, each opening that tool on it. */
class EditActivity : AdActivity() {

    override fun getContentViewId(): Int = R.layout.activity_edit

    override fun init() {
        topBar.setTitle("视频编辑")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // A missing extra is passed on as an empty path.
        val video = intent.getStringExtra("Video") ?: ""
        // Each show function takes a nullable Context, and a reference to it still fits this
        // non-null function type.
        val tools = listOf<Pair<String, (Context, String) -> Unit>>(
            "剪辑" to CutActivity.Companion::show,
            "封面" to ChangeCoverActivity.Companion::show,
            "镜像" to MirrorActivity.Companion::show,
            "拼接" to SplicingVideoActivity.Companion::show,
            "转GIF" to GifActivity.Companion::show,
            "水印" to WatermarkActivity.Companion::show,
            "压缩" to CompressActivity.Companion::show,
            "分割" to DivisionActivity.Companion::show,
            "去水印" to WaterRemoveActivity.Companion::show,
        )
        // 16 dp in pixels, used on all four sides of each row.
        val padding = QMUIDisplayHelper.dp2px(this, 16)
        for ((title, show) in tools) {
            ll_tools.addView(TextView(this).apply {
                text = title
                textSize = 16f
                setPadding(padding, padding, padding, padding)
                setOnClickListener { show(this@EditActivity, video) }
            })
        }
    }

    companion object {
        /** type: where the hub was opened from (0 the home icons); the hub is the same for all. */
        @Suppress("UNUSED_PARAMETER")
        fun show(context: Context?, type: Int, media: MediaModel) {
            // Only the media's path reaches the hub.
            context?.startActivity<EditActivity>("Video" to media.path)
        }
    }
}

/*
 * Plays one video full-page, with its title in a top bar and two banner slots below. playVideo
 * launches the activity with the title and path as extras. init reads them, sets up a
 * NiceVideoPlayer with a TxVideoPlayerController and starts playback. onPause pauses and onDestroy
 * releases the same player. Back presses leave fullscreen before doing anything else.
 */
package com.velvinia.television.player.common

import android.content.Context
import android.widget.FrameLayout
import com.velvinia.television.player.R
import com.velvinia.television.player.ad.AdActivity
import com.filter.nicevideoplayer.NiceVideoPlayer
import com.filter.nicevideoplayer.TxVideoPlayerController
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

class VideoPlayer : AdActivity() {

    companion object {

        private const val paramsVideo = "VIDEO"
        private const val paramsTitle = "title"

        fun playVideo(context: Context?, title: String?, video: String?) {
            context?.startActivity<VideoPlayer>(paramsTitle to title, paramsVideo to video)
        }
    }

    private lateinit var mPath: String
    private lateinit var title: String

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar)
            .addLeftBackImageButton().setOnClickListener { finish() }
        // A missing extra becomes an empty path, which closes the screen at once; the return skips
        // setting up playback with nothing to play.
        mPath = intent.getStringExtra(paramsVideo) ?: ""
        if (mPath.isEmpty()) {
            finish()
            return
        }
        title = intent.getStringExtra(paramsTitle) ?: ""
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle(title)
        findViewById<NiceVideoPlayer>(R.id.video_player).setUp(mPath, null)
        val controller = TxVideoPlayerController(this)
        // The controller's own title stays empty while the top bar shows the title.
        controller.setTitle("")
        findViewById<NiceVideoPlayer>(R.id.video_player).setController(controller)
        findViewById<NiceVideoPlayer>(R.id.video_player).start()

        showSecondPageAd_TwoBanner(
            findViewById<FrameLayout>(R.id.bannerView),
            findViewById<FrameLayout>(R.id.bannerView2)
        )
    }

    override fun onPause() {
        super.onPause()
        findViewById<NiceVideoPlayer>(R.id.video_player).pause()
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy runs.
        findViewById<NiceVideoPlayer>(R.id.video_player)?.release()
        super.onDestroy()

    }

    override fun doOnBackPressed() {
        // A back press while fullscreen only leaves fullscreen; the return keeps the screen open.
        findViewById<NiceVideoPlayer>(R.id.video_player)?.let {
            if (it.isFullScreen){
                it.exitFullScreen()
                return
            }
        }
        super.doOnBackPressed()
    }
    override fun getContentViewId(): Int = R.layout.activity_video_player
}

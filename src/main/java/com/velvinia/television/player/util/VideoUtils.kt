/*
 * Reads a video's metadata and frames with MediaMetadataRetriever on a background thread. It
 * offers three ways to sample thumbnails: a fixed count, a fixed interval, or one frame per
 * second. It also finds an audio track in a MediaExtractor and formats durations as text. Every
 * sampler goes through getVideoInfo, which opens the source, runs the given block and then
 * releases the retriever. Callbacks therefore run on that worker thread, not on the caller's
 * thread.
 */
package com.velvinia.television.player.util

import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri

import com.velvinia.television.player.App

import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlin.concurrent.thread

object VideoUtils {

    private fun getVideoInfo(videoPath: String, block: (retriever: MediaMetadataRetriever) -> Unit) {
        // Each call starts its own thread, so several calls can read frames at the same time.
        thread {
            val retriever = MediaMetadataRetriever()
            // A video that can't be read gives no frames; the retriever is released either way.
            try {
                // http and https URLs are opened directly with an empty header map. Any other path
                // is parsed as a Uri and opened through the app context.
                if (videoPath.startsWith("http:") || videoPath.startsWith("https:")) {
                    retriever.setDataSource(videoPath, HashMap<String, String>())
                } else {
                    retriever.setDataSource(App.getContext(), Uri.parse(videoPath))
                }
                block(retriever)
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } finally {
                retriever.release()
            }
        }
    }

    @JvmStatic
    fun getCoverData(videoPath: String, count: Int, callback: LoadCoverBack) {
        getVideoInfo(videoPath) { retriever ->
            //获得视频总时间
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.let {
                val duration = it.toLong()
                // Frames are spread evenly, skipping the start and the end. With a duration of
                // 10000 ms and a count of 4, step=2000, so frames are taken at 2, 4, 6 and 8 s.
                // getFrameAtTime takes microseconds, hence the factor of 1000.
                val step = duration / (count + 1)
                for (i in 1..count) {
                    // With a zero duration, step is 0 and this check stops the loop at once.
                    if (i * step >= duration) {
                        break
                    }
                    retriever.getFrameAtTime(1000 * step * i, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC)?.let {
                        callback.loadItemFrame(it)
                    }
                }
            }
            // This runs even when the duration metadata is missing. If opening the source throws,
            // the block never runs and loadOver is not called.
            callback.loadOver()
        }
    }

    @JvmStatic
    fun getCoverData(videoPath: String, intervalTime: Long, event: (Bitmap) -> Unit) {
        getVideoInfo(videoPath) { retriever ->
            //获得视频总时间
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.let {
                val duration = it.toLong()
                var i = 1
                // With a duration of 5000 ms and an interval of 2000, frames are taken at 2 s and
                // 4 s. There is no completion callback.
                while (i * intervalTime < duration) {
                    retriever.getFrameAtTime(1000 * intervalTime * i, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC)?.let {
                        event(it)
                    }
                    i++
                }
            }
        }
    }


    @JvmStatic
    fun selectAudioTrack(extractor: MediaExtractor): Int {
        val numTracks = extractor.trackCount
        for (i in 0 until numTracks) {
            val format = extractor.getTrackFormat(i)
            val mime = format.getString(MediaFormat.KEY_MIME)
            if (mime != null && mime.startsWith("audio/")) {
                return i
            }
        }
        return -1
    }

    /**
     * 每隔一秒截取一帧视频画面
     */
    fun getCoverData(videoPath: String, block: (Bitmap) -> Unit) {
        getVideoInfo(videoPath) { retriever ->
            //获得视频总时间
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.let {
                val duration = it.toLong()
                var i = 1
                // With a duration of 3500 ms, frames are taken at 1, 2 and 3 s. A frame falling
                // exactly at the duration is excluded.
                while (i * 1000L < duration) {
                    retriever.getFrameAtTime(1000 * 1000L * i, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC)?.let {
                        block(it)
                    }
                    i++
                }
            }
        }
    }


    fun formatTimeUnit(millis: Long): String {
        return try {
            // The seconds field is the total seconds minus the whole minutes, so 125000 ms gives
            // "02:05". Minutes do not wrap at 60, so 3700000 ms gives "61:40".
            String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }


    fun formatTimeUnit1(string: String, end: Int, start: Int): String {
        return try {
            // The difference is in seconds and is split into hours, minutes and seconds after the
            // prefix. For example, end 3725 and start 0 give "01:02:05".
            String.format("%s%02d:%02d:%02d", string, (end - start) / 3600, ((end - start) % 3600) / 60, (end - start) % 60)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * loadItemFrame is called once per decoded frame, then loadOver once at the end. Both run on
     * the worker thread.
     */
    interface LoadCoverBack {

        fun loadItemFrame(bitmap: Bitmap)

        fun loadOver()
    }

}

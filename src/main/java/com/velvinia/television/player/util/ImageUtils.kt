package com.velvinia.television.player.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.Toast

import com.velvinia.television.player.App

import java.io.File
import java.io.FileOutputStream

object ImageUtils {

    /** Longest side a picture is decoded at; larger pictures are sampled down by powers of 2. */
    private const val MAX_SIDE = 2048

    /**
     * Saves the bitmap as PNG into the app's picture folder and announces it to the media store.
     */
    fun saveBitmapPNG(context: Context, bitmap: Bitmap?) {
        if (bitmap == null) return
        val path = saveBitmapPNG(context, bitmap, App.getContext().myPhotoPath)
        MediaUtils.refreshSystemMedia(context, path)
        Toast.makeText(context, "已保存到相册", Toast.LENGTH_SHORT).show()
    }

    /** Saves the bitmap as PNG into dir, returning the file's path. */
    fun saveBitmapPNG(context: Context, bitmap: Bitmap, dir: String): String =
        save(bitmap, File(dir, "IMG_${FileUtils.getRandomFileName()}.png"), Bitmap.CompressFormat.PNG)

    /** Saves the bitmap as a temporary JPG in the app's cache folder, returning its path. */
    fun saveBitmapJPGTemp(activity: Activity, bitmap: Bitmap): String =
        save(bitmap, File(App.getContext().cacheTempPath, "IMG_${FileUtils.getRandomFileName()}.jpg"), Bitmap.CompressFormat.JPEG)

    private fun save(bitmap: Bitmap, file: File, format: Bitmap.CompressFormat): String {
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(format, 100, it) }
        return file.absolutePath
    }

    /** Decodes the picture at path, sampled down so its longest side is at most MAX_SIDE. */
    fun getBitmap(path: String?): Bitmap? {
        if (path.isNullOrEmpty()) return null
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        var sample = 1
        while (maxOf(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2
        options.inJustDecodeBounds = false
        options.inSampleSize = sample
        return BitmapFactory.decodeFile(path, options)
    }
}

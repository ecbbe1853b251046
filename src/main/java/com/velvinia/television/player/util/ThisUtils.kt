package com.velvinia.television.player.util

import android.graphics.Bitmap
import android.graphics.Color
import com.velvinia.television.player.R
import com.velvinia.television.player.model.AddGuessModel
import com.velvinia.television.player.model.DataModel
import com.velvinia.television.player.model.GuessModel

object ThisUtils {
    /** The picture being edited (mosaic screen) and the one to save. */
    @JvmStatic
    var pictureBitmap: Bitmap? = null
    @JvmStatic
    var saveBitmap: Bitmap? = null

    @JvmStatic
    fun getColor(): MutableList<Int> =
        mutableListOf(Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA)

    /** Watermark icons; item 0 is the "add picture" icon. */
    @JvmStatic
    fun getWatermarks(): MutableList<Int> =
        mutableListOf(R.drawable.watermark_add, R.drawable.watermark_1, R.drawable.watermark_2, R.drawable.watermark_3)

    /**
     * One question per movie. The options are the movie's value for the type asked
     * (0 plot, 1 actors, 2 title, 3 genre) and up to three other values of the list.
     */
    @JvmStatic
    fun getGuess(list: MutableList<DataModel>, type: Int): MutableList<GuessModel> {
        val field: (DataModel) -> String = when (type) {
            0 -> DataModel::content
            1 -> DataModel::actors
            3 -> DataModel::movieType
            else -> DataModel::title
        }
        val values = list.map(field).distinct()
        return list.mapTo(mutableListOf()) { data ->
            val right = field(data)
            val options = ((values - right).shuffled().take(3) + right).shuffled()
            GuessModel().apply {
                mDataModel = data
                img = data.img
                mAddGuessModel = AddGuessModel().apply {
                    this.options = options.toMutableList()
                    pos = options.indexOf(right)
                }
            }
        }
    }
}

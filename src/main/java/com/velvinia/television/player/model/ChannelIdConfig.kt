/*
 * Maps the name held in the string resource channel to a numeric channel id; getValue returns null
 * when that name is not one of the nine keys.
 */
package com.velvinia.television.player.model

import com.velvinia.television.player.App
import com.velvinia.television.player.R

object ChannelIdConfig {

    private val values = hashMapOf<String, Int>().apply {
        this["huawei"] = 8
        this["vivo"] = 9
        this["xiaomi"] = 11
        this["oppo"] = 12
        this["tecent"] = 13
        this["wandoujia"] = 14
        this["three"] = 15
        this["baidu"] = 16
        this["meizu"] = 17
    }

    @JvmStatic
    fun getValue(): Int? {
        return values[App.getContext().getString(R.string.channel)]
    }
}

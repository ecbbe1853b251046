/*
 * Pairs a showType, one of typeNone, typeBig or typeMin, with a TaibenModel; the empty constructor
 * gives typeNone and null data.
 */
package com.velvinia.television.player.model

class SuspendData {

    companion object {
        const val typeNone = 0
        const val typeBig = 1
        const val typeMin = 2
    }

    var showType = typeNone
    var data: TaibenModel? = null

    constructor()

    constructor(showType: Int, data: TaibenModel) {
        this.showType = showType
        this.data = data
    }

}

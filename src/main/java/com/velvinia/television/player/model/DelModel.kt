/*
 * Holds an id, a name and a path as a LitePal record that can also be written to and rebuilt from
 * a Parcel.
 */
package com.velvinia.television.player.model

import android.os.Parcel
import android.os.Parcelable
import org.litepal.crud.LitePalSupport

class DelModel() : LitePalSupport(), Parcelable {

    var id: Long = 0
    var name: String = ""
    var path: String = ""

    /**
     * Reads in the same order writeToParcel writes, id then name then path; a null string becomes
     * empty.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString() ?: ""
        path = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(path)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR is what Android uses to rebuild instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DelModel> {
        override fun createFromParcel(parcel: Parcel): DelModel {
            return DelModel(parcel)
        }

        override fun newArray(size: Int): Array<DelModel?> {
            return arrayOfNulls(size)
        }
    }
}

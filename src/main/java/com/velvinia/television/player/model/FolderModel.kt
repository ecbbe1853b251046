/*
 * Holds an id, name, size and img string as a LitePal record that can also be written to and
 * rebuilt from a Parcel.
 */
package com.velvinia.television.player.model

import android.os.Parcel
import android.os.Parcelable
import org.litepal.crud.LitePalSupport

class FolderModel() : LitePalSupport(), Parcelable {
    var id: Long = 0
    var name: String = ""
    var size: Int = 0
    var img: String = ""

    /**
     * Fields are read as id, size, img, name, matching writeToParcel; changing one order without
     * the other shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        size = parcel.readInt()
        img = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(size)
        parcel.writeString(img)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR lets Android rebuild instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<FolderModel> {
        override fun createFromParcel(parcel: Parcel): FolderModel {
            return FolderModel(parcel)
        }

        override fun newArray(size: Int): Array<FolderModel?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Wraps a single app-name string so it can be passed in an Intent or Bundle, parcelled as one
 * string.
 */
package com.meldezo.pinjaman.entitys

import android.os.Parcel
import android.os.Parcelable

data class AppNameEntity(val appName: String) : Parcelable {
    /**
     * Reads back the single string that writeToParcel wrote. The !! throws if that slot holds
     * null.
     */
    constructor(source: Parcel) : this(
        source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(appName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppNameEntity> = object : Parcelable.Creator<AppNameEntity> {
            override fun createFromParcel(source: Parcel): AppNameEntity = AppNameEntity(source)
            override fun newArray(size: Int): Array<AppNameEntity?> = arrayOfNulls(size)
        }
    }
}

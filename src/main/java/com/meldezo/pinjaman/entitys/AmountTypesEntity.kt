/*
 * Carries a list of amount strings and the currently selected one between Android components as a
 * Parcelable. The Parcel constructor must read fields in the same order that writeToParcel writes
 * them.
 */
package com.meldezo.pinjaman.entitys

import android.os.Parcel
import android.os.Parcelable

data class AmountTypesEntity(val amounts: List<String>, val select: String) : Parcelable {

    /**
     * The !! assertions make a Parcel missing either value throw instead of building an entity
     * that holds nulls.
     */
    constructor(source: Parcel) : this(
        source.createStringArrayList()!!,
        source.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeStringList(amounts)
        writeString(select)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AmountTypesEntity> = object : Parcelable.Creator<AmountTypesEntity> {
            override fun createFromParcel(source: Parcel): AmountTypesEntity = AmountTypesEntity(source)
            override fun newArray(size: Int): Array<AmountTypesEntity?> = arrayOfNulls(size)
        }
    }
}

/*
 * Describes one bank entry: a display name, a code and two string flags. It is parcelled as four
 * strings in a fixed order, which the Parcel constructor reads back in the same sequence.
 */
package com.meldezo.pinjaman.entitys

import android.os.Parcel
import android.os.Parcelable

/**
 * The two flag properties are private, so outside code cannot read them, yet they still take part
 * in equals, hashCode, copy and parcelling.
 */
data class BankList(
    val name: String,
    val code: String,
    private val can_disburse: String,
    private val can_name_validate: String
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!
    )

    override fun describeContents() = 0

    /**
     * Writes name, code, can_disburse, can_name_validate in that order. Swapping any two writes
     * would assign values to the wrong fields when they are read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(code)
        writeString(can_disburse)
        writeString(can_name_validate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BankList> = object : Parcelable.Creator<BankList> {
            override fun createFromParcel(source: Parcel): BankList = BankList(source)
            override fun newArray(size: Int): Array<BankList?> = arrayOfNulls(size)
        }
    }
}

/*
 * Holds a chosen bank code and account number, passed between screens as a Parcelable of two
 * strings.
 */
package com.meldezo.pinjaman.entitys

import android.os.Parcel
import android.os.Parcelable

/**
 * Both fields are var, so an instance can be edited in place. Because equals and hashCode use
 * these fields, editing one changes how an instance stored in a set or map compares.
 */
data class BankListData(
    var bankCode: String,
    var bankAccount: String
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(bankCode)
        writeString(bankAccount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BankListData> = object : Parcelable.Creator<BankListData> {
            override fun createFromParcel(source: Parcel): BankListData = BankListData(source)
            override fun newArray(size: Int): Array<BankListData?> = arrayOfNulls(size)
        }
    }
}

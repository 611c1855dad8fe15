package com.meldezo.pinjaman.entitys

/**
 * The stored job and contact details of the loan application (step 2).
 */
data class OtherInfoEntity(val code: String, val msg: String?, val data: OtherInfoData)

/**
 * purpose and salary are numeric codes as text; contacts holds the two emergency contacts.
 */
data class OtherInfoData(
    val purpose: String,
    val companyName: String?,
    val companyPhoneNo: String?,
    val detailAddress: String?,
    val salary: String,
    val payday: String?,
    val contacts: List<ContactDataEntity>
)

package com.meldezo.pinjaman.entitys

/**
 * The stored personal details of the loan application (step 1).
 */
data class LoanDetailEntity(val code: String, val data: LoanDetailData)

/**
 * sex, education and occupation are numeric codes as text; changeIdCard "0" locks the ID number.
 */
data class LoanDetailData(
    val name: String?,
    val motherName: String?,
    val sex: String,
    val education: String,
    val occupation: String,
    val idCardNo: String?,
    val province: String?,
    val city: String?,
    val district: String?,
    val addressDetail: String?,
    val email: String?,
    val changeIdCard: String?
)

package com.meldezo.pinjaman.entitys

/**
 * Answer of the bank-account request (step 4); data is null while no account is stored.
 */
data class BankAccountEntity(val code: String, val msg: String?, val data: BankAccountData?)

/** The stored account, under the same names the bind request sends. */
data class BankAccountData(
    val bankName: String?,
    val bankCode: String?,
    val bankAccount: String?,
    val holderName: String?,
    val taxNo: String?
)

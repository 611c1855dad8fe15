package com.meldezo.pinjaman.entitys

/**
 * Repayment by bank transfer.
 */
data class RepayAtmEntity(val code: String, val msg: String?, val data: RepayAtmData?)

/** The accounts to pay into, the amount due and the due date. */
data class RepayAtmData(val bankList: List<BankListData>, val amount: String?, val deadLine: String?)

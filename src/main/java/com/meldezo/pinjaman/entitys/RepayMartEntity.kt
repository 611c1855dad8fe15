package com.meldezo.pinjaman.entitys

/**
 * Repayment at a convenience store.
 */
data class RepayMartEntity(val code: String, val msg: String?, val data: RepayMartData)

/**
 * help holds the numbered notes, each between <br> and </br>; code is the payment code shown at the
 * counter.
 */
data class RepayMartData(val help: String, val amount: String?, val code: String?, val expiryDate: String?)

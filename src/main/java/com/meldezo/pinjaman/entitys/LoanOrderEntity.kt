package com.meldezo.pinjaman.entitys

/**
 * Answer of the loan application: data is the new order id.
 */
data class LoanOrderEntity(val code: String, val msg: String?, val data: String)

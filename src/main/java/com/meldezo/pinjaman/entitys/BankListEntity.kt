package com.meldezo.pinjaman.entitys

/**
 * The banks a loan can be paid into.
 */
data class BankListEntity(val code: String, val msg: String?, val data: ArrayList<BankList>)

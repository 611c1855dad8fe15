package com.meldezo.pinjaman.loan

/**
 * The row picked in a BottomPopUpSingleRowDialog: the dialog's tag, the row text and its position.
 */
class PopUpSingleRowEvent(
        val tag: Int,
        val transactionValue: String,
        val position: Int
)

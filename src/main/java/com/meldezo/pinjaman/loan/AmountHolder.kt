/*
 * Holds one amount, kept as a String, in a read-only property.
 */
package com.meldezo.pinjaman.loan

class AmountHolder(
        val amount: String
)

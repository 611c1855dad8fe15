/*
 * Pairs a days value with an amount, both kept as strings.
 */
package com.meldezo.pinjaman.loan

class LoanTerm(
        val days: String,
        val amount: String
)

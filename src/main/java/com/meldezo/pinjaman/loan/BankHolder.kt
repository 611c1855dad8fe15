/*
 * Wraps one BankList entity in a holder with a read-only property.
 */
package com.meldezo.pinjaman.loan

import com.meldezo.pinjaman.entitys.BankList

class BankHolder(val bankEntity: BankList)

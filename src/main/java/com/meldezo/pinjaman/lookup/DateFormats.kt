package com.meldezo.pinjaman.lookup

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats epoch milliseconds as a day, e.g. "05-03-2019", as the repay due date is shown.
 */
fun Long.format2(): String = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date(this))

package com.meldezo.pinjaman.loan

/**
 * Posted by the repayment card's button.
 */
class RepaymentEvent

package com.meldezo.pinjaman.entitys

/**
 * Answer of the order-state request; its data picks and fills the home card.
 */
data class UserOderStateInfo(val code: String, val msg: String?, val data: StateData)

/**
 * status is numeric text. The start card reads amount, amountTypes and daysTypes; the failure card
 * desc and loanShop; the repayment card repayMethod, amount, deadLine (epoch milliseconds as text),
 * overdue ("0"/"1"), overdueDays and newUser ("1").
 */
data class StateData(
    val status: String?,
    val orderId: String?,
    val amount: String?,
    val amountTypes: AmountTypesEntity,
    val daysTypes: DaysTypes,
    val desc: String?,
    val loanShop: List<LoanShop>?,
    val repayMethod: List<RepayMethod>?,
    val deadLine: String?,
    val overdue: String?,
    val overdueDays: String?,
    val newUser: String?
)

/** The loan periods offered and the one selected. */
data class DaysTypes(val days: List<String>, val select: String)

/** A partner lender offered after a refusal; link may hold placeholders such as {imei}. */
data class LoanShop(val name: String?, val link: String?)

/** A way to repay: icon URL, name and description. */
data class RepayMethod(val icon: String?, val name: String?, val desc: String?)

/*
 * Picks which loan card to build from the order status code; a null entity, a null status or an
 * unlisted code falls through to the start card.
 */
package com.meldezo.pinjaman.widgets

import android.content.Context
import com.meldezo.pinjaman.entitys.UserOderStateInfo

class LoanCardFactory {

    fun createCard(context: Context, userOderStateInfo: UserOderStateInfo?): BaseLoanCard {
        // Example: status 4 gives a LoanStateCard.
        return when(userOderStateInfo?.data?.status?.toInt()) {
            2, 4, 5 -> LoanStateCard(context, userOderStateInfo)
            3 -> LoanFailStateView(context, userOderStateInfo)
            6 -> LoanSuccessStateView(context, userOderStateInfo)
            7 -> LoanRepaymentCard(context, userOderStateInfo)
            else -> LoanStartCard(context, userOderStateInfo)
        }
    }
}

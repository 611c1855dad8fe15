/*
 * Base for loan cards: subclasses supply the layout and the binding, while this class keeps the
 * latest order-state entity and exposes its status.
 */
package com.meldezo.pinjaman.widgets

import android.content.Context
import android.widget.RelativeLayout
import com.meldezo.pinjaman.entitys.UserOderStateInfo

abstract class BaseLoanCard(context: Context, loanItemEntity: UserOderStateInfo?): RelativeLayout(context) {

    var saveLoanItemEntity: UserOderStateInfo? = null

    /**
     * Runs inside the base constructor, so the subclass overrides execute before any subclass
     * property initializers do.
     */
    init {
        inflateLayout(context)
        updateEntity(loanItemEntity)
    }

    fun updateEntity(loanItemEntity: UserOderStateInfo?) {
        saveLoanItemEntity = loanItemEntity
        bindState(loanItemEntity)
    }

    protected abstract fun inflateLayout(context: Context)
    protected abstract fun bindState(loanItemEntity: UserOderStateInfo?)

    /**
     * Returns 0 when the entity, its data or its status is null.
     */
    fun getStatus(): Int {
        return saveLoanItemEntity?.data?.status?.toInt() ?: 0
    }
}

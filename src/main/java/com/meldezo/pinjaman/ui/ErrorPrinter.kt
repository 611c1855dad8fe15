/*
 * An Rx error action that prints the throwable's stack trace; a null argument throws.
 */
package com.meldezo.pinjaman.ui

import rx.functions.Action1

object ErrorPrinter : Action1<Throwable> {
    override fun call(t: Throwable?) {
        printError(t!!)
    }

    private fun printError(t: Throwable) {
        t.printStackTrace()
    }
}

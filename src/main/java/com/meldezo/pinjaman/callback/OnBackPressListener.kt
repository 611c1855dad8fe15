/*
 * Not a fun interface, so implementers write a class or object, not a lambda.
 */
package com.meldezo.pinjaman.callback

/**
 * A fragment that handles Back itself; true means the press was used.
 */
interface OnBackPressListener {
    fun onBackPress(): Boolean
}

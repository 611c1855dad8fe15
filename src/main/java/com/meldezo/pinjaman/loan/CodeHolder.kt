/*
 * Holds one code string in a private property, with no other members.
 */
package com.meldezo.pinjaman.loan

class CodeHolder(private val code: String)

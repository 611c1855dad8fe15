package com.meldezo.pinjaman.entitys

/**
 * The plain server answer: code "0" means success, msg is the server's message and data a text
 * value such as an amount or a phone number.
 */
data class BaseEntity(val code: String, val msg: String?, val data: String)

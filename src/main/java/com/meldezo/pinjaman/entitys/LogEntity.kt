package com.meldezo.pinjaman.entitys

/**
 * Answer of the login and image-code requests. businessCode "0008" asks for an image code.
 */
data class LogEntity(val code: String, val msg: String?, val businessCode: String?, val data: LogData)

/**
 * The image code (its id and image text) or, after a login, the session token and phone number.
 */
data class LogData(val imageCodeId: String?, val image: String, val token: String, val phoneNo: String)

package com.meldezo.pinjaman.entitys

/**
 * Answer of a photo upload: code "0" with the stored photo, "1" with a message.
 */
data class ImageBaseEntity(val code: String, val msg: String?, val data: ImageEntity?)

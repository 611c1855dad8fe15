package com.meldezo.pinjaman.entitys

/**
 * An uploaded photo: its thumbnail and original URLs (orginalUrl is the server's spelling).
 */
data class ImageEntity(val thumbnailUrl: String?, val orginalUrl: String?)

package com.meldezo.pinjaman.entitys

/**
 * Answer of the version check.
 */
data class UpdateEntity(val code: String, val msg: String?, val data: UpdateDataEntity)

package com.meldezo.pinjaman.entitys

/**
 * needUpdate "0": this build is current; forceUpdate "0": the update may be skipped.
 */
data class UpdateDataEntity(val needUpdate: String, val forceUpdate: String)

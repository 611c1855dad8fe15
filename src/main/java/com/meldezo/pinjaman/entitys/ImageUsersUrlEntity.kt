package com.meldezo.pinjaman.entitys

/**
 * The photos already stored for the loan application (step 3).
 */
data class ImageUsersUrlEntity(val code: String, val data: ImageUsersData)

/** Each photo is null while it has not been uploaded. */
data class ImageUsersData(
    val idCardImage: ImageEntity?,
    val handIdCardImage: ImageEntity?,
    val workImage: ImageEntity?,
    val salaryImage: ImageEntity?
)

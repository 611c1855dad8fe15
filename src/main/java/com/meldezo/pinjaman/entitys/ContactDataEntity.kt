package com.meldezo.pinjaman.entitys

/**
 * An emergency contact, read from the server and sent back in the same JSON form; relation is a
 * numeric code as text.
 */
data class ContactDataEntity(val name: String, val phoneNo: String, val relation: String)

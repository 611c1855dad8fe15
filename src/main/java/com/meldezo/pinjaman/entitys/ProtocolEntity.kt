package com.meldezo.pinjaman.entitys

/**
 * Where the registration protocol is published.
 */
data class ProtocolEntity(val code: String, val data: ProtocolData)

/** An empty protocolUrl hides the protocol link. */
data class ProtocolData(val protocolUrl: String)

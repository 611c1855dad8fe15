package com.meldezo.pinjaman.net.exception

/**
 * A failed request as handed to the failed handler of cz.netlibrary.request. params holds the
 * fields of the server's JSON error body (if any) and always "msg", the message text.
 */
class NetException(message: String?, val params: Map<String, Any?>) : Exception(message)

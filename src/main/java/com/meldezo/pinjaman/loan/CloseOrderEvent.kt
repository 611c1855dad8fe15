package com.meldezo.pinjaman.loan

/**
 * Posted by the retry button of the failed-lending card; the home screen closes the failed order
 * when it receives it.
 */
class CloseOrderEvent

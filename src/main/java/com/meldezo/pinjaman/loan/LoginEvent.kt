package com.meldezo.pinjaman.loan

/**
 * Posted on the event bus once a login has stored the token and user id.
 */
class LoginEvent

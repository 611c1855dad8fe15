package com.base.app.startup

/**
 * BankListFragment only constructs it; it has nothing to do.
 */
class Initializer

/*
 * Declares a second empty class, also without state or members.
 */
package com.meldezo.pinjaman.loan

class PlaceholderTwo

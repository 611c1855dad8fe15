/*
 * Holds a single mutable integer value, which starts at zero.
 */
package com.meldezo.pinjaman.schema.item

class TabSchemaItem {
    var value: Int = 0
}

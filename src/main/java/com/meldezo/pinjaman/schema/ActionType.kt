/*
 * Kinds of action a SchemaItem carries; it defaults to START_ACTIVITY.
 */
package com.meldezo.pinjaman.schema

enum class ActionType {
    START_ACTIVITY,
    SELECT_TAB,
    START_WEB
}

/*
 * A compile-time switch; isEnabled returns false unless ENABLED is edited.
 */
package cz.zalrefen

/**
 * Debug drawing switch for the widgets of this package; set ENABLED to true to see
 * LinearLayoutCompat's centre lines.
 */
object DebugFlags {
    private const val ENABLED = false

    fun isEnabled(): Boolean = ENABLED
}

/*
 * Keeps a shared divider drawable and optional ones for each side and for the item divider, and
 * resolves them only when read. Each getter returns its own drawable when it is non-null, and
 * otherwise the shared one. The setters can therefore run in any order. A null result means
 * neither drawable was set.
 */
package cz.zalrefen.divider

import android.graphics.drawable.Drawable

/**
 * The divider drawables of a LinearLayoutCompat. A side or the item divider that has none of its
 * own uses the shared divider.
 */
class DividerDrawables {
    /**
     * Fallback for every getter; setting it to null leaves every unset side and the item with no
     * drawable.
     */
    private var divider: Drawable? = null
    private var left: Drawable? = null
    private var top: Drawable? = null
    private var right: Drawable? = null
    private var bottom: Drawable? = null
    private var item: Drawable? = null

    fun setDivider(drawable: Drawable?) {
        divider = drawable
    }

    fun setLeft(drawable: Drawable?) {
        left = drawable
    }

    fun setTop(drawable: Drawable?) {
        top = drawable
    }

    fun setRight(drawable: Drawable?) {
        right = drawable
    }

    fun setBottom(drawable: Drawable?) {
        bottom = drawable
    }

    fun setItem(drawable: Drawable?) {
        item = drawable
    }

    fun left(): Drawable? = left ?: divider

    fun top(): Drawable? = top ?: divider

    fun right(): Drawable? = right ?: divider

    fun bottom(): Drawable? = bottom ?: divider

    fun item(): Drawable? = item ?: divider
}

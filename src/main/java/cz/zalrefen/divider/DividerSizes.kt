/*
 * Keeps a shared divider size and optional sizes for each side and for the item divider, resolved
 * only when read: a getter returns its own size unless it is exactly 0f, and then the shared size.
 */
package cz.zalrefen.divider

/**
 * The divider sizes of a LinearLayoutCompat, in pixels. A side or the item divider whose own size
 * is 0 (what LinearLayoutCompat passes when the attribute is absent) uses the shared size.
 */
class DividerSizes {
    private var divider = 0f
    private var left = 0f
    private var top = 0f
    private var right = 0f
    private var bottom = 0f
    private var item = 0f

    fun setDivider(size: Float) {
        divider = size
    }

    fun setLeft(size: Float) {
        left = size
    }

    fun setTop(size: Float) {
        top = size
    }

    fun setRight(size: Float) {
        right = size
    }

    fun setBottom(size: Float) {
        bottom = size
    }

    fun setItem(size: Float) {
        item = size
    }

    /**
     * With left 0f and divider 2f this returns 2f. An explicit zero can never override a non-zero
     * shared size.
     */
    fun left(): Float = if (left != 0f) left else divider

    fun top(): Float = if (top != 0f) top else divider

    fun right(): Float = if (right != 0f) right else divider

    fun bottom(): Float = if (bottom != 0f) bottom else divider

    fun item(): Float = if (item != 0f) item else divider
}

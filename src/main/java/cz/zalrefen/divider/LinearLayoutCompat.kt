/*
 * A LinearLayout that measures and positions its children itself, leaving a gap after each child
 * for an item divider, and then draws that divider and optional edge dividers over the laid-out
 * children. Drawables, thicknesses, end insets and a bit set of which dividers to show are read
 * from XML attributes in init, can be changed later through setters, and are read back in
 * onMeasure, onLayout and dispatchDraw. onMeasure and onLayout first let LinearLayout run its own
 * pass, then replace its size and child positions. A caller-supplied interceptor can drop the gap
 * and the divider after any chosen child.
 */
package cz.zalrefen.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IntDef
import cz.zalrefen.DebugFlags
import cz.zalrefen.R

/**
 * [LinearLayoutCompat] is a [android.widget.LinearLayout] that adds dividerDrawable attributes.
 */
open class LinearLayoutCompat constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Copy of the container gravity. init reads it from android:gravity and setGravity keeps it
     * current, because onLayout and the child offset helpers read this field.
     */
    private var gravity: Int = 0

    /**
     * One drawable per divider position. The setters below fill it, and drawItemDividers and
     * drawOuterDividers read it back by position.
     */
    private val dividerDrawables = DividerDrawables()
    /**
     * Inset at the start of every divider's length. It is the top inset for vertical lines (left,
     * right, and item dividers in horizontal orientation) and the left inset for horizontal lines.
     */
    private var startPadding = 0f
    /**
     * Inset at the end of every divider's length, measured from the bottom or right edge in the
     * same way as startPadding.
     */
    private var endPadding = 0f
    /**
     * Thickness per position. The item size is also added as a gap in measurement and layout, not
     * only when drawing.
     */
    private var dividerSizes = DividerSizes()

    /**
     * Bit set built from the companion flags. At 0, which is the attribute default, no divider is
     * drawn.
     */
    private var dividerGravity: Int = 0
    /**
     * Called with a child and its index. Returning true removes both the gap and the divider after
     * that child.
     */
    private var itemDividerInterceptor: ((View, Int) -> Boolean)? = null

    /**
     * Both defaults are 0, so any absent padding or size attribute resolves to 0 unless the
     * default style supplies it.
     */
    init {
        var defaultDividerPadding = 0
        var defaultDividerSize = 0

        // The one-element attribute array puts android:gravity at index 0, defaulting to top-left.
        // recycle() hands the TypedArray back and must come after the last read.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.gravity)).apply {
            gravity = getInt(0, Gravity.TOP or Gravity.LEFT)
            recycle()
        }

        // When the XML leaves an lc_ attribute unset, its value comes from defStyleAttr and then
        // from the default style R.style.LinearLayoutCompat.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.LinearLayoutCompat,
            defStyleAttr,
            R.style.LinearLayoutCompat
        ).apply {
            //divider diposition
            setDividerDrawable(getDrawable(R.styleable.LinearLayoutCompat_lc_dividerDrawable))
            setLeftDividerDrawable(getDrawable(R.styleable.LinearLayoutCompat_lc_leftDividerDrawable))
            setTopDividerDrawable(getDrawable(R.styleable.LinearLayoutCompat_lc_topDividerDrawable))
            setRightDividerDrawable(getDrawable(R.styleable.LinearLayoutCompat_lc_rightDividerDrawable))
            setBottomDividerDrawable(getDrawable(R.styleable.LinearLayoutCompat_lc_bottomDividerDrawable))
            setItemDividerDrawable(getDrawable(R.styleable.LinearLayoutCompat_lc_itemDividerDrawable))

            //divider padding
            setDividerPadding(
                getDimension(
                    R.styleable.LinearLayoutCompat_lc_dividerPadding,
                    defaultDividerPadding.toFloat())
            )
            // This runs after setDividerPadding, so an explicit start value replaces the shared
            // one. When the attribute is absent, startPadding keeps the shared value.
            setStartDividerPadding(
                getDimension(
                    R.styleable.LinearLayoutCompat_lc_startDividerPadding,
                    startPadding
                )
            )
            // This runs after setDividerPadding, so an explicit end value replaces the shared one.
            // When the attribute is absent, endPadding keeps the shared value.
            setEndDividerPadding(
                getDimension(
                    R.styleable.LinearLayoutCompat_lc_endDividerPadding,
                    endPadding
                )
            )

            //divider size
            setDividerSize(
                getDimension(R.styleable.LinearLayoutCompat_lc_dividerSize,
                    defaultDividerSize.toFloat())
            )
            // Unlike the paddings above, each per-side size falls back to defaultDividerSize, not
            // to the value setDividerSize just stored.
            setLeftDividerSize(getDimension(R.styleable.LinearLayoutCompat_lc_leftDividerSize,
                defaultDividerSize.toFloat()))
            setTopDividerSize(getDimension(R.styleable.LinearLayoutCompat_lc_topDividerSize,
                defaultDividerSize.toFloat()))
            setRightDividerSize(
                getDimension(
                    R.styleable.LinearLayoutCompat_lc_rightDividerSize,
                    defaultDividerSize.toFloat())
            )
            setBottomDividerSize(getDimension(R.styleable.LinearLayoutCompat_lc_bottomDividerSize,
                defaultDividerSize.toFloat()))
            setItemDividerSize(getDimension(R.styleable.LinearLayoutCompat_lc_itemDividerSize,
                defaultDividerSize.toFloat()))

            // With the default of 0, no divider shows until lc_dividerGravity or setDividerGravity
            // sets flags.
            setDividerGravityInner(getInt(R.styleable.LinearLayoutCompat_lc_dividerGravity,
                0))
            recycle()
        }
    }

    /**
     * Delegates with defStyleAttr 0, so only the default style supplies attribute fallbacks.
     */
    constructor(context: Context) : this(context, null, 0)

    /**
     * Uses the theme attribute R.attr.linearLayoutCompat as the default style attribute, so a
     * theme can style every instance.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(
        context, attrs,
        R.attr.linearLayoutCompat
    )

    /**
     * Each drawable setter stores the drawable by position and calls invalidate() so the next draw
     * pass uses it. A null drawable makes drawDivider skip that position.
     */
    fun setLeftDividerDrawable(drawable: Drawable?) {
        dividerDrawables.setLeft(drawable)
        invalidate()
    }

    fun setTopDividerDrawable(drawable: Drawable?) {
        dividerDrawables.setTop(drawable)
        invalidate()
    }

    fun setRightDividerDrawable(drawable: Drawable?) {
        dividerDrawables.setRight(drawable)
        invalidate()
    }

    fun setBottomDividerDrawable(drawable: Drawable?) {
        dividerDrawables.setBottom(drawable)
        invalidate()
    }

    fun setItemDividerDrawable(drawable: Drawable?) {
        dividerDrawables.setItem(drawable)
        invalidate()
    }

    override fun setDividerDrawable(drawable: Drawable?) {
        // May still be null while the superclass constructor runs
        dividerDrawables?.setDivider(drawable)
        invalidate()
    }

    /**
     * LinearLayout's int overload is routed to the float version, so it sets both the start and
     * end insets.
     */
    override fun setDividerPadding(padding: Int) {
        setDividerPadding(padding.toFloat())
    }

    /**
     * Sets the start and end insets together. In init, setStartDividerPadding and
     * setEndDividerPadding run afterwards and can override either one.
     */
    fun setDividerPadding(padding: Float) {
        this.startPadding = padding
        this.endPadding = padding
        invalidate()
    }

    fun setStartDividerPadding(dividerPadding: Float) {
        this.startPadding = dividerPadding
        invalidate()
    }

    fun setEndDividerPadding(dividerPadding: Float) {
        this.endPadding = dividerPadding
        invalidate()
    }

    /**
     * Stores the thickness and redraws. The item size also feeds getChildrenMeasuredWidth,
     * getChildrenMeasuredHeight and onLayout when those next run.
     */
    fun setDividerSize(size: Float) {
        dividerSizes.setDivider(size)
        invalidate()
    }

    fun setItemDividerSize(size: Float) {
        dividerSizes.setItem(size)
        invalidate()
    }

    fun setLeftDividerSize(size: Float) {
        dividerSizes.setLeft(size)
        invalidate()
    }

    fun setTopDividerSize(size: Float) {
        dividerSizes.setTop(size)
        invalidate()
    }

    fun setRightDividerSize(size: Float) {
        dividerSizes.setRight(size)
        invalidate()
    }

    fun setBottomDividerSize(size: Float) {
        dividerSizes.setBottom(size)
        invalidate()
    }

    /**
     * LinearLayout still receives the gravity, since its own layout pass runs first in onLayout.
     */
    override fun setGravity(gravity: Int) {
        super.setGravity(gravity)
        // onLayout reads this copy of the gravity.
        this.gravity = gravity
    }

    /**
     * Called from init to apply the lc_dividerGravity attribute through the public setter.
     */
    private fun setDividerGravityInner(gravity: Int) {
        setDividerGravity(gravity)
    }

    /**
     * Lint restricts arguments of setDividerGravity to the five companion constants.
     */
    @IntDef(
        LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    DIVIDER
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DivideGravity

    /**
     * Flags combine with or. For example, TOP or BOTTOM gives 0x000A, which draws the top and
     * bottom edge dividers only.
     */
    fun setDividerGravity(@DivideGravity gravity: Int) {
        dividerGravity = gravity
        invalidate()
    }

    /**
     * super.onMeasure measures every child first, so the children's measuredWidth and
     * measuredHeight are set before the helpers below sum them.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val childrenMeasuredWidth = getChildrenMeasuredWidth()
        // With EXACTLY, the given size wins, so 300 against 350 of content gives 300. Any other
        // mode uses the content size, kept within an AT_MOST limit.
        val specWidth = if (MeasureSpec.EXACTLY == widthMode) {
            measuredWidth
        } else {
            View.resolveSize(childrenMeasuredWidth, widthMeasureSpec)
        }

        val childrenMeasuredHeight = getChildrenMeasuredHeight()
        val specHeight = if (MeasureSpec.EXACTLY == heightMode) {
            measuredHeight
        } else {
            View.resolveSize(childrenMeasuredHeight, heightMeasureSpec)
        }

        setMeasuredDimension(specWidth, specHeight)
    }

    /**
     * Along the horizontal axis this sums padding, margins, widths and item gaps. In vertical
     * orientation it keeps the widest child plus padding and margins. Example, horizontal: padding
     * 8+8, two children 50 wide with margins 4+4, item size 2 gives 16 + (8+50+2) + (8+50+0) =
     * 134.
     */
    private fun getChildrenMeasuredWidth(): Int {
        var childrenWidth = paddingRight + paddingLeft
        for (index in 0 until childCount) {
            val childView = getChildAt(index)
            val childMeasuredWidth = if (childView.visibility == View.GONE) 0 else childView.measuredWidth
            val childParams = childView.layoutParams
            // A gap follows every child except the last index, unless the interceptor claims that
            // child.
            val itemDividerWidth = if (shouldSkipDivider(childView)) 0 else if (index != childCount - 1) dividerSizes.item().toInt() else 0
            if (orientation == HORIZONTAL) {
                childrenWidth += if (childParams is MarginLayoutParams) childParams.leftMargin + childParams.rightMargin else 0
                childrenWidth += childMeasuredWidth + itemDividerWidth
            } else {
                val mostWidth =
                    childMeasuredWidth + (paddingLeft + paddingRight) + (if (childParams is MarginLayoutParams) (childParams.leftMargin + childParams.rightMargin) else 0)
                if (childrenWidth < mostWidth) childrenWidth = mostWidth
            }
        }
        return childrenWidth
    }

    /**
     * Mirror of getChildrenMeasuredWidth. Heights, margins and gaps are summed in vertical
     * orientation, and the tallest child plus padding is kept in horizontal orientation.
     */
    private fun getChildrenMeasuredHeight(): Int {
        var childrenHeight: Int = paddingBottom + paddingTop
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            val childHeight = if (child.visibility == GONE) 0 else child.measuredHeight
            val childParams = child.layoutParams
            val lineDividerHeight =
                if (shouldSkipDivider(child)) 0 else if (index != childCount - 1) dividerSizes.item().toInt() else 0
            if (orientation == VERTICAL) {
                childrenHeight += childHeight
                childrenHeight += (if (childParams is MarginLayoutParams) childParams.topMargin + childParams.bottomMargin else 0) + lineDividerHeight
            } else {
                val mostHeight =
                    childHeight + (paddingTop + paddingBottom) + if (childParams is MarginLayoutParams) childParams.topMargin + childParams.bottomMargin else 0
                if (childrenHeight < mostHeight) childrenHeight = mostHeight
            }
        }
        return childrenHeight
    }

    /**
     * super.onLayout positions the children first. The loop then moves each child again, so the
     * final positions come from this code, with the item gaps included.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The gravity offsets the whole content block, padding left out, along the main axis. The
        // cross-axis offset is computed per child.
        var childLeft = horizontalOffset(gravity, getChildrenMeasuredWidth() - paddingLeft - paddingRight)
        // Example: a height of 400, padding of 0 and content of 200 with CENTER_VERTICAL give a
        // starting childTop of 100.
        var childTop = verticalOffset(gravity, getChildrenMeasuredHeight() - paddingTop - paddingBottom)
        for (index in 0 until childCount) {
            val childView = getChildAt(index)
            var leftMargin = 0
            var topMargin = 0
            var rightMargin = 0
            var bottomMargin = 0
            val layoutParams = childView.layoutParams
            if (layoutParams is MarginLayoutParams) {
                leftMargin = layoutParams.leftMargin
                topMargin = layoutParams.topMargin
                rightMargin = layoutParams.rightMargin
                bottomMargin = layoutParams.bottomMargin
            }
            // The gap is a float, and it is truncated when the running offset is advanced. A size
            // of 2.7 therefore moves the next child by 2 pixels plus the margins and the child
            // size.
            val dividerSize = if (shouldSkipDivider(childView)) 0f else dividerSizes.item()
            // GONE children take no space and leave no gap, although they still count toward the
            // last-index check in measurement.
            if (childView.visibility != GONE) {
                if (orientation == HORIZONTAL) {
                    childLeft += leftMargin
                    // Along the cross axis each child is aligned on its own, using its
                    // layout_gravity or the container gravity.
                    childTop = childTop(childView) + topMargin
                    childView.layout(
                        childLeft,
                        childTop,
                        childLeft + childView.measuredWidth,
                        childTop + childView.measuredHeight
                    )
                    childLeft += (rightMargin + childView.measuredWidth + dividerSize).toInt()
                } else {
                    childTop += topMargin
                    childLeft = childLeft(childView) + leftMargin
                    childView.layout(
                        childLeft,
                        childTop,
                        childLeft + childView.measuredWidth,
                        childTop + childView.measuredHeight
                    )
                    childTop += (bottomMargin + childView.measuredHeight + dividerSize).toInt()
                }
            }
        }

    }

    /**
     * child.height is the height that super.onLayout has just assigned. A gravity of -1 means no
     * layout_gravity was set, so the container gravity applies.
     */
    private fun childTop(child: View): Int {
        val layoutParams = child.layoutParams
        return if (layoutParams is LayoutParams) {
            val layoutGravity = if (layoutParams.gravity == -1) gravity else layoutParams.gravity
            verticalOffset(
                layoutGravity,
                layoutParams.topMargin + child.height + layoutParams.bottomMargin
            )
        } else verticalOffset(gravity, child.height)
    }

    /**
     * Horizontal counterpart of childTop, used for the cross axis in vertical orientation.
     */
    private fun childLeft(child: View): Int {
        val layoutParams = child.layoutParams
        return if (layoutParams is LayoutParams) {
            val layoutGravity = if (layoutParams.gravity == -1) gravity else layoutParams.gravity
            horizontalOffset(
                layoutGravity,
                layoutParams.leftMargin + child.width + layoutParams.rightMargin
            )
        } else horizontalOffset(gravity, child.width)
    }

    /**
     * Center ignores padding, while right subtracts paddingRight. Example: width 300, childWidth
     * 100 and paddingRight 10 give 100 for CENTER_HORIZONTAL, 190 for RIGHT and paddingLeft
     * otherwise.
     */
    private fun horizontalOffset(gravity: Int, childWidth: Int): Int {
        return when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            Gravity.CENTER_HORIZONTAL -> (width - childWidth) / 2

            Gravity.RIGHT -> width - childWidth - paddingRight

            else -> paddingLeft
        }
    }

    /**
     * Same rules on the vertical axis. Example: height 200 and childHeight 50 give 75 when
     * centered, or 150 minus paddingBottom at the bottom.
     */
    private fun verticalOffset(gravity: Int, childHeight: Int): Int {
        return when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.CENTER_VERTICAL -> (height - childHeight) / 2

            Gravity.BOTTOM -> height - childHeight - paddingBottom

            else -> paddingTop
        }
    }

    /**
     * Dividers are drawn after super.dispatchDraw, so they paint over the children. Each edge
     * divider is enabled by its bit in dividerGravity.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        drawItemDividers(canvas)
        val left = (dividerGravity and LEFT) != 0
        val top = (dividerGravity and TOP) != 0
        val right = (dividerGravity and RIGHT) != 0
        val bottom = (dividerGravity and BOTTOM) != 0
        drawOuterDividers(canvas, left, top, right, bottom)
        // When debug is on, blue 2-pixel lines are drawn through the horizontal and vertical
        // centre of the view.
        if (DebugFlags.isEnabled()) {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                strokeWidth = 2f
                color = Color.BLUE
            }.run {
                canvas.drawLine(
                    0f,
                    height / 2f,
                    width * 1.0f,
                    height / 2f,
                    this
                )
                canvas.drawLine(
                    width / 2f,
                    0f,
                    width / 2f,
                    height * 1.0f,
                    this
                )
            }
        }
    }

    /**
     * Only indices up to childCount - 2 are considered, so no divider follows the last child.
     * Children that are not VISIBLE are filtered out.
     */
    private fun drawItemDividers(canvas: Canvas) {
        (0 until childCount - 1).map {
            getChildAt(it)
        }
            .filter { it.visibility == VISIBLE }
            .forEach {
                // This plain return leaves drawItemDividers entirely, so no item divider is drawn
                // when the DIVIDER bit is clear.
                if ((dividerGravity and DIVIDER) == 0) {
                    return
                }
                if (shouldSkipDivider(it)) {
                    return@forEach
                }
                // When the params are not MarginLayoutParams, margins is null and the margin
                // counts as 0.
                val margins = it.layoutParams as? MarginLayoutParams
                if (orientation == HORIZONTAL) {
                    // The divider begins after the child's right margin, in the gap onLayout
                    // leaves, and is dividerSizes.item() wide. It spans the height minus
                    // startPadding at the top and endPadding at the bottom.
                    val dividerLeft = it.right + (margins?.rightMargin ?: 0)
                    drawDivider(
                        canvas,
                        dividerDrawables.item(),
                        dividerLeft.toFloat(),
                        startPadding,
                        dividerLeft + dividerSizes.item(),
                        height.toFloat() - endPadding
                    )
                } else if (VERTICAL == orientation) {
                    // Example: a child bottom of 120, a bottom margin of 4 and an item size of 2
                    // give a strip from y 124 to 126, spanning x from startPadding to width -
                    // endPadding.
                    val dividerTop = it.bottom + (margins?.bottomMargin ?: 0)
                    drawDivider(
                        canvas,
                        dividerDrawables.item(),
                        startPadding,
                        dividerTop.toFloat(),
                        width.toFloat() - endPadding,
                        dividerTop + dividerSizes.item()
                    )
                }
            }
    }

    /**
     * Without an interceptor, no child is skipped. The index passed is the child's position among
     * all children, GONE ones included.
     */
    private fun shouldSkipDivider(child: View): Boolean {
        return itemDividerInterceptor?.invoke(child, indexOfChild(child)) ?: false
    }

    /**
     * Each edge divider lies inside the view's bounds along its edge, with the thickness for that
     * side. Example: width 300 and a right size of 2 put the right divider at x 298 to 300.
     */
    private fun drawOuterDividers(
        canvas: Canvas,
        left: Boolean,
        top: Boolean,
        right: Boolean,
        bottom: Boolean,
    ) {
        if (left) {
            drawDivider(
                canvas,
                dividerDrawables.left(),
                0f,
                startPadding,
                dividerSizes.left(),
                height - endPadding
            )
        }
        if (top) {
            drawDivider(
                canvas,
                dividerDrawables.top(),
                startPadding,
                0f,
                width - endPadding,
                dividerSizes.top()
            )
        }
        if (right) {
            drawDivider(
                canvas,
                dividerDrawables.right(),
                width - dividerSizes.right(),
                startPadding,
                width.toFloat(),
                height - endPadding
            )
        }
        if (bottom) {
            drawDivider(
                canvas,
                dividerDrawables.bottom(),
                startPadding,
                height - dividerSizes.bottom(),
                width - endPadding,
                height.toFloat()
            )
        }
    }

    /**
     * Float bounds are truncated by toInt(), so 2.9 becomes 2. A null drawable draws nothing.
     */
    private fun drawDivider(
        canvas: Canvas,
        drawable: Drawable?,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
    ) {
        drawable?.setBounds(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
        drawable?.draw(canvas)
    }

    /**
     * Replaces any previous interceptor. shouldSkipDivider consults it during each measure, layout
     * and draw pass.
     */
    fun setOnItemDividerInterceptor(itemDividerInterceptor: (View, Int) -> Boolean) {
        this.itemDividerInterceptor = itemDividerInterceptor
    }

    /**
     * Each flag is a separate bit, so any combination can be passed to setDividerGravity.
     */
    companion object {

        /**
         * Draws the left divider
         */
        const val LEFT = 0x0001

        /**
         * Draws the top divider
         */
        const val TOP = 0x0002

        /**
         * Draws the right divider
         */
        const val RIGHT = 0x0004

        /**
         * Draws the bottom divider
         */
        const val BOTTOM = 0x0008

        /**
         * Draws the dividers between the children
         */
        const val DIVIDER = 0x0010
    }
}

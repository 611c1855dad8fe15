/*
 * With no single-argument constructor, code cannot create it from a Context alone; it comes from
 * layout inflation or from calls that pass attributes.
 */
package com.meldezo.pinjaman.imageloader

import android.content.Context
import android.util.AttributeSet
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The image view the ImageLoader fills; Fresco must be initialised before it is inflated.
 */
class WrapperView : SimpleDraweeView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}

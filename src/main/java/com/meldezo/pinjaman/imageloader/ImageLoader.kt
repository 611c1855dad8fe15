/*
 * Holds one eagerly created instance; init may be called again, and the last engine given wins.
 */
package com.meldezo.pinjaman.imageloader

/**
 * The app's single image loader. The engine is given once at start-up with init; loads before
 * that, and loads of an empty url, leave the view as it is.
 */
class ImageLoader private constructor() {

    private var engine: ImageEngine? = null

    fun init(engine: ImageEngine) {
        this.engine = engine
    }

    fun load(view: WrapperView, url: String?) {
        if (!url.isNullOrEmpty()) {
            engine?.display(view, url, null)
        }
    }

    /**
     * The scale is the view's aspect ratio (width / height), so 1f shows a square image.
     */
    fun loadScaled(view: WrapperView, url: String?, scale: Float) {
        // Set even when url is empty. Example: scale 1.5f on a view 300px wide makes it 200px
        // tall.
        view.aspectRatio = scale
        load(view, url)
    }

    companion object {
        private val instance = ImageLoader()

        fun getInstance(): ImageLoader = instance
    }
}

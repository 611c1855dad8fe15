/*
 * ImageLoader calls display only with a non-empty url, always passing a null callback.
 */
package com.meldezo.pinjaman.imageloader

import com.meldezo.pinjaman.imageloader.callback.ImageLoadCallback

/**
 * The library that actually loads images into a WrapperView (see fresco.FrescoImageLoader).
 */
interface ImageEngine {
    fun display(view: WrapperView, url: String, callback: ImageLoadCallback?)

    fun start()

    fun stop()
}

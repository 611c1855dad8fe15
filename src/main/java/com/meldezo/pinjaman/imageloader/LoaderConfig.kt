/*
 * T is the library's own settings type; App passes an ImagePipelineConfig to
 * FrescoInitializer.init.
 */
package com.meldezo.pinjaman.imageloader

import android.app.Application
import com.meldezo.pinjaman.imageloader.callback.ImageLoadCallback

/**
 * Sets up an image library once for the application (see fresco.FrescoInitializer).
 */
interface LoaderConfig<T> {
    fun init(application: Application, config: T)

    fun getOptions(): ImageLoadCallback?

    fun isReady(): Boolean
}

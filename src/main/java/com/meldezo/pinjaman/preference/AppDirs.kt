/*
 * Holds app storage folders; imageDir is resolved from AppConfig's context once, on first access.
 */
package com.meldezo.pinjaman.preference

import java.io.File

object AppDirs {

    /**
     * "images" in the app's external files folder (its files folder when there is no external
     * storage), created on first use. Photos are saved here; the FileProvider serves both places.
     */
    val imageDir: File by lazy {
        val dir = File(AppConfig.context.getExternalFilesDir(null) ?: AppConfig.context.filesDir, "images")
        // The result is ignored, because a folder that already exists is fine.
        dir.mkdirs()
        dir
    }
}

/*
 * LoaderConfig for Fresco: init starts Fresco with the given pipeline config, getOptions returns
 * the stored listener, and isReady asks the optional guard.
 */
package com.meldezo.pinjaman.imageloader.fresco;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.meldezo.pinjaman.imageloader.LoaderConfig;
import com.meldezo.pinjaman.imageloader.callback.ImageLoadCallback;
import com.meldezo.pinjaman.imageloader.callback.ImageLoadGuard;

/**
 *   FrescoInitializer for init Fresco
 */

public class FrescoInitializer implements LoaderConfig<ImagePipelineConfig> {

    private ImageLoadCallback listener;
    private ImageLoadGuard guard;

    @Override
    public void init(Application application, ImagePipelineConfig config) {
        // Must run before any FrescoImageLoader.display call builds a controller.
        Fresco.initialize(application, config);

    }

    @Override
    public ImageLoadCallback getOptions() {
        return listener;
    }

    @Override
    public boolean isReady() {
        // With no guard, loading is always allowed; otherwise canLoad decides.
        return guard == null || guard.canLoad();
    }
}

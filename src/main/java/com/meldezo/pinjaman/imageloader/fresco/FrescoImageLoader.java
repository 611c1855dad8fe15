/*
 * Fresco-backed ImageEngine: display builds a controller for the URL with animations auto-playing,
 * gives it the view's current controller to reuse, and installs it on the WrapperView. A listener
 * relays Fresco events to the optional ImageLoadCallback: submission becomes onImageLoaded, the
 * final image becomes onImageFinalized and a failure becomes onImageLoadFailed. Intermediate and
 * release events reach only the base listener. start and stop act on the shared image pipeline, so
 * they touch every Fresco request.
 */
package com.meldezo.pinjaman.imageloader.fresco;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.meldezo.pinjaman.imageloader.ImageEngine;
import com.meldezo.pinjaman.imageloader.WrapperView;
import com.meldezo.pinjaman.imageloader.callback.ImageLoadCallback;

/**
 *
 * fresco image loader
 *
 */

public class FrescoImageLoader implements ImageEngine {

    @Override
    public void display(WrapperView view, String url, final ImageLoadCallback callback) {
            // Needs Fresco.initialize to have run first, which FrescoInitializer.init does;
            // passing the old controller lets Fresco reuse it for the same view.
            final AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(url))
                    .setAutoPlayAnimations(true)
                    .setOldController(view.getController())
                    .setControllerListener(new BaseControllerListener(){

                        @Override
                        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                            notifyFinalImage(id, (ImageInfo) imageInfo, animatable);
                        }
                        @Override
                        public void onIntermediateImageSet(String id, Object imageInfo) {
                            notifyIntermediateImage(id, (ImageInfo) imageInfo);
                        }
                        // Fires when the request is sent, before any image data arrives, so
                        // onImageLoaded works as a start signal; each callback use is null-checked
                        // because callback is optional.
                        @Override
                        public void onSubmit(String id, Object callerContext) {
                            super.onSubmit(id, callerContext);
                            if (callback != null) {
                                callback.onImageLoaded(url, view);
                            }
                        }
                        // Gets the ImageInfo already cast in onFinalImageSet; onImageFinalized
                        // fires only for the final image, never an intermediate one.
                        public void notifyFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
                            super.onFinalImageSet(id, imageInfo, animatable);
                            if (callback != null) {
                                callback.onImageFinalized(url, view);
                            }
                        }

                        public void notifyIntermediateImage(String id, ImageInfo imageInfo) {
                            super.onIntermediateImageSet(id, imageInfo);
                        }

                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) {
                            super.onIntermediateImageFailed(id, throwable);
                        }

                        // Only a failure of the final request reaches the callback;
                        // onIntermediateImageFailed stops at the base listener.
                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            super.onFailure(id, throwable);
                            if (callback != null) {
                                callback.onImageLoadFailed(url, view, throwable);
                            }
                        }

                        @Override
                        public void onRelease(String id) {
                            super.onRelease(id);
                        }
                    })
                    .build();
            // FIT_XY stretches the image to the view's bounds on both axes, ignoring aspect ratio.
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setController(controller);
    }

    @Override
    public void start() {
        // Pause and resume are global: stop holds back loads for every view until start is called.
        Fresco.getImagePipeline().resume();
    }

    @Override
    public void stop() {
        Fresco.getImagePipeline().pause();
    }
}

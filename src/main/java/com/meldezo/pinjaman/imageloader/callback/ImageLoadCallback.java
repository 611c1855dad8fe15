/*
 * Listener for an image request on a WrapperView, told when it loads, when it fails and why, and
 * when the final image is set.
 */
package com.meldezo.pinjaman.imageloader.callback;

import com.meldezo.pinjaman.imageloader.WrapperView;

/**
 * 
 * 图片加载回调
 *
 */
public interface ImageLoadCallback {
    void onImageLoaded(String url, WrapperView view);
    void onImageLoadFailed(String url, WrapperView view, Throwable reason);
    void onImageFinalized(String url, WrapperView view);
}

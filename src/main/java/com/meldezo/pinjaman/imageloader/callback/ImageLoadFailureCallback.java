/*
 * Narrower listener for image requests on a WrapperView that hears only of success, or of failure
 * with its cause.
 */
package com.meldezo.pinjaman.imageloader.callback;

import com.meldezo.pinjaman.imageloader.WrapperView;

/**
 * 图片加载失败回调
 */

public interface ImageLoadFailureCallback {
    void onImageLoaded(String url, WrapperView view);
    void onImageLoadFailed(String url, WrapperView view, Throwable reason);
}

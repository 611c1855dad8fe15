/*
 * A single yes/no check that decides whether image loading may go ahead.
 */
package com.meldezo.pinjaman.imageloader.callback;

/**
 * 
 * 加载守护
 */
public interface ImageLoadGuard {
    boolean canLoad();
}

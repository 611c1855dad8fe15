/*
 * Sets SoLoader's test mode before super.onCreate, so it already holds while App's own start-up
 * runs.
 */
package com.meldezo.pinjaman;

import com.facebook.soloader.SoLoader;
import com.meldezo.pinjaman.app.App;

/** The app under Robolectric, whose host has no native library folder: SoLoader is put in its test mode first. */
public class TestApp extends App {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}

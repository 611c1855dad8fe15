/*
 * Wraps one LocationClient, which the constructor sets up with a lazily built default option.
 * Listeners of type b_2 go straight to the client. start, stop and setOption each branch on the
 * client's a() result, and start and stop run under a private lock.
 */
package com.meldezo.pinjaman.service;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.b_2;

public class LocationService {

    private LocationClient	client = null;
    private LocationClientOption	defaultOption;
    private LocationClientOption	userOption;
    /**
     * Taken by the constructor, start and stop; the listener methods and setOption run without it.
     */
    private Object	lock = new Object();

    public LocationService(Context context) {
        synchronized (lock) {
            if (client == null) {
                client = new LocationClient(context);
                client.setLocOption(getDefaultOption());
            }
        }
    }

    /**
     * Returns true only for a non-null listener; a null one is ignored rather than passed on.
     */
    public boolean registerListener(b_2 listener) {
        boolean isSuccess = false;
        if (listener != null) {
            client.a(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    public void unregisterListener(b_2 listener) {
        if (listener != null) {
            client.b(listener);
        }
    }

    /**
     * When a() is true, makes the same c() call stop() makes before applying the option; b() is
     * not called again here, which leaves resuming to start().
     */
    public boolean setOption(LocationClientOption option) {
        boolean isSuccess = false;
        if (option != null) {
            if (client.a())
                client.c();
            userOption = option;
            client.setLocOption(option);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Built once and cached, so every caller gets the same instance and a change made by one is
     * seen by all.
     */
    public LocationClientOption getDefaultOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            defaultOption.a("bd09ll");
            defaultOption.a(3000);
            defaultOption.a(true);
            defaultOption.e(true);
            defaultOption.d(false);
            defaultOption.c(false);
            defaultOption.i(true);
            defaultOption.e(true);
            defaultOption.g(true);
            defaultOption.h(false);
            defaultOption.b(true);
            defaultOption.f(false);
        }
        return defaultOption;
    }

    /**
     * Returns the option last given to setOption, or a new empty one that is stored but not
     * applied to the client.
     */
    public LocationClientOption getUserOption() {
        if (userOption == null) {
            userOption = new LocationClientOption();
        }
        return userOption;
    }

    public void start() {
        synchronized (lock) {
            if (client != null && !client.a()) {
                client.b();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (client != null && client.a()) {
                client.c();
            }
        }
    }
}

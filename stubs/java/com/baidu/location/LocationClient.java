// A plain stand-in for Baidu's LocationClient (a location service/device that cannot be had here; kept
// under its called names): b() starts and delivers one fix at the mock position, on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    private static double mockLatitude = -6.2088;
    private static double mockLongitude = 106.8456;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<b_2> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    /** Sets where the fixes of clients started later are; the default is Jakarta. */
    public static void setMockPosition(double latitude, double longitude) {
        mockLatitude = latitude;
        mockLongitude = longitude;
    }

    /** Options have no effect on the stand-in. */
    public void setLocOption(LocationClientOption option) {
    }

    /** Registers a listener. */
    public void a(b_2 listener) {
        listeners.add(listener);
    }

    /** Unregisters a listener. */
    public void b(b_2 listener) {
        listeners.remove(listener);
    }

    /** Whether the client is started. */
    public boolean a() {
        return started;
    }

    /** Starts the client. */
    public void b() {
        started = true;
        // Always one GPS-type fix at the mock position; Baidu's client determines the device's
        // actual position instead.
        final BDLocation location = new BDLocation(BDLocation.TypeGpsLocation, mockLatitude, mockLongitude);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    for (b_2 listener : new ArrayList<>(listeners)) {
                        listener.a(location);
                    }
                }
            }
        });
    }

    /** Stops the client. */
    public void c() {
        started = false;
    }
}

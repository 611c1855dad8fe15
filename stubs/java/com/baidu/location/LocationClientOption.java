// A plain stand-in for Baidu's LocationClientOption (kept under its called names): the options are
// accepted and have no effect on the stand-in client.
package com.baidu.location;

public final class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void a(String coorType) {
    }

    public void a(int scanSpan) {
    }

    public void a(boolean isNeedAddress) {
    }

    public void b(boolean openGps) {
    }

    public void c(boolean locationNotify) {
    }

    public void d(boolean needDeviceDirect) {
    }

    public void e(boolean isNeedLocationDescribe) {
    }

    public void f(boolean isNeedAltitude) {
    }

    public void g(boolean isNeedLocationPoiList) {
    }

    public void h(boolean ignoreCacheException) {
    }

    public void i(boolean ignoreKillProcess) {
    }
}

// Stand-in for the AMap location SDK: how often the client reports, or whether only once.
package com.amap.api.location;

public class AMapLocationClientOption {
    /** The stand-in always reads the GPS fix, then the network one, whatever the mode. */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    long interval = 2000;
    boolean onceLocation;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    /** Milliseconds between two reports. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}

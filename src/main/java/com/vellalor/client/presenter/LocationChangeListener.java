package com.vellalor.client.presenter;

import com.amap.api.location.AMapLocation;

/**
 * Gets each good location fix of the shared location client.
 */
public interface LocationChangeListener {
    void LocationChanged(AMapLocation location);
}

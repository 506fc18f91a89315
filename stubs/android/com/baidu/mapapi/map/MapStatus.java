// Plain stand-in for the Baidu map SDK's MapStatus: the centre the stand-in map keeps (it keeps
// no zoom, which nothing reads).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final LatLng target;

    MapStatus(LatLng target) {
        this.target = target;
    }
}

// Plain stand-in for the Baidu map SDK's MapStatusUpdate: a new centre, or none (a zoom update,
// whose zoom the stand-in map doesn't keep).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng target;

    MapStatusUpdate(LatLng target) {
        this.target = target;
    }
}

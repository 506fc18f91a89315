// Plain stand-in for the Baidu map SDK's InfoWindow: a bubble the stand-in map never draws, so
// its click listener (a type only, callers pass null) is never called.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public interface OnInfoWindowClickListener {
    }

    public InfoWindow(BitmapDescriptor view, LatLng position, int yOffset,
                      OnInfoWindowClickListener listener) {
    }
}

// Plain stand-in for the Baidu map SDK's InfoWindow: a bubble the stand-in map never draws.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    public InfoWindow(BitmapDescriptor view, LatLng position, int yOffset,
                      OnInfoWindowClickListener listener) {
    }
}

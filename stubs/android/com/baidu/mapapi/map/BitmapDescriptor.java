// Plain stand-in for the Baidu map SDK's BitmapDescriptor: an icon the stand-in map never draws.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }

    public void recycle() {
    }
}

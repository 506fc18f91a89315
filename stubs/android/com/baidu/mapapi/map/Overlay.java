// Plain stand-in for the Baidu map SDK's Overlay: something added to the stand-in map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}

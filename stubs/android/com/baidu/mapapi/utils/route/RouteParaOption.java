// Plain stand-in for the Baidu map SDK's RouteParaOption: route parameters for BaiduMapRoutePlan,
// which opens nothing.
package com.baidu.mapapi.utils.route;

import com.baidu.mapapi.model.LatLng;

public class RouteParaOption {

    public enum EBusStrategyType {
        bus_recommend_way
    }

    public RouteParaOption startPoint(LatLng startPoint) {
        return this;
    }

    public RouteParaOption startName(String startName) {
        return this;
    }

    public RouteParaOption endPoint(LatLng endPoint) {
        return this;
    }

    public RouteParaOption busStrategyType(EBusStrategyType type) {
        return this;
    }
}

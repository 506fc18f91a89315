/*
 * Checks that the map screen, started with latitude, longitude and address extras, places exactly
 * one marker at those coordinates. It also checks that clicking commonMapUseOtherMap moves the map
 * back to that point.
 */
package com.melralin.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonMapActivityTest {

    @Test
    public void theVenueIsMarkedAndTheButtonCentresOnIt() {
        // The detail screen passes the map address "longitude,latitude" split into its two parts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonMapActivity.class)
                .putExtra("latitude", "31.190270")
                .putExtra("longitude", "121.437080")
                .putExtra("address", "上海市徐汇区漕溪北路88号");
        CommonMapActivity activity = Robolectric.buildActivity(CommonMapActivity.class, intent).setup().get();
        BaiduMap map = ((MapView) activity.findViewById(R.id.commonMapView)).getMap();

        // Exactly one overlay is expected, so nothing else may be drawn on the map at start.
        assertEquals(1, map.getOverlays().size());
        Marker marker = (Marker) map.getOverlays().get(0);
        // A 1e-6 tolerance allows for rounding when the string extras become doubles.
        assertEquals(31.190270, marker.getPosition().latitude, 1e-6);
        assertEquals(121.437080, marker.getPosition().longitude, 1e-6);

        // Moving to 0,0 first means the final check can only pass if the click itself recentred
        // the map.
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(0, 0)));
        activity.findViewById(R.id.commonMapUseOtherMap).performClick();
        assertEquals(31.190270, map.getMapStatus().target.latitude, 1e-6);
    }
}

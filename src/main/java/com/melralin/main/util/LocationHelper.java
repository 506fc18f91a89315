/*
 * Wraps a Baidu LocationClient set up for battery-saving mode with address lookup, and passes the
 * first fix after each start to an optional listener. The inner receiver stops the client as soon
 * as a location arrives, so each start call gives one callback even though a 10-second scan
 * interval is set.
 */
package com.melralin.main.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
    private LocationReceiver receiver;
    private OnLocationListener locationListener;

    public interface OnLocationListener {
        void onLocation(BDLocation location);
    }

    private LocationClient client;

    public LocationHelper(Context context) {
        client = new LocationClient(context);
        receiver = new LocationReceiver();
        client.registerLocationListener(receiver);
        configureClient();
    }


    public void setLocationListener(OnLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    private void configureClient() {
        LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Battery_Saving;
        LocationClientOption option = new LocationClientOption();
        // A fix times out after 15000 ms, and coordinates come back in the bd09ll system.
        option.setTimeOut(15000);
        option.setLocationMode(tempMode);
        option.setCoorType("bd09ll");
        option.setScanSpan(10000);
        option.setIsNeedAddress(true);
        client.setLocOption(option);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }

    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            client.stop();
            // The listener may be unset; the client is stopped either way.
            if (null != locationListener) {
                locationListener.onLocation(location);
            }
        }
    }
}

// Plain stand-in for the Baidu location SDK's LocationClient: there is no positioning here, so
// each start() posts one fix, at a position fixed by System properties, to the registered
// listeners on the main thread; stop() drops a fix not yet delivered.
//   baidu.location.lat   latitude  (default 31.2304)
//   baidu.location.lng   longitude (default 121.4737)
//   baidu.location.city  city name (default 上海市)
// The position never changes, so a scan span brings no repeated fixes.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation(
                    Double.parseDouble(System.getProperty("baidu.location.lat", "31.2304")),
                    Double.parseDouble(System.getProperty("baidu.location.lng", "121.4737")),
                    40.0f, System.getProperty("baidu.location.city", "上海市"));
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stop() {
        handler.removeCallbacks(deliver);
    }
}

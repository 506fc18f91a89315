/*
 * Shows a destination, passed in the launching Intent as "latitude", "longitude" and "address"
 * strings, as a marker on a Baidu map while the location client feeds the device position to the
 * my-location layer. initData reads and defaults the extras, then setupWindow configures the map,
 * starts location updates and calls showMarker. The first location fix is kept in
 * currentLatitude/currentLongitude, and navigateToRoute uses it as the route start. The title bar
 * action opens an external driving route, and the on-screen button re-centres the map on the
 * marker.
 */
package com.melralin.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.melralin.library.util.DensityUtil;
import com.melralin.library.widget.titleview.TitleBar;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.util.ToastUtil;
import com.melralin.main.widget.MyTitleBar;

/**
 * 描述：基本的地图界面
 */
public class CommonMapActivity extends BaseActivity
	implements View.OnClickListener, BDLocationListener {

	private MyTitleBar titleBar;

	private MapView mapView;

	/**
	 * Destination latitude as a decimal string; initData replaces a missing or empty extra with
	 * "0" so Double.parseDouble never gets null.
	 */
	private String latitude;

	private String longitude;

	private String address;

	private BaiduMap baiduMap;

	/**
	 * Built when the activity object is constructed and recycled at the end of onDestroy, after
	 * the map view is destroyed.
	 */
	private BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_mark_selected);

	/**
	 * Written only by the first location fix; before it arrives both stay 0.0, so a route opened
	 * that early starts at 0,0.
	 */
	private double currentLatitude;

	private double currentLongitude;

	private LocationClient locationClient;

	/**
	 * Lets the current position be captured once, although the client keeps reporting every 1000
	 * ms.
	 */
	private boolean firstLocation = true;

	/**
	 * Null until showMarker runs; onClick checks it before re-centring.
	 */
	private LatLng markerLatLng;

	@Override protected void initData(Bundle savedInstanceState) {
		latitude = getIntent().getStringExtra("latitude");
		longitude = getIntent().getStringExtra("longitude");
		// For example, a launch with no latitude extra places the marker at latitude 0.
		latitude = TextUtils.isEmpty(latitude) ? "0" : latitude;
		longitude = TextUtils.isEmpty(longitude) ? "0" : longitude;
		address = getIntent().getStringExtra("address");
		// Must run after the extras are read, because setupWindow ends in showMarker, which reads
		// latitude, longitude and address. mapView must already be found by initViews.
		setupWindow();
	}

	@Override protected int getLayoutId() {
		return R.layout.common_map_layout;
	}

	@Override protected void initViews() {
		titleBar = findView(R.id.commonMapTitleBar);
		mapView = (MapView) findViewById(R.id.commonMapView);
		setOnClickListeners(this, findViewById(R.id.commonMapUseOtherMap));
		// addAction returns the action's view, which is cast to TextView so its text colour can be
		// set.
		TextView rightText = (TextView) titleBar.addAction(new TitleBar.TextAction("导航") {
			@Override public void performAction(View v) {
				navigateToRoute();
			}
		});
		rightText.setTextColor(ContextCompat.getColor(this, R.color.color_accent));
	}

	/**
	 * 导航
	 */
	public void navigateToRoute() {
		LatLng startLatLng = new LatLng(currentLatitude, currentLongitude);
		LatLng endLatLng =
			new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
		RouteParaOption parameters = new RouteParaOption().startPoint(startLatLng)
			.startName(address)
			.endPoint(endLatLng)
			.busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);
		// When the external route planner fails or answers false, the user is told with a short
		// message.
		boolean opened = false;
		try {
			// An exception is only printed, which leaves opened false so the toast below still
			// appears.
			opened = BaiduMapRoutePlan.openBaiduMapDrivingRoute(parameters, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!opened) {
			ToastUtil.showShort(this, "无法打开导航");
		}
	}

	private void setupWindow() {
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true); // 设置定位图层生效
		// Zoom 13 is kept when showMarker later animates the centre, since newLatLng changes only
		// the map centre.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(13.0f);
		baiduMap.setMapStatus(msu);
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(this); // 注册定位监听接口
		mapView.showZoomControls(true); // 设置是否显示缩放控件；
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Asks for coordinates in the map SDK's own lat/long system, so fixes line up with the map
		// without conversion.
		option.setCoorType("bd09ll");
		option.setScanSpan(1000); // 设置发起定位请求的间隔时间为1000ms
		// NORMAL mode draws the location dot without moving the map; true turns on direction
		// display and null keeps the default icon.
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
		// Options must be set before start() so the 1000 ms span and GPS setting apply from the
		// first request.
		locationClient.setLocOption(option); // 设置定位参数
		locationClient.start(); // 调用此方法开始定位
		showMarker();
	}

	private void showMarker() {
		Double latitude = Double.parseDouble(TextUtils.isEmpty(this.latitude) ? "0" : this.latitude);
		Double longitude = Double.parseDouble(TextUtils.isEmpty(this.longitude) ? "0" : this.longitude);
		markerLatLng = new LatLng(latitude, longitude);
		MarkerOptions markerOptions =
			new MarkerOptions().position(markerLatLng).icon(markerIcon).zIndex(9);
		baiduMap.addOverlay(markerOptions);
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(markerLatLng));
		// The bubble is a Button rendered to a bitmap with fromView, so it shows static text only;
		// the -110 y offset raises it above the marker, and the null listener means taps do
		// nothing.
		if (!TextUtils.isEmpty(address)) {
			Button button = new Button(getApplicationContext());
			button.setBackgroundResource(R.drawable.map_bg_map_position_bubble);
			button.setTextSize(14);
			button.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			button.setTextColor(Color.parseColor("#666666"));
			// Caps the bubble at 200 dp converted to pixels, so long addresses wrap instead of
			// widening it.
			button.setMaxWidth(DensityUtil.dip2px(this, 200));
			button.setText(TextUtils.isEmpty(address) ? "无地址" : address);
			InfoWindow infoWindow =
				new InfoWindow(BitmapDescriptorFactory.fromView(button), markerLatLng, -110, null);
			baiduMap.showInfoWindow(infoWindow);
		}
	}

	@Override public void onReceiveLocation(BDLocation location) {
		// onDestroy sets mapView to null, so callbacks that arrive after destruction stop here.
		if (location == null || mapView == null) {
			return;
		}
		// The accuracy radius comes from the fix, while the heading is fixed at 100 degrees.
		MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
			.direction(100.0f)
			.latitude(location.getLatitude())
			.longitude(location.getLongitude())
			.build();
		baiduMap.setMyLocationData(locData);
		if (firstLocation) {
			firstLocation = false;
			currentLatitude = location.getLatitude();
			currentLongitude = location.getLongitude();
			LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
			MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
		}
	}

	/**
	 * Only the commonMapUseOtherMap view is registered in initViews, so it is the only id handled.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.commonMapUseOtherMap:
				if (null != markerLatLng) {
					baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(markerLatLng));
				}
				break;
		}
	}

	/**
	 * The map view must follow the activity lifecycle to pause and resume its rendering.
	 */
	@Override protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	/**
	 * Stops location updates and turns off the layer before the map view is destroyed; setting
	 * mapView to null makes onReceiveLocation ignore any late fixes.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
		BaiduMapRoutePlan.finish(this);
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		markerIcon.recycle();
	}
}

/*
 * Shows a fixed destination on a Baidu map and can open a transit route to it from the device's
 * own position. The destination's latitude, longitude and address arrive as string Intent extras.
 * initMap starts periodic location updates and draws the destination marker. onReceiveLocation
 * then updates the blue "my location" dot on each fix and records the first fix as the route's
 * start point. The overlay button calls openTransitRoute, and onDestroy stops the client and
 * releases the map and the icon.
 */
package com.melralin.main;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.melralin.library.util.DensityUtil;
import com.melralin.main.base.BaseActivity;

/**
 * 描述:底图定位
 */
public class CommonMapInfoActivity extends BaseActivity implements View.OnClickListener,
		BDLocationListener {

	/**
	 * Set in initView and cleared in onDestroy; onReceiveLocation checks it for null so fixes
	 * delivered after destruction are ignored.
	 */
	private MapView              mapView;
	private LocationClient       locationClient;
	private BitmapDescriptor     markerIcon = BitmapDescriptorFactory
			.fromResource(R.mipmap.icon_common_map_location);
	private BaiduMap             map;
	private String               latitude;
	private String               longitude;
	private String               address;
	/**
	 * Stays 0 with currentLongitude until the first fix arrives, so a route opened before then
	 * starts at (0, 0).
	 */
	private double               currentLatitude;
	private double               currentLongitude;
	/**
	 * Makes only the first received fix update the route start point; later fixes move just the
	 * location dot.
	 */
	private boolean              firstLocation = true;

	@Override
	protected void initData(Bundle savedInstanceState) {
		// These are kept as raw strings and parsed only when used, so an absent or empty extra
		// stays empty.
		latitude = getIntent().getStringExtra("latitude");
		longitude = getIntent().getStringExtra("longitude");
		address = getIntent().getStringExtra("address");
		// Uses mapView, so initView must already have run before initData.
		initMap();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.common_map_layout;
	}

	@Override
	protected void initView() {
		mapView = (MapView) findViewById(R.id.commonMapView);
		setOnClickListeners(this, findViewById(R.id.commonMapUseOtherMap));
	}

	public void openTransitRoute() {
		// Built from whatever the last recorded first fix was, possibly still (0, 0).
		LatLng startPt = new LatLng(currentLatitude, currentLongitude);
		// Unlike showLocationMarker, a missing latitude or longitude skips the route, and a
		// non-numeric one throws outside the try below.
		if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude))
			return;
		LatLng endPt = new LatLng(Double.parseDouble(latitude),
				Double.parseDouble(longitude));

		// 构建 导航参数
		RouteParaOption para = new RouteParaOption().startPoint(startPt)
				.startName(address).endPoint(endPt)
				.busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);

		// Only the route-plan launch is guarded; failures there are printed and the screen stays
		// as it is.
		try {
			BaiduMapRoutePlan.openBaiduMapTransitRoute(para, this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initMap() {
		map = mapView.getMap();
		map.setMyLocationEnabled(true);
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(13.0f);
		map.setMapStatus(msu);
		locationClient = new LocationClient(this);
		// Fixes arrive through onReceiveLocation on this activity.
		locationClient.registerLocationListener(this);
		mapView.showZoomControls(false);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开 gps
		option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
		// Asks for a new fix about every 1000 ms instead of a single one.
		option.setScanSpan(1000);
		map.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null));
		locationClient.setLocOption(option);
		locationClient.start();
		// Runs right after start(), so the destination is drawn without waiting for any fix.
		showLocationMarker();
	}

	private void showLocationMarker() {
		// An empty coordinate becomes "0", so a missing extra puts the marker at 0 on that axis
		// rather than skipping it.
		Double lat = Double.parseDouble(TextUtils.isEmpty(latitude) ? "0" : latitude);
		Double lon = Double.parseDouble(TextUtils.isEmpty(longitude) ? "0" : longitude);
		LatLng position = new LatLng(lat, lon);
		OverlayOptions markerOptions = new MarkerOptions().position(position)
				.icon(markerIcon).zIndex(9);
		map.addOverlay(markerOptions);
		// Centres the camera on the destination, not on the device.
		map.animateMapStatus(MapStatusUpdateFactory.newLatLng(position));
		// With no address only the marker is shown, with no bubble above it.
		if (TextUtils.isEmpty(address))
			return;
		// 创建InfoWindow展示的view
		Button button = new Button(getApplicationContext());
		button.setBackgroundResource(R.drawable.map_bg_map_position_bubble);
		button.setTextSize(14f);
		button.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		button.setTextColor(Color.parseColor("#666666"));
		// Caps the bubble at 200 dp so a long address wraps rather than stretching across the map.
		button.setMaxWidth(DensityUtil.dip2px(this, 200));
		button.setText(TextUtils.isEmpty(address) ? "" : address);
		// 创建InfoWindow , 传入 view， 地理坐标，y 轴偏移量
		InfoWindow mInfoWindow = new InfoWindow(
				BitmapDescriptorFactory.fromView(button), position, -50, null);
		map.showInfoWindow(mInfoWindow);
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null || mapView == null)
			return;
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius()).direction(100)
				.latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		map.setMyLocationData(locData);
		// The flag is cleared before the coordinates are stored, so this branch runs once per
		// activity instance.
		if (firstLocation) {
			firstLocation = false;
			currentLatitude = location.getLatitude();
			currentLongitude = location.getLongitude();
			MapStatusUpdateFactory.newLatLng(new LatLng(
					location.getLatitude(), location.getLongitude()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commonMapUseOtherMap:
			openTransitRoute();
			break;
		}
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The location client is stopped after this, so one more fix could still arrive; the
		// mapView null check guards it.
		BaiduMapRoutePlan.finish(this);
		locationClient.stop();
		map.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		// The shared marker bitmap is freed last, after the map that drew it is destroyed.
		markerIcon.recycle();
	}
}

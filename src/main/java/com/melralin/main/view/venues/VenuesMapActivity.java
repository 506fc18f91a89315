/*
 * Shows venues for a sport and city as markers on a Baidu map, with a swipeable card for each
 * venue underneath. The location client reports a fix every second. The first fix after start, or
 * after the locate button, requests all venues around that position. The result fills venuesList,
 * which backs both the pager and the markers. Each marker stores its venue's list index as its
 * title, so tapping a marker selects that card, and selecting a card recentres the map and moves
 * the highlighted marker icon. Venue points arrive as "longitude,latitude" strings.
 */
package com.melralin.main.view.venues;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.melralin.library.util.DensityUtil;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.VenuesApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.venues.AllVenuesInfoModel;
import com.melralin.main.model.venues.AllVenuesModel;
import com.melralin.main.model.venues.StadiumNoticeModel;
import com.melralin.main.util.AmountFormatter;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;
import com.melralin.main.widget.MyTitleBar;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 会馆地图模式
 */
public class VenuesMapActivity extends BaseActivity implements View.OnClickListener, BDLocationListener,
		BaiduMap.OnMarkerClickListener {

	private MyTitleBar titleBar;
	private MapPagerAdapter pagerAdapter;
	private MapView mapView;
	private BaiduMap baiduMap;
	private ViewPager viewPager;
	private LocationClient locationClient;

	/**
	 * True until a location fix has triggered a venue load; the locate button resets it so the
	 * next fix loads again.
	 */
	private boolean firstLocate = true;
	private String cityCode;
	private String sportName; // 模块名称
	private String sportItemId; // 模块运动类型ID
	/**
	 * Holds only the marker most recently added in addMarkers.
	 */
	private Marker tempMarker;
	private List<AllVenuesInfoModel> venuesList = new ArrayList<AllVenuesInfoModel>(); // 会馆列表
	private BitmapDescriptor unselectedIcon = BitmapDescriptorFactory
			.fromResource(R.mipmap.icon_map_mark_unselected); // 马克点位图
	private BitmapDescriptor selectedIcon = BitmapDescriptorFactory
			.fromResource(R.mipmap.icon_map_mark_selected); // 选中马克点位图
	/**
	 * Markers in the order they were added; venues without a point get no entry, so indexes here
	 * can differ from venuesList indexes.
	 */
	private List<Marker> markers = new ArrayList<Marker>();
	/**
	 * Null until the first successful load creates it; it holds at most one marker, the
	 * highlighted one.
	 */
	private List<Marker> selectedMarkers; // 当前选中的点标记

	@Override
	protected void initData(Bundle savedInstanceState) {
		// 城市code，默认为上海
		cityCode = getIntent().getStringExtra("cityCode");
		// A missing or empty city code falls back to a fixed code.
		cityCode = TextUtils.isEmpty(cityCode) ? "310100" : cityCode;

        sportItemId = getIntent().getStringExtra("sportItemId"); // 模块运动类型ID
        sportName = getIntent().getStringExtra("sportName"); // 模块名称
        // titleBar is read here, so initViews must already have run; with no sport name the
        // layout's own title stays.
        if (!TextUtils.isEmpty(sportName)) titleBar.setTitle(sportName);

		setupWindow();
	}

	private void setupWindow() {
		mapView.showZoomControls(false); // 隐藏缩放控件

		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true); // 启用显示定位图层
		// The map starts at zoom 14, before any venues are known.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(14.0F);
		baiduMap.setMapStatus(mapStatusUpdate);

		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(this);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Fix interval in milliseconds, so onReceiveLocation is called repeatedly while the client
		// runs; firstLocate stops each fix from reloading venues.
		option.setScanSpan(1000);

		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null));
		locationClient.setLocOption(option);
		locationClient.start();

		// 设置点标记点击事件侦听器
		baiduMap.setOnMarkerClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.venues_map_layout;
	}

	@Override
	protected void initViews() {
		mapView = (MapView) findView(R.id.venuesMapView);
		viewPager = (ViewPager) findView(R.id.venuesMapViewPager);
		titleBar = (MyTitleBar) findView(R.id.venuesMapTitleView);

		// Keeps a 10dp gap between cards and two pages alive on each side of the current one.
		viewPager.setPageMargin(DensityUtil.dip2px(this, 10));
		viewPager.setOffscreenPageLimit(2);

		// 添加单击事件
		setOnClickListeners(this,findViewById(R.id.venuesMapLocation));
	}

	@Override
	protected void onInitData() {
		pagerAdapter = new MapPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// 地图中心位置移动到页签位置
				AllVenuesInfoModel model = venuesList.get(position);
				// A venue without a comma-separated point leaves the map and the markers
				// unchanged.
				if (!TextUtils.isEmpty(model.getUserPoint()) && model.getUserPoint().contains(",")) {
					// Index 1 is latitude and index 0 is longitude: "121.47,31.23" gives
					// LatLng(31.23, 121.47).
					LatLng position1 = new LatLng(
							Double.parseDouble(model.getUserPoint().split(",")[1]),
							Double.parseDouble(model.getUserPoint().split(",")[0]));

					//创建更新地图中心点的操作对象，position1代表更新后的地图中心点的坐标
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(position1);
					//更新地图的中心
					baiduMap.animateMapStatus(mapStatusUpdate);

					// 更新点标记
					Marker marker = findMarkerByPosition(position1);
					// A matching marker gets the selected icon; the marker stored from the
					// previous selection goes back to the unselected icon and is replaced by this
					// one.
					if (marker != null) {
						marker.setIcon(selectedIcon);
						if (!selectedMarkers.isEmpty()) {
							selectedMarkers.get(0).setIcon(unselectedIcon);
							selectedMarkers.clear();
						}
						selectedMarkers.add(marker);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 加载全部会馆列表
	 */
	private void loadAllVenues(String userPoint) {
		VenuesApi api = new VenuesApi(this);
		api.showLoading();
		api.getAllVenues(new BaseApi.ResponseCallback<AllVenuesModel>() {
			@Override
			public void onSuccess(AllVenuesModel response) {
				super.onSuccess(response);

				// A false result flag leaves the list, the pager and the markers unchanged.
				if (response.isResult()) {
					venuesList.clear();
					venuesList.addAll(response.getAllVenuesInfoModelList());
					// The old selection is dropped along with the old markers, which addMarkers
					// clears.
					selectedMarkers = new ArrayList<Marker>();
					pagerAdapter.notifyDataSetChanged();
					addMarkers();
				}
			}
		}, userPoint, sportItemId, cityCode);
	}

	/**
	 * 批量添加点标记
	 */
	private void addMarkers() {
		baiduMap.clear(); // 清除所有的overlay
		markers.clear();
		for (int i = 0; i < venuesList.size(); i++) {
			AllVenuesInfoModel stadium = venuesList.get(i);
			String userPoint = stadium.getUserPoint();

			// A venue with an empty point gets no marker but keeps its list index, so later titles
			// still match venuesList positions.
			if (!TextUtils.isEmpty(userPoint)) {
				Double latitude = Double.parseDouble(userPoint.split(",")[1]);
				Double longitude = Double.parseDouble(userPoint.split(",")[0]);

				// 添加点标记
				LatLng latLng = new LatLng(latitude, longitude);
				OverlayOptions overlayOptions = new MarkerOptions()
						.position(latLng)
						.icon(unselectedIcon)
						.zIndex(9);

				tempMarker = (Marker) (baiduMap.addOverlay(overlayOptions));
				markers.add(tempMarker);
				// onMarkerClick parses this title back into an int to select the card: the venue
				// at index 3 gets the title "3".
				tempMarker.setTitle(Integer.toString(i)); // 以标题存储下标
			}
		}

		if (!venuesList.isEmpty()) {
			AllVenuesInfoModel stadium = venuesList.get(0);
			// Once venues exist, zoom is limited to levels 5 through 15 and the map centres on the
			// first venue in the list.
			baiduMap.setMaxAndMinZoomLevel(15, 5);

			if (!TextUtils.isEmpty(stadium.getUserPoint())) {
				Double latitude = Double.parseDouble(stadium.getUserPoint().split(
						",")[1]);
				Double longitude = Double.parseDouble(stadium.getUserPoint().split(
						",")[0]);

				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
						.newLatLng(new LatLng(latitude, longitude));
				baiduMap.animateMapStatus(mapStatusUpdate);
			}
		}
	}

	/**
	 * Returns the first marker whose latitude exactly equals the given one, without comparing
	 * longitude; null means no marker matched.
	 */
	private Marker findMarkerByPosition(LatLng position) {
		Marker m = null;
		for (Marker marker : markers) {
			if (marker.getPosition().latitude == position.latitude) {
				m = marker;
				break;
			}
		}
		return m;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// mapView is nulled in onDestroy, so fixes that arrive after destruction are ignored.
		if (location == null || mapView == null) return;

		MyLocationData locData = new MyLocationData
				.Builder()
				.accuracy(location.getRadius()) //.accuracy(x) 设置定位数据的精度信息，单位：米
				.direction(100) // 方向信息，顺时针0-360
				.latitude(location.getLatitude())
				.longitude(location.getLongitude())
				.build();

		baiduMap.setMyLocationData(locData); // 设置定位数据

		// Only the first fix after start, or after the locate button, triggers a venue load; later
		// fixes only move the location dot.
		if (firstLocate) {
			firstLocate = false;

			LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
			MapStatusUpdateFactory.newLatLng(latLng);

			// The fix is sent as "longitude,latitude", the same order the venue points use.
			loadAllVenues(Double.toString(location.getLongitude()).concat(",")
					.concat(Double.toString(location.getLatitude())));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.venuesMapLocation:
				// 定位
				firstLocate = true;
				locationClient.start();
				break;
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// The page callback highlights the tapped marker.
		baiduMap.hideInfoWindow();

		// The title holds the venue index set in addMarkers; a smooth page change fires
		// onPageSelected.
		int position = Integer.parseInt(marker.getTitle());
		viewPager.setCurrentItem(position, true);

		// Returning true consumes the click.
		return true;
	}

	@Override
	public void onPause() {
		// The map view's pause and resume are forwarded along with the activity's own.
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Stops location updates, turns off the location layer and destroys the map before the
		// marker bitmaps are recycled.
		super.onDestroy();

		// 退出时销毁定位
		locationClient.stop();
		// 关闭定位图层
		baiduMap.setMyLocationEnabled(false);
		// 退出时释放地图资源
		mapView.onDestroy();
		mapView = null;
		// 释放马克点图片资源
		selectedIcon.recycle();
		unselectedIcon.recycle();
	}

	/**
	 * Card pager over venuesList; the key object for each page is its inflated view.
	 */
	private class MapPagerAdapter extends PagerAdapter {

		@Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createItemView(container, position);
        }

		@Override
		public int getCount() {
			return venuesList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Works because instantiateItem returns the page view itself as the key.
			return arg0 == arg1;
		}

		public View createItemView(ViewGroup parent, final int position) {
			View view = getLayoutInflater().inflate(R.layout.venues_map_viewpager_item, parent, false);
			// The card is added to the container here, and destroyItem removes it.
			parent.addView(view);

			ImageView imageView = (ImageView) view.findViewById(R.id.venuesMapViewPagerItemImage);
			TextView nameView = (TextView) view.findViewById(R.id.venuesMapViewPagerItemName);
			SimpleRatingBar simpleRatingBar = (SimpleRatingBar) view.findViewById(R.id.venuesMapViewPagerItemRatingBar);
			TextView sportItemView = (TextView) view.findViewById(R.id.venuesMapViewPagerItemSportItem);
			TextView addressView = (TextView) view.findViewById(R.id.venuesMapViewPagerItemAddress);
			View canBookView = view.findViewById(R.id.venuesMapViewPagerItemCanBook);
			LinearLayout descLayout = (LinearLayout) view.findViewById(R.id.venuesMapViewPagerItemDescLayout);
			TextView distanceView = (TextView) view.findViewById(R.id.venuesMapViewPagerItemDistance);

			final AllVenuesInfoModel stadium = venuesList.get(position);

			Glide.with(parent.getContext())
					.load(stadium.getSmallpicaddress())
					.centerCrop()
					.placeholder(R.drawable.icon_default_load_image)
					.into(imageView);
			nameView.setText(stadium.getStadiumname());
			// An empty grade shows zero stars; otherwise the grade string is parsed as a float.
			simpleRatingBar.setRating(TextUtils.isEmpty(stadium.getStadiumgrade()) ? 0 : Float.parseFloat(stadium.getStadiumgrade())); // 设置星星个数
			sportItemView.setText(stadium.getStadiumsportitem());
			addressView.setText(stadium.getStadiumaddress());

			// The bookable badge shows only for a positive canBook count.
			canBookView.setVisibility(stadium.getCanBook() > 0 ? View.VISIBLE : View.GONE);

			// The formatted distance gets "km" appended and is parsed again to hide the label
			// above 500, so 620.5 is hidden while 12.3 shows.
			String strDistance = AmountFormatter.formatAmount(stadium.getStadiumdistance());
	        distanceView.setText(strDistance.concat("km"));
			// 距离超过500时隐藏
			distanceView.setVisibility(Float.parseFloat(strDistance) > 500 ? View.GONE: View.VISIBLE);

			// Replaces any icons already in the layout with one icon per notice.
			addNoticeIcons(stadium.getStadiumnoticelist(), descLayout);

			final String venuesId = stadium.getStadiumid();

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the detail screen with an empty sport item key, while the list screen
					// passes its sport type.
					Intent intent = new Intent(parent.getContext(), VenuesDetailActivity.class);
					intent.putExtra("venues_id_key", venuesId); // 会馆ID
					intent.putExtra("sport_item_key", ""); // 类型ID
					startActivity(intent);
				}
			});

			return view;
		}

		/**
		 * 添加注意事项小图标
		 * @param stadiumNoticeCodeList
		 * @param descLayout
		 */
        private void addNoticeIcons(List<StadiumNoticeModel> stadiumNoticeCodeList, LinearLayout descLayout) {
			// 移除展示的数据
			descLayout.removeAllViews();

			// The notice list is iterated without a null check, so it must be non-null; each
			// notice becomes a 20dp square icon with a 5dp right margin.
			for (StadiumNoticeModel model : stadiumNoticeCodeList) {
				ImageView imageView = new ImageView(VenuesMapActivity.this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.height = DensityUtil.dip2px(VenuesMapActivity.this, 20);
				layoutParams.width = DensityUtil.dip2px(VenuesMapActivity.this, 20);
				layoutParams.rightMargin = DensityUtil.dip2px(VenuesMapActivity.this, 5);
				imageView.setLayoutParams(layoutParams);

				Glide.with(VenuesMapActivity.this)
						.load(model.getImageUrl())
						.crossFade()
						.placeholder(R.drawable.icon_default_load_image)
						.into(imageView);
				descLayout.addView(imageView);
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Every card is rebuilt when the venues are reloaded.
			return POSITION_NONE;
		}
	}
}

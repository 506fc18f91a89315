/*
 * Shows a city's venues as markers on a Baidu map, tracks the device location, and opens a details
 * panel for the tapped venue. initData sets up the map and the location client, then asks
 * CourseApi for the venues of the city passed in the intent, with VenuesCallback receiving the
 * result. addVenueMarkers draws one marker per entry of venues and stores the entry's index as the
 * marker title. onMarkerClick parses that title back to the venue, swaps icons so that only one
 * marker is highlighted, and fills the panel. Location fixes arrive every second through
 * onReceiveLocation. onDestroy stops the client, destroys the map view and recycles the icons.
 */
package com.melralin.main.view.course;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ZoomControls;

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
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.melralin.main.R;
import com.melralin.main.api.CourseApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.SportItemTypeEnum;
import com.melralin.main.model.venues.AllVenuesInfoModel;
import com.melralin.main.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class CourseMapActivity extends BaseActivity
        implements View.OnClickListener, PopupWindow.OnDismissListener, BDLocationListener, BaiduMap.OnMarkerClickListener {

    TitleView titleView;
    private MapView mapView;
    private ImageView courseImage;
    private TextView nameView;
    private TextView addressView;
    private RatingBar ratingBar;
    private View infoLayout;

    private LocationClient locationClient;
    private BaiduMap baiduMap;
    /**
     * True until the first fix after start, or after the locate button is pressed, so the camera
     * moves to the user only once per request.
     */
    private boolean firstLocate = true;
    private Marker selectedMarker;
    /**
     * Stadium id of the venue last shown in the info panel; it is empty until a marker is tapped.
     */
    private String selectedStadiumId = "";
    /**
     * Picks between the swim icons and the generic icons; it is compared against the literal
     * "swim".
     */
    private String sportType = SportItemTypeEnum.Swim.getValue();
    PopupWindow popupWindow;
    /**
     * Venues indexed by marker title; addVenueMarkers must run again whenever this list changes so
     * that the titles stay in step.
     */
    List<AllVenuesInfoModel> venues = new ArrayList<>();
    /**
     * Holds at most one marker, the highlighted one, so that its icon can be reset on the next
     * tap.
     */
    List<Marker> selectedMarkers = new ArrayList<>();

    /**
     * 游泳未选中图标
     */
    private BitmapDescriptor swimUnselectedIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_swim_unselect);
    /**
     * 游泳选中图标
     */
    private BitmapDescriptor swimSelectedIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_swim_select);

    /**
     * The generic icons load the same resources as the swim icons, so both branches draw alike.
     */
    private BitmapDescriptor unselectedIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_swim_unselect);
    private BitmapDescriptor selectedIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_swim_select);

    private String cityName;

    @Override
    protected int getLayoutId() {
        return R.layout.course_map_layout;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.courseMapTitleView);
        mapView = (MapView) findViewById(R.id.courseMapView);
        courseImage = (ImageView) findViewById(R.id.courseMapCourseImage);
        nameView = (TextView) findViewById(R.id.courseMapCourseName);
        addressView = (TextView) findViewById(R.id.courseMapCourseAddress);
        ratingBar = (RatingBar) findViewById(R.id.courseMapCourseRatingBar);
        infoLayout = findViewById(R.id.courseMapCourseInfoLayout);

        // Tapping the title text opens the popup through ShowPopupClickListener.
        titleView.getTitleText().setOnClickListener(new ShowPopupClickListener(this));
        setClickListeners(this,
                findViewById(R.id.courseMapLocation),
                findViewById(R.id.courseMapGocourse));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        cityName = getIntent().getStringExtra("cityName");
        onLoadMore();
        loadVenues(cityName);
    }

    /**
     * Despite its name, this sets up the map: it hides the zoom buttons, sets zoom level 14,
     * enables the my-location layer, starts a location client and registers the marker click
     * handler.
     */
    private void onLoadMore() {
        hideZoomControls();
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(14);
        baiduMap.setMapStatus(update);

        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll is Baidu's latitude and longitude system, matching the map so that the location
        // dot lines up; fixes are requested every 1000 ms with GPS on.
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);

        // NORMAL mode with direction shown and a null icon, so the map draws its default location
        // marker.
        baiduMap.setMyLocationConfigeration(
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        locationClient.setLocOption(option);
        locationClient.start();

        baiduMap.setOnMarkerClickListener(this);

    }

    private void loadVenues(String cityName) {
        CourseApi api = new CourseApi(this);
        api.showLoading(this, "加载中", false);
        api.getVenues(new VenuesCallback(this,this), cityName);
    }

    /**
     * 添加球馆标识点
     */
    final void addVenueMarkers() {
        // Clearing removes every overlay, so markers from an earlier call disappear and the panel
        // for the old selection is hidden.
        baiduMap.clear();
        infoLayout.setVisibility(View.GONE);
        for (int i = 0, size = venues.size(); i < size; i++) {
            AllVenuesInfoModel model = venues.get(i);
            // A missing coordinate becomes "0", so such a venue is placed at latitude 0 or
            // longitude 0 rather than skipped.
            Double lat = Double
                    .parseDouble(TextUtils.isEmpty(model.getLatitude()) ? "0" : model.getLatitude());
            Double lng = Double
                    .parseDouble(TextUtils.isEmpty(model.getLongitude()) ? "0" : model.getLongitude());
            LatLng point = new LatLng(lat, lng);
            MarkerOptions options;
            if ("swim".equals(sportType)) {
                // Every marker gets zIndex 9 and starts unselected.
                options = new MarkerOptions().position(point).icon(swimUnselectedIcon).zIndex(9);
            } else {
                options = new MarkerOptions().position(point).icon(unselectedIcon).zIndex(9);
            }
            selectedMarker = (Marker) baiduMap.addOverlay(options);
            // The title stores the list index as text; for example, the third venue gets "2",
            // which onMarkerClick parses back.
            selectedMarker.setTitle("" + i);
        }
    }



    /**
     * Searches the map view's direct children for the built-in ZoomControls and hides the first
     * one found; if there is none, nothing changes.
     */
    private void hideZoomControls() {
        View zoomView = null;
        for (int i = 0, count = mapView.getChildCount(); i < count; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoomView = child;
                break;
            }
        }
        if (zoomView != null) {
            zoomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // onDestroy sets mapView to null, so a fix that arrives afterwards returns here without
        // touching the map.
        if (bdLocation == null || mapView == null) {
            return;
        }

        MyLocationData locationData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                .direction(100)
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude())
                .build();
        baiduMap.setMyLocationData(locationData);

        // Only the first fix moves the camera; later fixes move just the dot, so a user who pans
        // the map is not pulled back every second.
        if (firstLocate) {
            firstLocate = false;
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
            baiduMap.animateMapStatus(update);
        }
    }

    @Override
    protected void onPause() {
        // Forwards the activity lifecycle to the MapView.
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
        // Location updates are stopped first; the mapView null check in onReceiveLocation covers
        // any callback that is still pending.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        // The icon descriptors are fields created once per activity and are recycled only here,
        // after the map is destroyed.
        swimSelectedIcon.recycle();
        swimUnselectedIcon.recycle();
        selectedIcon.recycle();
        unselectedIcon.recycle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.courseMapLocation:
                // Resetting firstLocate makes the next fix move the camera to the user again.
                firstLocate = true;
                locationClient.start();
                break;
            case R.id.courseMapGocourse:
                Intent intent = new Intent(this, CourseDetailActivity.class);
                intent.putExtra("stadiumId", selectedStadiumId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDismiss() {
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_course_title_view_underline);
        titleView.setMiddleTextBottomDrawable(drawable);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Resets the icon of the previously highlighted marker before highlighting the new one, so
        // only one marker is highlighted at a time.
        if (!selectedMarkers.isEmpty()) {
            if ("swim".equals(sportType)) {
                selectedMarkers.get(0).setIcon(swimUnselectedIcon);
            } else {
                selectedMarkers.get(0).setIcon(unselectedIcon);
            }
            selectedMarkers.clear();
        }
        if ("swim".equals(sportType)) {
            marker.setIcon(swimSelectedIcon);
        } else {
            marker.setIcon(selectedIcon);
        }
        selectedMarkers.add(marker);
        baiduMap.hideInfoWindow();
        // The title set in addVenueMarkers maps back to the marker's index in venues.
        int index = Integer.parseInt(marker.getTitle());
        showVenueInfo(venues.get(index));
        // Both paths return true, which tells the map that this handler dealt with the click.
        if (infoLayout.isShown()) {
            return true;
        }
        infoLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
        infoLayout.startAnimation(animation);
        return true;
    }

    /**
     * Remembers the stadium id for the go-course button, then fills the image, name, address and
     * rating; an empty grade shows 0 stars.
     */
    private void showVenueInfo(AllVenuesInfoModel model) {
        selectedStadiumId = model.getStadiumid();
        Glide.with(this)
                .load(model.getSmallpicaddress())
                .into(courseImage);
        nameView.setText(model.getStadiumname());
        addressView.setText(model.getStadiumaddress());
        float grade = TextUtils.isEmpty(model.getStadiumgrade()) ? 0 : Float.parseFloat(model.getStadiumgrade());
        ratingBar.setRating(grade);
    }
}

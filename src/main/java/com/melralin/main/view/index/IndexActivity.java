/*
 * Home screen that locates the user, then loads home data (sport items, supported cities, banners)
 * and a distance-sorted venue list for the chosen city. initData asks for location and storage
 * permissions. The location result starts LocationHelper, and every onReceiveLocation callback
 * sets cityName and coordinates and then runs both loadHomeData and loadVenues. The city picker
 * reads cityNames, which loadHomeData fills, and recovers coordinates from cityAndCoordinates,
 * which is set only by the first usable fix. initData uses scrollView, which initView assigns, so
 * initView must run before it.
 */
package com.melralin.main.view.index;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.baidu.location.BDLocation;
import com.melralin.library.util.DensityUtil;
import com.melralin.library.util.DownLoadManageUtil;
import com.melralin.library.util.ToastUtil;
import com.melralin.library.widget.GridViewForScrollView;
import com.melralin.library.widget.ListViewForScrollView;
import com.melralin.library.widget.SimpleLoadingLayout;
import com.melralin.main.R;
import com.melralin.main.api.ApiCallback;
import com.melralin.main.api.HomeDataRequest;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.SortRuleEnum;
import com.melralin.main.model.home.BannerModel;
import com.melralin.main.model.home.CityModel;
import com.melralin.main.model.home.HomeModel;
import com.melralin.main.model.home.HomeSportItemModel;
import com.melralin.main.model.user.UpdateVersionInfoModel;
import com.melralin.main.model.venues.VenuesListItemModel;
import com.melralin.main.model.venues.VenuesListModel;
import com.melralin.main.util.LocationHelper;
import com.melralin.main.util.LoginChecker;
import com.melralin.main.util.UpdateChecker;
import com.melralin.main.util.UserManager;
import com.melralin.main.view.login.LoginActivity;
import com.melralin.main.view.my.UserActivity;
import com.melralin.main.view.venues.VenuesSearchActivity;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;
import com.melralin.main.widget.CityPicker;
import com.melralin.main.widget.CityPickerDialog;
import com.melralin.main.widget.TitleView;
import com.melralin.main.widget.ViewPagerFixed;
import com.melralin.main.widget.viewpagerindicator.CirclePageIndicator;
import com.logging.core.Logger;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * Description :首页
 */
public class IndexActivity extends BaseActivity implements AdapterView.OnItemClickListener, SimpleLoadingLayout.OnReloadClickListener, LocationHelper.LocationListener {

    /**
     * Only the first fix with a non-empty city picks the city and records cityAndCoordinates;
     * later fixes keep whatever city is current.
     */
    private boolean isFirstLocation = true;//是否首次定位
    private ViewPagerFixed bannerPager;
    private CirclePageIndicator bannerIndicator;
    private ViewPagerFixed gridPager;
    private TitleView titleView;
    private CirclePageIndicator gridIndicator;
    private ScrollView scrollView;
    /**
     * Holds "city:lon,lat", or "city:" when the located city is unsupported; showCityPicker splits
     * it on ":" to get the coordinates back.
     */
    private String cityAndCoordinates = "";//含城市+经纬度
    private String cityName;//城市名称
    /**
     * Holds "lon,lat" built by String.format, or an empty string; it is handed to the search
     * screen, the sport grid adapters and the venue request.
     */
    private String coordinates;//坐标（由客户端定位到该城市则需要设置其经纬度，否则置空）
    private RelativeLayout headerLayout;
    private DownLoadManageUtil.DownLoadCompleteReceiver downloadReceiver;
    /**
     * Holds one grid per page of up to eight sport items, rebuilt from scratch on every successful
     * home-data load.
     */
    private List<GridView> gridViews;
    private SimpleLoadingLayout loadingLayout;//列表加载
    private VenuesListAdapter venuesAdapter;//场馆列表
    /**
     * Stores a System.currentTimeMillis value that onKeyDown compares against a 2000 ms window.
     */
    private long lastBackPressTime;//最后一次按下返回的时间
    private final List<HomeSportItemModel> sportItems = new ArrayList<>();//运动项目
    private final List<VenuesListItemModel> venuesItems = new ArrayList<>();//场馆列表
    /**
     * Stays empty until the first successful home-data load, so a picker opened before then gets
     * an empty list.
     */
    private List<String> cityNames = new ArrayList<>();
    private LocationHelper locationHelper ;
    private List<BannerModel> bannerItems = new ArrayList<>();
    private BannerPagerAdapter bannerAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Joining the shared list lets the double-back exit in onKeyDown finish this activity
        // along with the others; onDestroy removes it.
        LoginActivity.activities.add(this);
        // onDestroy unregisters this receiver.
        downloadReceiver = DownLoadManageUtil.registerDownloadReceiver(this);//注册广播接收器
        locationHelper = new LocationHelper(this);
        locationHelper.setLocationListener(this);
        // requestEach emits one Permission per requested permission, so the handler below runs
        // once for each of the two.
        RxPermissions.getInstance(this)
                .requestEach(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // The cast is needed because Action1 is used without a type argument.
                        handlePermission((Permission) o);
                    }

                    public void handlePermission(Permission permission) {
                        /**
                         * 开启定位服务
                         */
                        if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission.name)) {
                            // Location starts on the location permission result without checking
                            // permission.granted, unlike the storage branch below.
                            locationHelper.startLocation();
                        }
                        /**
                         * 版本更新
                         */
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission.name)) {
                            // The update check runs only when the storage write permission is
                            // granted.
                            if (permission.granted) {
                                checkAppUpdate();
                            }
                        }

                    }
                });
        /**
         * 滚动到顶部
         */
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers the scroll until after the pending layout pass, so the content is
                // measured when it scrolls to the top.
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.index_layout;
    }

    @Override
    protected void initView() {
        gridPager = (ViewPagerFixed) findViewById(R.id.indexViewPager);
        titleView = (TitleView) findViewById(R.id.indexTitleView);//标题
        gridIndicator = (CirclePageIndicator) findViewById(R.id.indexPageIndicator);//运动项目指示器
        ListViewForScrollView listView = (ListViewForScrollView) findViewById(R.id.indexListView);//场馆列表
        scrollView = (ScrollView) findViewById(R.id.indexScrollView);
        headerLayout = (RelativeLayout) findViewById(R.id.indexHeaderLayout);
        loadingLayout = (SimpleLoadingLayout) findViewById(R.id.indexLoadingLayout);
        bannerPager = (ViewPagerFixed) findView(R.id.indexBannerViewPager);
        bannerIndicator = (CirclePageIndicator) findView(R.id.indexBannerPageIndicator);


        // The adapter starts empty; loadVenues fills it.
        venuesAdapter = new VenuesListAdapter(this);
        listView.setAdapter(venuesAdapter);
        listView.setOnItemClickListener(this);
        titleView.setOnTitleViewClick(new TitleView.TitleClickListener() {
            @Override
            public boolean onLeftClick() {
                showCityPicker();
                return true;
            }

            @Override
            public void onRightClick() {
                LoginChecker.getInstance(IndexActivity.this).check(new LoginChecker.CheckCallback() {
                    @Override
                    public void onChecked(boolean isLogin) {
                        //跳转用户主页
                        startActivity(new Intent(IndexActivity.this, UserActivity.class));
                    }
                });
            }

            @Override
            public void onSearchClick() {
                Intent intent = new Intent(IndexActivity.this, VenuesSearchActivity.class);
                // Passes a page-source marker of 1 plus the current coordinates and city, so the
                // search uses the same location as the home screen.
                intent.putExtra("page_from_key", 1);
                intent.putExtra("userPoint", coordinates);
                intent.putExtra("cityName", cityName);
                startActivity(intent);
            }
        });
        loadingLayout.setOnReloadClickListener(this);
        // The adapter is created empty and is attached to bannerPager only once non-empty banners
        // arrive.
        bannerAdapter = new BannerPagerAdapter();
    }

    /**
     * 显示城市选择
     */
    private void showCityPicker() {
        // The dialog lists cityNames and is shown with the current cityName preselected.
        CityPickerDialog.newInstance(this, cityNames).setOnCityPickedListener(new CityPicker.OnCityPickedListener() {
            @Override
            public void onCityPicked(String city) {
                cityName = city;
                // Coordinates come back only for the located city. For example, with
                // "X市:121.4,31.2" stored, picking X市 gives "121.4,31.2" and any other city gives
                // "". With "X市:" stored, split drops the trailing empty part, leaving length 1, so
                // the result is "".
                coordinates = cityAndCoordinates.contains(city) && cityAndCoordinates.contains(":") ?
                        ((cityAndCoordinates.split(":").length > 1 ? cityAndCoordinates.split(":")[1] : "")) : "";
                //设置左侧显示城市
                titleView.setLeftText(cityName.substring(0, cityName.length() - 1));
                //请求场馆列表and首页数据
                loadVenues(cityName, coordinates, true);
                loadHomeData();
            }
        }).show(cityName);
    }


    @Override
    public void onReceiveLocation(BDLocation location) {
        Logger.debug("城市为：：：" + location.getCity());
        if (isFirstLocation && !TextUtils.isEmpty(location.getCity())) {
            List<String> citys = Arrays.asList(getResources().getStringArray(R.array.current_support_citys));
            // A located city missing from the supported-cities array falls back to the hard-coded
            // default city with empty coordinates.
            cityName = citys.contains(location.getCity()) ? location.getCity() : "上海市";
            // Longitude is written before latitude.
            coordinates = citys.contains(location.getCity()) ? String.format("%s,%s", location.getLongitude(), location.getLatitude()) : "";
            cityAndCoordinates = cityName.concat(":").concat(coordinates);
            isFirstLocation = false;
        } else if (TextUtils.isEmpty(cityName)) {
            cityName = "上海市";
            coordinates = "";
        }
        //设置左侧显示城市
        titleView.setLeftText(cityName.substring(0, cityName.length() - 1));
        Logger.debug("经纬度为：：：" + coordinates);
        //请求热门运动和场馆列表
        loadHomeData();
        loadVenues(cityName, coordinates, false);
    }

    private void loadHomeData() {
        HomeDataRequest dataRequest = new HomeDataRequest(this);
        // The request receives the loading layout so that load state is shown in the list area.
        dataRequest.setLoadingLayout(loadingLayout);
        dataRequest.loadHome(new ApiCallback.ResultCallback<HomeModel>() {
            @Override
            public void onSuccess(HomeModel returnData) {
                super.onSuccess(returnData);
                // When the result flag is false, none of the lists or views are touched.
                if (returnData.isResult()) {
                    if (!sportItems.isEmpty()) sportItems.clear();
                    //热门运动
                    sportItems.addAll(returnData.getSportItemList());
                    //热门运动为空
                    if (sportItems.isEmpty()) {
                        loadingLayout.setViewState(2);
                    }
                    //城市列表
                    cityNames.clear();
                    if (!returnData.getCityList().isEmpty()) {
                        for (CityModel city : returnData.getCityList()) {
                            cityNames.add(city.getCityName());
                        }
                    }
                    //banner列表
                    bannerItems.clear();
                    bannerItems.addAll(returnData.getBannerList());
                    // An empty banner list leaves the adapter unchanged; the banner layout is then
                    // hidden below instead.
                    if (!bannerItems.isEmpty()) {
                        bannerAdapter.setData(bannerItems);
                        bannerPager.setCurrentItem(0);
                        bannerPager.setAdapter(bannerAdapter);
                        bannerIndicator.setViewPager(bannerPager);
                    }
                    findView(R.id.indexBannerLayout).setVisibility(returnData.getBannerList().isEmpty() ? View.GONE : View.VISIBLE);
                    //热门运动
                    gridViews = new ArrayList<>();
                    // Each page holds eight items. For example, 10 items give ceil(1.25) = 2
                    // pages, and 0 items give 0 pages and an empty pager.
                    int pageCount = (int) Math.ceil(sportItems.size() / 8.0f);//计算总页数
                    for (int i = 0; i < pageCount; i++) {
                        GridViewForScrollView gridView = new GridViewForScrollView(IndexActivity.this);
                        gridView.setGravity(Gravity.CENTER);
                        gridView.setVerticalSpacing(20);
                        gridView.setPadding(0, 20, 0, 20);
                        // Each page's adapter receives the full sport list plus its page index i.
                        SportGridAdapter adapter = new SportGridAdapter(IndexActivity.this, sportItems, i);
                        // The grids capture the city and coordinates current at build time; a city
                        // switch reruns loadHomeData, which rebuilds them.
                        adapter.setLocation(coordinates, cityName);
                        gridView.setAdapter(adapter);
                        gridView.setNumColumns(4);
                        gridViews.add(gridView);
                    }
                    GridPagerAdapter adapter = new GridPagerAdapter(gridViews);
                    gridPager.setAdapter(adapter);
                    // The indicator shows only when there is more than one page.
                    gridIndicator.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
                    //设置头部区域高度
                    setHeaderHeight(sportItems.size() <= 4 ? 85 : 170);
                    //运动项目（圆圈指示器）
                    gridIndicator.setViewPager(gridPager, 0);
                }
            }
        }, cityName);
    }

    /**
     * 设置头部区域高度（单位dp）
     */
    private void setHeaderHeight(int itemHeight) {
        //动态设置HeaderLayout的高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
        // Converts dp to pixels. The cast requires headerLayout's parent to be a LinearLayout.
        params.height = DensityUtil.dip2px(this, itemHeight);
        headerLayout.setLayoutParams(params);
    }

    /**
     * 请求场馆列表
     */
    private void loadVenues(String cityName, String coordinates, boolean showCityPicker) {
        HomeDataRequest dataRequest = new HomeDataRequest(this);
        if (showCityPicker) {
            // Only a city switch shows the "switching" dialog; location-driven loads run without
            // it.
            dataRequest.showLoading("切换中");
        }
        dataRequest.loadVenues(new ApiCallback.ResultCallback<VenuesListModel>() {
            @Override
            protected void onSuccess(VenuesListModel returnData) {
                super.onSuccess(returnData);
                // The list is cleared even when the result flag is false. The adapter is
                // refreshed in every case.
                if (!venuesItems.isEmpty()) venuesItems.clear();
                // Adds items only when the result flag is set.
                if (returnData.isResult()) {
                    venuesItems.addAll(returnData.getVenuesListItemModelList());
                }
                venuesAdapter.setData(venuesItems);
                venuesAdapter.notifyDataSetChanged();
            }
        }, coordinates, "", "-1", "", cityName, "", SortRuleEnum.Distance.getValue(), "1");
    }

    private void checkAppUpdate() {
        UpdateChecker.getInstance(IndexActivity.this).checkUpdate(false, new UpdateChecker.UpdateCallback() {
            @Override
            public void onUpdateChecked(UpdateVersionInfoModel model, boolean needUpdate) {
                // Update is allowed when there is no user info or the user's ignore flag is empty;
                // any non-empty ignore value suppresses the dialog.
                boolean shouldUpdate = TextUtils.isEmpty
                        (UserManager.getUserInfo() == null ? null : UserManager.getUserInfo().getIsIgnoreVersionUpdate());
                if (needUpdate && shouldUpdate) {
                    UpdateChecker.getInstance(IndexActivity.this)
                            .showDialog("发现新版本", model.getUpdateConetnt(), model.getDownloadurl(), model.getLatestver());
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-back exit applies only with a non-empty login token; otherwise Back falls through
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.isEmpty(UserManager.getToken())) {
            // For example, presses at 0 ms and 1500 ms exit the app, while a second press at 2500
            // ms only shows the toast again and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                ToastUtil.showToast(this, "再按一次退出");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Finishes every registered activity, this one included; returning true stops
                // further handling of the key.
                for (Activity mActivity : LoginActivity.activities) {
                    mActivity.finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes venuesItems directly, which assumes the list view has no header
        // rows.
        VenuesListItemModel item = venuesItems.get(position);
        Intent intent = new Intent(this, VenuesDetailActivity.class);
        intent.putExtra("venues_id_key", item.getStadiumid());
        String sportItemKey = "";
        // Uses the first comma-separated sport name, so "A,B" gives "A".
        String sportName = item.getSportitemlist().contains(",") ? item.getSportitemlist().split(",")[0] : item.getSportitemlist();
        for (HomeSportItemModel sportItem : sportItems) {
            // The last matching sport item wins. The key stays empty when nothing matches or sport
            // items have not loaded yet.
            sportItemKey = sportName.equals(sportItem.getSportitemname()) ? sportItem.getSportitemkey() : sportItemKey;
        } //跳转
        intent.putExtra("sport_item_key", sportItemKey);
        startActivity(intent);
    }

    @Override
    public void onReload() {
        // Reloading restarts location, and the next location callback reruns both data requests.
        loadingLayout.setViewState(3);
        locationHelper.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the shared list so the exit loop no longer finishes it.
        LoginActivity.activities.remove(this);
        unregisterReceiver(downloadReceiver);
        if (locationHelper != null) {
            // The null check covers the case where initData never created the helper.
            locationHelper.stopLocation();
        }
    }
}

/*
 * Runs the main screen: a title bar with a city picker, a search box and ticket and message icons,
 * over three bottom tabs, each backed by a fragment. At startup it requests location and storage
 * permissions. A granted location starts the location helper, whose first fix triggers the index
 * request; a denial triggers it with a null location. That response fills the open-city list,
 * picks the current city, city code and coordinates, shows the first tab and attaches unread
 * badges. userPoint, cityCode and locationInfo are shared state: they are handed to fragments on
 * each switch and to the search and picker screens, and are replaced when the picker returns.
 */
package com.melralin.main.view.index;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.melralin.main.EventCenter.EventListener;
import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.util.DownLoadManageUtil;
import com.melralin.main.util.ToastUtil;
import com.melralin.library.widget.titleview.TitleBar;
import com.melralin.main.LocationActivity;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.HomeApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.IndexInfoModel;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.home.CityListModel;
import com.melralin.main.model.user.UpdateVersionInfoModel;
import com.melralin.main.util.AppUpdateChecker;
import com.melralin.main.util.LocationHelper;
import com.melralin.main.util.LoginHelper;
import com.melralin.main.view.course.CourseIndexFragment;
import com.melralin.main.view.course.search.SearchCourseActivity;
import com.melralin.main.view.my.UserFragment;
import com.melralin.main.view.ticketcenter.TicketCenterActivity;
import com.melralin.main.view.venues.VenuesSearchActivity;
import com.melralin.main.widget.MyTitleBar;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.PageBottomTabLayout;
import me.majiajie.pagerbottomtabstrip.c;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;

import q.rorbin.badgeview.QBadgeView;
import rx.functions.Action1;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements LocationHelper.OnLocationListener,
        me.majiajie.pagerbottomtabstrip.a.a_2 {

    /**
     * Holds one fragment per bottom tab, in the same order as the tab items, because the selection
     * callback looks up a fragment by tab position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private PageBottomTabLayout tabLayout;
    private c tabController;
    /**
     * Holds the previously selected tab (the old argument of the selection callback) so the login
     * screen's back event can return to it.
     */
    private int selectedIndex;
    /**
     * Holds the fragment now shown; switchFragment hides it before showing the next one.
     */
    private Fragment currentFragment;
    private LocationHelper locationManager;
    private MyTitleBar titleBar;
    private ImageView ticketIcon, messageIcon;
    private TextView searchText;
    private q.rorbin.badgeview.a_2 ticketBadge, messageBadge;
    private long lastBackPressTime;
    /**
     * Ensures only the first location fix triggers the index request; later fixes are ignored.
     */
    private boolean firstLocation = true;
    /**
     * userPoint is "longitude,latitude" when the located city is open, otherwise "". locationInfo
     * is "city:userPoint", for example "杭州市:120.1,30.2", or "上海市:" when there are no coordinates.
     */
    private String userPoint = "", currentCity, cityCode, locationInfo = "";
    /**
     * Filled from the index response and sent to the city picker.
     */
    private List<CityListModel> openCities = new ArrayList<>();
    /**
     * Registered in initData and unregistered in onDestroy.
     */
    private DownLoadManageUtil.DownLoadCompleteReceiver downloadReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This listener is removed again in onDestroy.
        EventBus.getInstance("login_back_press").addListener(loginBackListener);
        downloadReceiver = DownLoadManageUtil.registerCompleteReceiver(this);
        setupWindow();
        // initBottomTabs reads tabLayout, which initViews assigns, so this step relies on
        // initViews having already run.
        initBottomTabs();
        initFragments();
    }

    @Override
    protected void initViews() {
        titleBar = (MyTitleBar) findView(R.id.mainTitleBar);
        titleBar.setCustomTitle(buildTitleView());
        tabLayout = (PageBottomTabLayout) findView(R.id.mainPageBottomTabLayout);
        titleBar.setOnMyTitleBarClickListener(new MyTitleBar.OnTitleBarClickListener() {
            @Override
            public boolean onLeftClick(View view) {
                // 跳转城市选择页
                Intent intent = new Intent(MainActivity.this, LocationActivity.class);
                // The picker's result is handled in onActivityResult, which does not check the
                // request code.
                intent.putExtra("currentCity", currentCity);
                // The cast succeeds because openCities is created as an ArrayList.
                intent.putExtra("cityList", (Serializable) openCities);
                startActivityForResult(intent, 1024);
                return true;
            }
        });
        titleBar.setLeftDrawable(0, 0, R.mipmap.icon_vertical_line, 0);
        // addAction returns the icon view, which is kept so that applyIndexInfo can attach the
        // ticket badge to it.
        ticketIcon = (ImageView) titleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_menu_ticket) {
            @Override
            public void performAction(View view) {
                // false opens the ticket centre; true (below) opens the message list.
                checkLoginThen(false);
            }
        }, 0);
        messageIcon = (ImageView) titleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_menu_message) {
            @Override
            public void performAction(View view) {
                checkLoginThen(true);
            }
        }, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The picker is expected to return the chosen CityListModel under "cityInfo".
            CityListModel cityData = (CityListModel) data.getSerializableExtra("cityInfo");
            currentCity = cityData.getCityName();
            cityCode = cityData.getCityCode();
            // The stored coordinates are reused only when the picked city is the located one;
            // otherwise userPoint is cleared.
            if (locationInfo.contains(currentCity) && locationInfo.split(":").length > 1) {
                // For example, "杭州市:120.1,30.2" splits into two parts and restores "120.1,30.2".
                // "上海市:" splits into one part, because String.split drops trailing empty strings,
                // so the else branch clears userPoint.
                userPoint = locationInfo.split(":")[1];
            } else {
                userPoint = "";
            }
            // Drops the last character for display, so "上海市" shows as "上海". An empty name would
            // throw here.
            titleBar.setLeftText(currentCity.substring(0, currentCity.length() - 1));
        }
    }

    protected void setupWindow() {
        locationManager = new LocationHelper(this);
        // 设置监听器
        locationManager.setLocationListener(this);
        // 检查具有危险性的权限
        RxPermissions.getInstance(this)
                .requestEach("android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        onPermissionResult((Permission) o);
                    }

                    public void onPermissionResult(Permission permission) {
                        // requestEach emits one Permission per requested name, so each permission
                        // reaches this switch separately.
                        switch (permission.name) {
                            case "android.permission.ACCESS_COARSE_LOCATION":
                                // 定位权限，开启定位
                                if (permission.granted) {
                                    // The index request now waits for the first onLocation
                                    // callback.
                                    locationManager.start();
                                } else {
                                    // A null location makes applyIndexInfo fall back to the
                                    // default city.
                                    requestIndexInfo(null);
                                }
                                break;
                            case "android.permission.WRITE_EXTERNAL_STORAGE":
                                // 存储读写权限，检查版本更新
                                if (permission.granted) {
                                    checkUpdate();
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * 检查登录跳转
     */
    private void checkLoginThen(final boolean isMsg) {
        LoginHelper.getInstance(this).login(new LoginHelper.OnLoginResultListener() {
            @Override
            public void onResult(boolean isLogin) {
                // The branch depends only on isMsg; the isLogin argument is not read here.
                if (isMsg) {
                    markMessagesRead();
                    if (messageBadge != null) {
                        // Before opening the list, the server is told the messages are read and
                        // the local badge is passed 0.
                        messageBadge.驶(0);
                    }
                    startActivity(new Intent(MainActivity.this, MessageListActivity.class));
                } else {
                    fetchTicketCount();
                    if (ticketBadge != null) {
                        ticketBadge.驶(0);
                    }
                    startActivity(new Intent(MainActivity.this, TicketCenterActivity.class));
                }
            }
        });
    }

    /**
     * 标记消息已读
     */
    private void markMessagesRead() {
        HomeApi api = new HomeApi(this);
        // The callback overrides nothing, so the response is ignored.
        api.markMessagesRead(new BaseApi.ResponseCallback<ResultModel>() {
        });
    }

    private void fetchTicketCount() {
        HomeApi api = new HomeApi(this);
        // Despite the method name, this marks ticket messages as read; the response is ignored.
        api.markTicketMessagesRead(new BaseApi.ResponseCallback<ResultModel>() {
        });
    }

    /**
     * 检查APP更新
     */
    private void checkUpdate() {
        AppUpdateChecker.getInstance(this).checkUpdate(false, new AppUpdateChecker.UpdateCheckListener() {
            @Override
            public void onUpdateChecked(UpdateVersionInfoModel model, boolean neededUpdate) {
                // The dialog appears only when the checker reports that an update is needed.
                if (neededUpdate) {
                    AppUpdateChecker.getInstance(MainActivity.this).showUpdateDialog("发现新版本",
                            model.getUpdateConetnt(), model.getDownloadurl(), model.getLatestver());
                }
            }
        });
    }

    /**
     * 创建标题栏View
     */
    private View buildTitleView() {
        View contentView = View.inflate(this, R.layout.main_search_layout, null);
        View searchLayout = contentView.findViewById(R.id.mainSearchLayout);
        // Kept in a field so fragments can change its text through switchFragment; that text then
        // picks the search target below.
        searchText = (TextView) contentView.findViewById(R.id.mainSearchText);
        // 设置搜索框点击事件
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact text "搜索场馆" opens venue search, which gets the coordinates and
                // city code; any other text opens course search with only the city code.
                if ("搜索场馆".equals(searchText.getText().toString())) {
                    // 搜索场馆页
                    Intent intent = new Intent(MainActivity.this, VenuesSearchActivity.class);
                    intent.putExtra("userPoint", userPoint);
                    intent.putExtra("cityCode", cityCode);
                    startActivity(intent);
                } else {
                    // 搜索课程页
                    Intent intent = new Intent(MainActivity.this, SearchCourseActivity.class);
                    intent.putExtra("cityCode", cityCode);
                    startActivity(intent);
                }
            }
        });
        return contentView;
    }

    /**
     * 初始化底部TAB
     */
    private void initBottomTabs() {
        // The three items are added in the same order as the fragments in initFragments, so tab
        // positions line up with list indexes.
        tabController = tabLayout.驶()
                .驶(createTabItem(R.mipmap.icon_tab_venues, R.mipmap.icon_tab_venues_press, "票券预订"))
                .驶(createTabItem(R.mipmap.icon_tab_course, R.mipmap.icon_tab_course_press, "课程培训"))
                .驶(createTabItem(R.mipmap.icon_tab_user, R.mipmap.icon_tab_user_press, "个人中心"))
                .驶();
        // Passes this activity to the controller; the index callbacks below then switch fragments.
        tabController.驶(this);
    }

    /**
     * 初始化Frgment
     */
    private void initFragments() {
        // Fragments are only created here; switchFragment adds each one to the container the first
        // time it is shown.
        fragments.add(Fragment.instantiate(this, HomeFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, CourseIndexFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, UserFragment.class.getName()));
    }

    /**
     * 创建底部TAB项
     */
    private BaseTabItem createTabItem(int normalIcon, int pressIcon, String text) {
        // Text is grey by default and the accent colour when checked, and the background is the
        // theme's borderless selectable drawable.
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.驶(normalIcon, pressIcon, text);
        normalItemView.setTextDefaultColor(0xFF888888);
        normalItemView.setTextCheckedColor(ContextCompat.getColor(this, R.color.color_accent));
        TypedArray ta = obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        normalItemView.setBackgroundResource(ta.getResourceId(0, 0));
        // The TypedArray is recycled once its resource id has been read.
        ta.recycle();
        return normalItemView;
    }

    /**
     * 切换Fragmemt
     *
     * @param goToFragment 目标Fragment
     */
    private void switchFragment(Fragment goToFragment) {
        // The current city state is pushed to the target on every switch, so a fragment shown
        // after a city change gets the new values.
        if (goToFragment instanceof HomeFragment) {
            ((HomeFragment) goToFragment).setTitleInfo(userPoint, cityCode, locationInfo, titleBar, searchText);
        }
        if (goToFragment instanceof CourseIndexFragment) {
            ((CourseIndexFragment) goToFragment).setCityInfo(userPoint, cityCode, locationInfo, titleBar, searchText);
        }
        if (goToFragment instanceof UserFragment) {
            ((UserFragment) goToFragment).setTitleBar(titleBar);
        }
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            // 隐藏当前Fragment
            fm.hide(currentFragment);
        }
        // 根据tag在已经存在的fragment中检查要显示的Fragment是否已经存在
        String tagName = goToFragment.getClass().getName();
        // After the activity is recreated, the fragment manager may already hold a restored
        // fragment with this tag; that instance then replaces the fresh one from the list, so no
        // duplicate is added.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tagName);
        if (fragment != null) {
            goToFragment = fragment;
        }
        currentFragment = goToFragment;
        if (!goToFragment.isAdded()) {
            // 没有添加过，就添加上
            fm.add(R.id.mainFrameLayout, goToFragment, tagName);
        } else {
            fm.show(goToFragment);
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved; such
        // a transaction may be lost on restore.
        fm.commitAllowingStateLoss();
    }

    @Override
    public void 驶(int index, int old) {
        // Stores the old index rather than the new one, so loginBackListener can reselect the tab
        // that was active before.
        selectedIndex = old;
        // 切换Fragment显示
        switchFragment(fragments.get(index));
    }

    @Override
    public void 示(int index) {

    }

    @Override
    public void onLocation(BDLocation location) {
        if (firstLocation) {
            firstLocation = false;
            requestIndexInfo(location);
        }
    }

    /**
     * 请求首页信息
     */
    private void requestIndexInfo(final BDLocation location) {
        // The loading indicator covers the index request; on a failed result nothing is applied
        // and the server's message is shown.
        HomeApi api = new HomeApi(this);
        // The loading indicator is shown before the request.
        api.showLoading();
        api.getIndexTopInfo(new BaseApi.ResponseCallback<IndexInfoModel>() {
            @Override
            protected void onSuccess(IndexInfoModel indexInfo) {
                super.onSuccess(indexInfo);
                if (indexInfo.isResult()) {
                    applyIndexInfo(location, indexInfo);
                } else {
                    ToastUtil.showShort(MainActivity.this, indexInfo.getResultString());
                }
            }
        });
    }

    /**
     * 设置首页信息
     */
    private void applyIndexInfo(final BDLocation location, IndexInfoModel indexInfo) {
        // 开放城市列表
        openCities.clear();
        openCities.addAll(indexInfo.getOpenCitys());
        // 设置当前城市选择
        if (location == null || TextUtils.isEmpty(location.getCity())) {
            userPoint = "";
            currentCity = "上海市";
            cityCode = "310100";
        } else {
            // The located city must exactly match an open city's name. If "杭州市" is not in the
            // list, userPoint becomes "" and Shanghai with code 310100 is used.
            CityListModel cityInfo = findCityByName(indexInfo.getOpenCitys(), location.getCity());
            userPoint = cityInfo != null ? String.format("%s,%s", location.getLongitude(),
                    location.getLatitude()) : "";
            currentCity = cityInfo != null ? location.getCity() : "上海市";
            cityCode = cityInfo != null ? cityInfo.getCityCode() : "310100";
        }
        // Stored so that onActivityResult can restore the coordinates if the user picks this city
        // again.
        locationInfo = currentCity.concat(":").concat(userPoint);

        // Same one-character trim as in onActivityResult.
        titleBar.setLeftText(currentCity.substring(0, currentCity.length() - 1));
        // 初始化显示Fragment
        switchFragment(fragments.get(0));
        // 消息气泡
        messageBadge = new QBadgeView(this).驶(messageIcon).驶(false)
                .始(Color.parseColor("#179CFB")).驶(12.0F, true).驶(indexInfo.getUnReadMsgCount());
        // 票券气泡
        ticketBadge = new QBadgeView(this).驶(ticketIcon).驶(false)
                .始(Color.parseColor("#179CFB")).驶(indexInfo.getTicketCount());
    }

    /**
     * Scans the list in order and returns the first city whose name equals name exactly, or null
     * if none matches. name must be non-null, which the caller ensures by checking it is non-empty
     * first.
     */
    private CityListModel findCityByName(List<CityListModel> cities, String name) {
        CityListModel cityData = null;
        for (CityListModel city : cities) {
            if (name.equals(city.getCityName())) {
                cityData = city;
                break;
            }
        }
        return cityData;
    }

    // 登录页返回事件
    private EventListener loginBackListener = new EventListener() {
        // Raised when the login screen is backed out of, so the tab that required login is left.
        @Override
        public void onEvent(Object data) {
            // 切换回之前选择的TAB
            tabController.setSelect(selectedIndex);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed; other keys get the superclass result.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 两次返回间隔不超过2秒时退出
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastUtil.showShort(this, "再按一次退出");
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    // activityStack is inherited from BaseActivity; each activity in it is
                    // finished.
                    for (AppCompatActivity activity : activityStack) {
                        activity.finish();
                    }
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what initData set up: the stack entry, the login-back listener, the download
        // receiver and location updates.
        activityStack.remove(this);
        EventBus.getInstance("login_back_press").removeListener(loginBackListener);
        unregisterReceiver(downloadReceiver);
        locationManager.stop();
    }

}

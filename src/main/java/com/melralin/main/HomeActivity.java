/*
 * Hosts the venues, course and "my" tabs in one container and decides which city the venues tab
 * shows. initData registers this activity in LoginActivity.activities, subscribes
 * CityPickerListener on the "selected_city_token" bus and starts a LocationHelper. Every location
 * callback sets cityName and cityCoordinates, then re-adds the venues fragment through showHome.
 * The course tab reads the same two fields when opened, and CityPickerListener writes them
 * directly. When a token2 is stored, Back must be pressed twice within 2 seconds to leave.
 */
package com.melralin.main;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.baidu.location.BDLocation;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.EventCenter.EventListener;
import com.melralin.main.util.LocationHelper;
import com.melralin.main.util.LoginManager;
import com.melralin.main.util.SettingStore;
import com.melralin.main.util.ToastUtil;
import com.melralin.main.view.course.CourseFragment;
import com.melralin.main.view.login.LoginActivity;
import com.melralin.main.view.my.MyFragment;

import java.util.ArrayList;

/**
 * 主页面
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, LocationHelper.LocationCallback {
	//Fragment管理列表
	private ArrayList<Fragment> fragmentList = new ArrayList<>();
	//场馆
	private HomeFragment venuesFragment = new HomeFragment();
	//课程
	private CourseFragment courseFragment = new CourseFragment();
	//我的
	MyFragment myFragment = new MyFragment();

	/**
	 * switchFragment passes this fragment to the transaction together with the target, then
	 * records the target here.
	 */
	private Fragment currentFragment = venuesFragment;

	private long lastBackPressTime;
	private boolean firstLocation = true;

	private LocationHelper locationHelper;

	@Override
	protected void initData(Bundle saveInstanceState) {
		LoginActivity.activities.add(this);
		fragmentList.add(venuesFragment);
		initLocation();
	}

	private void initLocation() {
		EventBus.getInstance("selected_city_token").addListener(cityPickerListener);

		locationHelper = new LocationHelper(this);
		locationHelper.start();
		locationHelper.setListener(this);
	}

	@Override
	protected int getLayoutId() {
		// Window.requestFeature only works before content is added, so this relies on getLayoutId
		// being called before the layout is set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
			Fade fade = new Fade();
			fade.setDuration(800);
			getWindow().setEnterTransition(fade);
		}
		return R.layout.home_layout;
	}

	@Override
	protected void initView() {
		setClickListeners(this, findViewById(R.id.home_tab_venues), findViewById(R.id.home_tab_class),
		                  findViewById(R.id.home_tab_my));
	}

	private void switchFragment(Fragment to) {
		// Does nothing if the target is already visible. fragmentList records which fragments were
		// put into the container, so each is put in only the first time. venuesFragment is listed
		// from initData and never goes through that step here; showHome adds it.
		if (!to.isVisible()) {
			//清空回退栈
			clearBackStack();

			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (!fragmentList.contains(to)) {
				fragmentList.add(to);
				transaction.add(R.id.home_frameLayout, to);
			}

			transaction.hide(currentFragment);
			transaction.show(to);

			// The last transaction call is skipped while the activity is finishing.
			if (!isFinishing()) {
				transaction.commit();
			}

			currentFragment = to;
		}
	}

	/**
	 * 更新Tab状态
	 */
	final void selectTab(int id) {
		// Selects only the tab whose id matches; an id outside the three deselects all of them.
		int[] tabs = new int[]{R.id.home_tab_venues, R.id.home_tab_class, R.id.home_tab_my};

		for (int i = 0; i < tabs.length; i++) {
			findViewById(tabs[i]).setSelected((tabs[i] == id));
		}
	}

	public void clearBackStack() {
		// The count is read once, so popBackStack is called exactly that many times.
		int count = getSupportFragmentManager().getBackStackEntryCount();
		for (int i = 0; i < count; i++) {
			getSupportFragmentManager().popBackStack();
		}
	}

	public static void addFragment(FragmentActivity activity, Fragment fragment, int resId, boolean isReplace) {
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		// Both branches make the same call. findViewById(resId).getId() gives resId back when the
		// view exists.
		if (isReplace) {
			resId = activity.findViewById(resId).getId();
			transaction.add(resId, fragment, null);
		} else {
			transaction.add(resId, fragment, null);
		}
		transaction.commit();
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.home_tab_venues:
				setStatusBarColor(R.color.login_btn_bg_color);
				switchFragment(venuesFragment);
				selectTab(v.getId());
				break;
			case R.id.home_tab_class:
				setStatusBarColor(R.color.login_btn_bg_color);

				// Hands the course tab the current city values, which are still "" before the
				// first location or city event.
				if (courseFragment != null) {
					courseFragment.setCityName(cityName);
					courseFragment.setUserPoint(cityCoordinates);
				}

				switchFragment(courseFragment);
				selectTab(v.getId());
				break;
			case R.id.home_tab_my:
				// Switches only once checkLogin reports a logged-in user; v is final so the
				// callback can read its id.
				LoginManager.getInstance(this).checkLogin(new LoginManager.LoginListener() {
					@Override
					public void onLoggedIn() {
						setStatusBarColor(R.color.my_mask_bg_color);

						switchFragment(myFragment);
						selectTab(v.getId());
					}
				});
				break;
		}
	}

	/**
	 * Coordinates are "longitude,latitude"; both stay "" until a location or city event sets them.
	 */
	String cityName = "", cityCoordinates = "";

	@Override
	public void onLocation(BDLocation location) {
		// Trace of the first callback with a city: cityName is "", so it becomes "上海市" unless a
		// city event already stored a name containing 上海. Coordinates are kept only when the
		// located city contains 上海. Any later callback, or one with no city, resets both fields to
		// "上海市" and "".
		if (firstLocation && !TextUtils.isEmpty(location.getCity())) {
			//首次定位成功
			if (cityName.contains("上海")) {
				//当前城市是上海，保持不变
				cityName = cityName;
			} else {
				//当前城市不是上海，设置默认上海市
				cityName = "上海市";
			}

			//定位城市是上海时记录当前坐标
			if (location.getCity().contains("上海")) {
				// A fix at latitude 31.2, longitude 121.5 gives "121.5,31.2".
				cityCoordinates = String.format("%s,%s", location.getLongitude(), location.getLatitude());
			} else {
				cityCoordinates = "";
			}

			firstLocation = false;
		} else {
			//非首次定位或定位失败，设置默认上海市
			cityName = "上海市";
			cityCoordinates = "";
		}

		showHome();
	}

	private void showHome() {
		if (venuesFragment != null) {
			venuesFragment.setCityInfo(cityName, cityCoordinates);
		}
		// Runs on every location callback, not only the first.
		addFragment(this, venuesFragment, R.id.home_frameLayout, true);
		selectTab(R.id.home_tab_venues);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
		    && !TextUtils.isEmpty(SettingStore.getToken2())) {
			// The first press shows a toast and stores its time. A second press within 2000 ms
			// finishes this activity and every activity in LoginActivity.activities. Without a
			// stored token2, Back takes the default path.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				ToastUtil.showShort(this, "再按一次退出");
				lastBackPressTime = System.currentTimeMillis();

				return true;
			} else {
				finish();
				for (Activity activity : LoginActivity.activities) {
					activity.finish();
				}

				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes itself so the exit loop in onKeyDown won't finish an already destroyed activity.
		LoginActivity.activities.remove(this);
		fragmentList.clear();
		locationHelper.stop();

		if (cityPickerListener != null) {
			EventBus.getInstance("selected_city_token").removeListener(cityPickerListener);
		}
	}

	/**
	 * Field initialisers run before initData, so this is non-null when initLocation registers it.
	 */
	private EventListener cityPickerListener = new CityPickerListener(this);
}

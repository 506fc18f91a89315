/*
 * Builds the home tab: each load sends one request for a HomeModel using the current city code and
 * user point. Its success callback fills the web banner, the image banner, the venue list and the
 * sport grid. City data and the title bar views arrive through setTitleInfo, and events on the
 * "selected_city_token" and "save_sport_item" buses start a fresh load. venuesList and sportItems
 * are shared by the load callback and the click handlers, which index them by position to build
 * Intents for the venue list, all-sports and venue detail screens. The scroll position drives a
 * back-to-top button.
 */
package com.melralin.main.view.index;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melralin.main.EventCenter.EventListener;
import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.widget.GridViewForScrollView;
import com.melralin.library.widget.ListViewForScrollView;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.HomeApi;
import com.melralin.main.base.BaseFragment;
import com.melralin.main.base.BaseWebView;
import com.melralin.main.model.home.BannerItemModel;
import com.melralin.main.model.home.CityListModel;
import com.melralin.main.model.home.HomeModel;
import com.melralin.main.model.home.HomeSportItemModel;
import com.melralin.main.model.venues.VenuesListItemModel;
import com.melralin.main.util.GlideImageLoader;
import com.melralin.main.util.LinkRouter;
import com.melralin.main.view.index.adapter.SportGridAdapter;
import com.melralin.main.view.index.adapter.VenuesListAdapter;
import com.melralin.main.view.venues.VenuesListActivity;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;
import com.melralin.main.widget.MyTitleBar;
import com.melralin.main.widget.ObservableScrollView;
import com.melralin.main.widget.ScrollListener;
import com.yyydjk.library.BannerLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ScrollListener {

    private ObservableScrollView scrollView;

    private GridViewForScrollView gridView;

    private ListViewForScrollView listView;

    private VenuesListAdapter venuesAdapter;

    /**
     * Cleared and refilled in place rather than replaced, so the adapter and onItemClick always
     * index the same list instance.
     */
    private List<VenuesListItemModel> venuesList = new ArrayList<>();

    private BaseWebView webView;

    /**
     * Sent with every home request and passed to the venue list screens; starts empty and is
     * overwritten by setTitleInfo or a city selection.
     */
    private String userPoint = "";

    private BannerLayout bannerLayout;

    private String cityCode;
    private String cityName;
    private String cityPointInfo;

    private MyTitleBar titleBar;

    /**
     * Set once the view exists, so onHiddenChanged only touches the title bar after that point.
     */
    private boolean shown;


    /**
     * The sport grid's backing list: the server items plus, when there are enough of them, a
     * synthetic "more" entry.
     */
    private List<HomeSportItemModel> sportItems = new ArrayList<>();

    //选择城市结果监听
    private EventListener cityListener = new EventListener() {
        @Override
        public void onEvent(Object data) {
            // The payload on this bus is cast straight to CityListModel, so every sender must post
            // that type.
            CityListModel model = (CityListModel) data;
            cityName = model.getCityName();
            cityCode = model.getCityCode();
            String point = "";
            // userPoint is taken from the second colon-separated part of cityPointInfo, and only
            // when that text mentions the chosen city. For example, with cityPointInfo "A:xyz" and
            // city "A", point becomes "xyz". If a different city is chosen, point stays "" and the
            // user point is cleared.
            if (cityPointInfo.contains(cityName) && cityPointInfo.split(":").length > 1) {
                point = cityPointInfo.split(":")[1];
            }
            userPoint = TextUtils.isEmpty(cityPointInfo) ? "" : point;
            loadHomeData();
        }
    };

    //保存运动项目时的监听
    private EventListener sportItemListener = new EventListener() {
        @Override
        public void onEvent(Object data) {
            // Waits 500 ms, then returns to the top and reloads, so the grid reflects the saved
            // sport items.
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, 0);
                    loadHomeData();
                }
            }, 500);
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Uses the cityCode and userPoint set by setTitleInfo, so that call has to come first for
        // the request to carry a city.
        loadHomeData();
        webView.setCityCode(cityCode);
    }

    /**
     * The only place titleBar, titleText and cityPointInfo are assigned. onHiddenChanged and the
     * city listener read them, so this must be called before either can run.
     */
    public void setTitleInfo(String userPoint, String cityCode, String info, MyTitleBar titleBar, TextView titleText) {
        this.userPoint = userPoint;
        this.titleBar = titleBar;
        this.cityCode = cityCode;
        this.cityPointInfo = info;
        this.titleText = titleText;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_layout;
    }

    @Override
    protected void initViews(View rootView) {
        bannerLayout = (BannerLayout) findView(rootView, R.id.mainFragmentBannerLayout);
        bannerLayout.setImageLoader(new GlideImageLoader());
        scrollView = (ObservableScrollView) findView(rootView, R.id.mainFragmentScrollView);
        webView = (BaseWebView) findView(rootView, R.id.mainFragmentWebView);
        gridView = (GridViewForScrollView) findView(rootView, R.id.mainFragmentGridView);
        listView = (ListViewForScrollView) findView(rootView, R.id.mainFragmentListView);

        backToTopView = findView(rootView, R.id.mainFragmentBackToTop);
        // backToTopView is the only view given this click listener, so onClick does not need to
        // check which view was clicked.
        setOnClickListeners(this, backToTopView);

        scrollView.setScrollViewListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shown = true;
        // Both registrations are paired with removals in onDestroyView, so a recreated view does
        // not stack duplicate listeners.
        EventBus.getInstance("save_sport_item").addListener(sportItemListener);
        EventBus.getInstance("selected_city_token").addListener(cityListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Restores the shared title bar and its "search venues" text each time this tab becomes
        // visible again.
        if (!hidden && shown) {
            titleBar.setVisibility(View.VISIBLE);
            titleText.setText("搜索场馆");
        }
    }


    @Override
    protected void loadData() {
        // The load callback calls venuesAdapter.setVenues, so this adapter must exist before a
        // home response arrives.
        venuesAdapter = new VenuesListAdapter(getContext());
        listView.setAdapter(venuesAdapter);

        listView.setOnItemClickListener(this);
    }

     private void loadHomeData() {
        final HomeApi api = new HomeApi(HomeFragment.this);
        // The callback only updates the screen when model.isResult() is true; otherwise everything
        // keeps its previous content.
        api.showLoading();
        api.getHomeInfo(new BaseApi.ResponseCallback<HomeModel>() {
            @Override
            protected void onSuccess(HomeModel model) {
                super.onSuccess(model);
                if (model.isResult()) {
                    // The web view is hidden when there is no banner URL, but loadUrl is still
                    // called with that value.
                    webView.setVisibility(TextUtils.isEmpty(model.getBannerUrl()) ? View.GONE : View.VISIBLE);
                    webView.loadUrl(model.getBannerUrl());
                    venuesList.clear();
                    venuesList.addAll(model.getVenuesListItemModelList());
                    // Uses the last offset recorded by onScrollChanged: near the top the button
                    // stays hidden, and further down it shows only when at least 5 venues were
                    // returned.
                    if(scrollY < 100){
                        backToTopView.setVisibility(View.GONE);
                    }else{
                        backToTopView.setVisibility(model.getVenuesListItemModelList().size() >= 5 ? View.VISIBLE : View.GONE);
                    }
                    // An empty venue list leaves the sport grid untouched.
                    venuesAdapter.setVenues(venuesList);
                    if (!venuesList.isEmpty()) {
                        showSportGrid(model);
                    }
                    showBanners(model.getBannerList());
                }
            }
        }, cityCode, userPoint);
    }

    private void showBanners(final List<BannerItemModel> banners) {
        List<String> viewUrls = new ArrayList<>();
        for (BannerItemModel item : banners) {
            viewUrls.add(item.getImgUrl());
        }
        // Auto-play is decided before the placeholder is added, so a lone placeholder or a single
        // image never auto-plays.
        bannerLayout.setAutoPlay(viewUrls.size() > 1);
        if (viewUrls.isEmpty()) {
            // With no banners, one "venues" entry is still handed to the banner; the click handler
            // below ignores it because banners is empty.
            viewUrls.add("venues");
        }
        bannerLayout.setViewUrls(viewUrls);
        bannerLayout.setOnBannerItemClickListener(new BannerLayout.c() {
            @Override
            public void 驶(int position) {
                if(!banners.isEmpty()){
                    // The click position indexes the original banner list, which lines up with
                    // viewUrls one to one when banners exist.
                    LinkRouter.route(getContext(), banners.get(position),cityCode);
                }
            }
        });
    }


    private void showSportGrid(final HomeModel model) {
        sportItems.clear();
        sportItems.addAll(model.getSportItemList());

        //项目较多时在第8格放入“全部”入口
        if (model.getSportItemList().size() >= 7) {
            HomeSportItemModel moreModel = new HomeSportItemModel();
            moreModel.setSportitemkey("more");
            moreModel.setSportitemname("全部");
            moreModel.setSportitempic("more");
            sportItems.add(7, moreModel);
        }

        SportGridAdapter adapter = new SportGridAdapter<>(getContext(), sportItems);
        adapter.setMaxCount(8);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The synthetic entry is recognised only by its "more" key. Every other cell opens
                // the venue list filtered by that sport.
                if (!"more".equals(sportItems.get(position).getSportitemkey())) {
                    Intent intent = new Intent(getContext(), VenuesListActivity.class);
                    intent.putExtra("userPoint", userPoint);
                    intent.putExtra("cityCode", cityCode);
                    intent.putExtra("sportType", sportItems.get(position).getSportitemkey());
                    intent.putExtra("sportTitle", sportItems.get(position).getSportitemname());
                    // Passes the server list without the synthetic "more" entry.
                    intent.putExtra("sportList", (Serializable) model.getSportItemList());
                    intent.putExtra("sportItemId", sportItems.get(position).getSportItemid());
                    intent.putExtra("sportItemColor", sportItems.get(position).getSportitembgcolor());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), AllSportItemActivity.class);
                    intent.putExtra("cityCode", cityCode);
                    intent.putExtra("userPoint", userPoint);
                    intent.putExtra("sportList", (Serializable) model.getSportItemList());
                    startActivity(intent);
                }
            }
        });

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // venuesList is the adapter's own list, so the clicked position maps directly to the venue
        // shown.
        VenuesListItemModel venue = venuesList.get(position);
        Intent intent = new Intent(getContext(), VenuesDetailActivity.class);
        intent.putExtra("venues_id_key", venue.getStadiumid());
        String type = "";
        // Only the first sport name is used; for example, "X,Y" gives "X".
        String sportName = venue.getSportitemlist().contains(",") ? venue.getSportitemlist().split(",")[0] : venue.getSportitemlist();

        for (HomeSportItemModel item : sportItems) {
            // Keeps the key of the last sport item whose name matches, or "" when none matches;
            // the loop does not stop at the first hit.
            type = sportName.equals(item.getSportitemname()) ? item.getSportitemkey() : type;
        }
        intent.putExtra("sport_item_key", type);
        intent.putExtra("cityCode", cityCode);

        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance("save_sport_item").removeListener(sportItemListener);
        EventBus.getInstance("selected_city_token").removeListener(cityListener);
    }

    private View backToTopView;
    private TextView titleText;
    /**
     * Last vertical scroll offset, kept so loadHomeData can decide on the back-to-top button
     * without a scroll event.
     */
    private int scrollY;

    @Override
    public void onClick(View v) {
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int scrollX, int scrollY, int oldX, int oldY) {
        this.scrollY = scrollY;
        // Scrolling past 100 pixels shows the button; a later load may hide it again when fewer
        // than 5 venues come back.
        backToTopView.setVisibility(scrollY > 100 ? View.VISIBLE : View.GONE);
    }
}

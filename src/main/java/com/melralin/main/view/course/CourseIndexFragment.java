/*
 * Shows the course home screen: a banner, an optional activity web page, a recommended sport card,
 * a sport-item grid and a list of stadiums, all filled from one course-index request sent with the
 * current city code and user point. initViews finds the views and wires click and scroll
 * listeners, loadData creates the stadium list adapter, and initData sets the title and starts the
 * request. bindData fills every section once a response with its result flag set arrives. A
 * city-selection event updates cityCode and userPoint and repeats the request; that listener is
 * added in onViewCreated and removed in onDestroyView. The scroll position and the list size
 * together decide whether the back-to-top button shows.
 */
package com.melralin.main.view.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melralin.main.EventCenter.EventListener;
import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.widget.GridViewForScrollView;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.CourseApi;
import com.melralin.main.base.BaseFragment;
import com.melralin.main.base.BaseWebView;
import com.melralin.main.model.course.CourseBannerModel;
import com.melralin.main.model.course.CourseIndexModel;
import com.melralin.main.model.course.CourseSportItemModel;
import com.melralin.main.model.course.StadiumListItemModel;
import com.melralin.main.model.home.CityListModel;
import com.melralin.main.util.GlideImageLoader;
import com.melralin.main.util.LinkRouter;
import com.melralin.main.view.course.adapter.CourseIndexListAdapter;
import com.melralin.main.view.index.adapter.SportGridAdapter;
import com.melralin.main.widget.MyTitleBar;
import com.yyydjk.library.BannerLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseIndexFragment extends BaseFragment implements NestedScrollView.OnScrollChangeListener, View.OnClickListener {
    private NestedScrollView scrollView;
    private View backToTopView;
    private BannerLayout bannerLayout;
    private BaseWebView webView;
    private GridViewForScrollView gridView;
    private RecyclerView courseListView;

    private CourseIndexListAdapter courseListAdapter;
    private SportGridAdapter<CourseSportItemModel> sportGridAdapter;

    private ImageView recommendImage;
    private TextView recommendName, recommendDesc;
    private String sportItemId;
    /**
     * Last vertical scroll offset seen by onScrollChange; bindData reads it so the back-to-top
     * rule still holds after a reload with no new scroll event.
     */
    private int scrollY;

    /**
     * Empty until setCityInfo or a city event sets it; sent with each course-index request and
     * passed on to every screen this fragment opens.
     */
    private String cityCode = "";
    private String userPoint;
    private MyTitleBar titleBar;
    private TextView titleView;
    /**
     * Text read by cityListener: it must contain the selected city name and have a part after a
     * colon for a user point to be taken from it.
     */
    private String cityInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_index;
    }

    @Override
    protected void initViews(View view) {
        scrollView = (NestedScrollView) findView(view, R.id.courseFragmentNestedScrollView);
        backToTopView = findView(view, R.id.courseFragmentBackToBack);
        bannerLayout = (BannerLayout) findView(view, R.id.courseFragmentBannerLayout);
        webView = (BaseWebView) findView(view, R.id.courseFragmentBaseWebView);
        gridView = (GridViewForScrollView) findView(view, R.id.courseFragmentGridView);
        courseListView = (RecyclerView) findView(view, R.id.courseFragmentListView);

        recommendImage = (ImageView) findView(view, R.id.courseRecommendImage);
        recommendName = (TextView) findView(view, R.id.courseRecommendName);
        recommendDesc = (TextView) findView(view, R.id.courseRecommendDesc);

        courseListView.setLayoutManager(new LinearLayoutManager(getContext()));
        courseListView.setNestedScrollingEnabled(false);
        courseListView.setHasFixedSize(false);

        bannerLayout.setImageLoader(new GlideImageLoader());

        setOnClickListeners(this, findView(view, R.id.include_course_comment_rootView), backToTopView);
        scrollView.setOnScrollChangeListener(this);
    }

    /**
     * Must be called before initData, because showSearchTitle uses titleBar and titleView and the
     * request sends cityCode and userPoint; it only stores the values and starts nothing.
     */
    public void setCityInfo(String userPoint, String cityCode, String cityInfo, MyTitleBar titleBar, TextView titleView) {
        this.userPoint = userPoint;
        this.cityCode = cityCode;
        this.titleBar = titleBar;
        this.cityInfo = cityInfo;
        this.titleView = titleView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is paired with removal in onDestroyView, so city changes are handled only
        // while this fragment has a view.
        EventBus.getInstance("selected_city_token").addListener(cityListener);
        viewCreated = true;
    }

    /**
     * Set once the view exists; onHiddenChanged and cityListener check it so neither touches views
     * or reloads before then.
     */
    private boolean viewCreated;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The title bar is passed in from outside, so its text is reset each time this fragment
        // becomes visible again.
        if (!hidden && viewCreated) {
            showSearchTitle();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showSearchTitle();
        // The web view gets the city code before bindData loads any page into it.
        webView.setCityCode(cityCode);
        loadData2();
    }

    private void showSearchTitle() {
        titleBar.setVisibility(View.VISIBLE);
        titleView.setText("搜索课程");
    }

    @Override
    protected void loadData() {
        courseListAdapter = new CourseIndexListAdapter();
        courseListView.setAdapter(courseListAdapter);
    }

    /**
     * A response whose result flag is false is ignored, which leaves the previous content on
     * screen.
     */
    private void loadData2() {
        CourseApi api = new CourseApi(this);
        api.showLoading();
        api.getCourseIndex(new BaseApi.ResponseCallback<CourseIndexModel>() {
            @Override
            protected void onSuccess(CourseIndexModel courseIndexModel) {
                super.onSuccess(courseIndexModel);
                if (courseIndexModel.isResult()) {
                    bindData(courseIndexModel);
                }
            }
        }, cityCode, userPoint);
    }

    private void bindData(final CourseIndexModel model) {
        String activityUrl = model.getActivityUrl();
        if (TextUtils.isEmpty(activityUrl)) {
            webView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(activityUrl);
        }
        // Only the recommend icon and id come from the response; both texts below are fixed, and
        // sportItemId is what a click on the recommend card sends.
        Glide.with(this).load(model.getRecommend().getSportItemIcon()).crossFade().into(recommendImage);
        sportItemId = model.getRecommend().getSportItemId();
        recommendName.setText("夏季游泳培训开始啦！");
        recommendDesc.setText("查看全部游泳培训课程");

        // Back-to-top shows only when scrolled at least 100 pixels and the new list has five or
        // more stadiums, the same rule onScrollChange applies; e.g. scrollY 250 with 3 stadiums
        // hides it.
        if (scrollY < 100) {
            backToTopView.setVisibility(View.GONE);
        } else {
            backToTopView.setVisibility(model.getListStadium().size() >= 5 ?
                    View.VISIBLE : View.GONE);
        }
        courseListAdapter.setNewData(model.getListStadium());

        List<String> urlList = new ArrayList<>();
        for (CourseBannerModel banner : model.getBanner()) {
            urlList.add(banner.getImagePath());
        }
        // Autoplay is decided before the fallback entry is added, so 0 or 1 banners never
        // autoplay, while 3 banners do.
        bannerLayout.setAutoPlay(urlList.size() > 1);
        // With no banners, a single fallback entry keeps the banner list non-empty; clicks on it
        // are ignored by the check inside the click listener.
        if (urlList.isEmpty()) {
            urlList.add("course");
        }
        bannerLayout.setViewUrls(urlList);
        bannerLayout.setOnBannerItemClickListener(new BannerLayout.c() {
            @Override
            public void 驶(int position) {
                // Outside the fallback case, position indexes model.getBanner() in the same order
                // the URLs were collected.
                if (!model.getBanner().isEmpty()) {
                    //点击事件
                    LinkRouter.route(getContext(), model.getBanner().get(position), cityCode);
                }
            }
        });

        // A copy is built so the extra entry is never added to the model's own list, which the
        // all-items screen receives unchanged.
        final List<CourseSportItemModel> sportItems = new ArrayList<>();
        sportItems.addAll(model.getListSportItem());
        // With four or more sport items an all-items entry is inserted at index 3, e.g. A,B,C,D,E
        // becomes A,B,C,all,D,E; with three or fewer none is added. Its empty id and the "more"
        // picture value mark it for the click handler.
        if (model.getListSportItem().size() >= 4) {
            CourseSportItemModel more = new CourseSportItemModel();
            more.setSportItemName("全部");
            more.setSportItemID("");
            more.setSportItemPic("more");
            sportItems.add(3, more);
        }

        sportGridAdapter = new SportGridAdapter<>(getContext(), sportItems);
        sportGridAdapter.setMaxCount(4);
        gridView.setAdapter(sportGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes sportItems, which includes the inserted entry, so the "more"
                // picture value, not the index, identifies it.
                if ("more".equals(sportItems.get(position).getSportItemPic())) {
                    Intent intent = new Intent(getContext(), AllCourseSportItemActivity.class);
                    intent.putExtra("cityCode", cityCode);
                    intent.putExtra("userPoint", userPoint);
                    intent.putExtra("sportList", (Serializable) model.getListSportItem());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), CourseListWithSportItemActivity.class);
                    intent.putExtra("cityCode", cityCode);
                    intent.putExtra("userPoint", userPoint);
                    // The next screen's title is the item name with a course suffix appended.
                    intent.putExtra("title", sportItems.get(position).getSportItemName().concat("课程"));
                    intent.putExtra("sportItemId", sportItems.get(position).getSportItemID());
                    startActivity(intent);
                }
            }
        });

        courseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stadium clicks always send sport item id "0" rather than any sport chosen on
                // this screen.
                final StadiumListItemModel item = (StadiumListItemModel) courseListAdapter.getData().get(position);
                Intent intent = new Intent(getContext(), VenuesWithCourseDetailActivity.class);
                intent.putExtra("venuesId", item.getStadiumID());
                intent.putExtra("sportItemId", "0");
                intent.putExtra("sportItemName", item.getSportsEvents());
                intent.putExtra("cityCode", cityCode);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_course_comment_rootView:
                Intent intent = new Intent(getContext(), CourseListWithSportItemActivity.class);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("userPoint", userPoint);
                intent.putExtra("sportItemId", sportItemId);
                startActivity(intent);
                break;
            case R.id.courseFragmentBackToBack:
                scrollView.scrollTo(0, 0);
                break;
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Stored so a later bindData can apply the same visibility rule without waiting for a
        // scroll event.
        this.scrollY = scrollY;
        backToTopView.setVisibility(scrollY >= 100 && courseListAdapter.getData().size() >= 5 ?
                View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is destroyed together with the fragment's view and must not be used after
        // this.
        webView.destroy();
        EventBus.getInstance("selected_city_token").removeListener(cityListener);
    }

    private EventListener cityListener = new EventListener() {
        @Override
        public void onEvent(Object o) {
            // The event payload is cast to CityListModel; any other type throws ClassCastException
            // here.
            CityListModel data = (CityListModel) o;
            cityCode = data.getCityCode();
            // 城市信息包含所选城市时，取冒号后的部分作为用户位置
            String userPoint = cityInfo.contains(data.getCityName()) && cityInfo.split(":").length > 1 ?
                    cityInfo.split(":")[1] : "";
            // The local userPoint shadows the field, so the field is written through
            // CourseIndexFragment.this; e.g. cityInfo "A:B" containing the city name gives "B",
            // "A:B:C" still gives "B", and text with no colon gives an empty string.
            CourseIndexFragment.this.userPoint = TextUtils.isEmpty(cityInfo) ? "" : userPoint;
            // Before the view exists only the fields change, and the next request uses them.
            if (viewCreated) {
                loadData2();
            }
        }
    };
}

/*
 * Lists the venues that offer courses for one sport item near a user position, with a banner image
 * as a list header that opens the full course list. Loading follows a counter-and-page scheme:
 * onInitView is reached from refresh (page 1) or from the end-of-list trigger (next page). A
 * request counter drops outdated replies. Page 1 replaces the collected venues and later pages
 * append to them, and each reply may also supply the banner image. Tapping a venue opens its
 * course detail for the same sport item and city.
 */
package com.melralin.main.view.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melralin.library.util.DensityUtil;
import com.melralin.library.widget.SimpleRefreshLayout;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.CourseApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.course.AllVenuesCourseData;
import com.melralin.main.model.course.StadiumListItemModel;
import com.melralin.main.view.course.adapter.CourseIndexListAdapter;
import com.melralin.main.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 有课场馆列表
 */
public class CourseListWithSportItemActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private CourseIndexListAdapter adapter;
    private SimpleRefreshLayout refreshLayout;
    private MyTitleBar titleBar;
    /**
     * Header image built by setupWindow; each successful reply either loads it or hides it.
     */
    private ImageView banner;

    /**
     * 1-based page requested next: reset on refresh, raised on load-more and stepped back after a
     * failure.
     */
    private int page = 1;
    /**
     * Counts the requests issued, so that a reply can tell whether it is still the latest.
     */
    private int lastRequest;
    /**
     * False while a page is loading or after the last page has arrived; it blocks further
     * load-more.
     */
    private boolean canLoadMore = true;

    /**
     * Venue rows of all loaded pages together, handed to the adapter as its data.
     */
    private List<StadiumListItemModel> venues = new ArrayList<>();

    private String sportItemId;
    private String cityCode;
    /**
     * Read from the intent and passed unchanged with every request.
     */
    private String userPoint;

    private String title;

    @Override
    protected void initData(Bundle savedInstanceState) {
        cityCode = getIntent().getStringExtra("cityCode");
        userPoint = getIntent().getStringExtra("userPoint");
        sportItemId = getIntent().getStringExtra("sportItemId");
        title = getIntent().getStringExtra("title");
        // The title bar is changed only when a non-empty title was passed.
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
        // titleBar and refreshLayout come from initViews, which must have run before this.
        this.refreshLayout.startRefreshing();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_with_sport_item;
    }

    @Override
    protected void initViews() {
        titleBar = (MyTitleBar) findView(R.id.venuesWithCourseTitleBar);
        recyclerView = (RecyclerView) findView(R.id.venuesWithCourseDetailRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = (SimpleRefreshLayout) findView(R.id.venuesWithCourseRefreshLayout);
    }

    @Override
    protected void onInitData() {

        adapter = new CourseIndexListAdapter();
        // The banner is added as a header before the adapter is attached to the list.
        adapter.addHeaderView(setupWindow());
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(this, recyclerView);
        refreshLayout.setOnRefreshListener(this);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends the venue id and the venue's sport name, together with the activity's
                // sport item and city, to the detail screen.
                StadiumListItemModel listItemModel = CourseListWithSportItemActivity.this.adapter.getData().get(position);
                Intent intent = new Intent(CourseListWithSportItemActivity.this.getContext(), VenuesWithCourseDetailActivity.class);
                intent.putExtra("venuesId", listItemModel.getStadiumID());
                intent.putExtra("sportItemId", sportItemId);
                intent.putExtra("sportItemName", listItemModel.getSportsEvents());
                intent.putExtra("cityCode", cityCode);
                startActivity(intent);
            }
        });

    }

    private View setupWindow() {
        banner = new ImageView(this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the height is then fixed at 120 dp,
        // converted to pixels for the device.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.height = DensityUtil.dip2px(this, 120);
        banner.setScaleType(ImageView.ScaleType.FIT_XY);
        banner.setLayoutParams(lp);
        // Tapping the banner opens CourseListActivity for the same sport item and city.
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CourseListWithSportItemActivity.this, CourseListActivity.class);
                intent.putExtra("sportItemId", sportItemId);
                intent.putExtra("cityCode", cityCode);
                startActivity(intent);
            }
        });
        return banner;
    }

    @Override
    public void onRefresh() {
        this.page = 1;
        onInitView();
    }

    @Override
    public void onLoadMoreRequested() {
        if (canLoadMore) {
            this.canLoadMore = false;
            this.page += 1;
            onInitView();
        }
    }

    @Override
    protected void onInitView() {
        // Each call numbers its request here, and the callbacks compare that number with
        // lastRequest when the reply arrives.
        final int request = ++lastRequest;
        CourseApi api = new CourseApi(this);
        api.setRefreshLayout(this.refreshLayout);
        api.getSwimmingCourses(new BaseApi.ResponseCallback<AllVenuesCourseData>() {
            @Override
            protected void onSuccess(AllVenuesCourseData data) {
                super.onSuccess(data);
                // A reply to an earlier request than the last one is outdated and is ignored.
                if (request != lastRequest) {
                    return;
                }
                adapter.loadMoreComplete();
                // Load-more is reopened before the result flag is checked, so a reply with a false
                // result leaves paging open.
                canLoadMore = true;

                if (data.isResult()) {

                    if (page == 1) {
                        venues.clear();
                        // The adapter is told to redraw right after the clear, before the new rows
                        // are added.
                        adapter.notifyDataSetChanged();
                    }

                    // An empty banner address hides the header image. For a given address, a
                    // placeholder is shown while Glide loads it.
                    if (!TextUtils.isEmpty(data.getSportsBanner())) {
                        Glide.with(CourseListWithSportItemActivity.this).load(data.getSportsBanner()).placeholder(R.drawable.icon_default_load_image).crossFade().into(banner);
                    } else {
                        banner.setVisibility(View.GONE);
                    }

                    venues.addAll(data.getData());

                    // No empty view is set here when nothing came back.
                    if (!venues.isEmpty()) {
                        adapter.setNewData(venues);

                        // A page with fewer than 6 venues counts as the last. For example, page 2
                        // with 5 venues shows the end footer and stops load-more until a later
                        // successful reply.
                        if (data.getData().size() < 6) {
                            adapter.loadMoreEnd();
                            canLoadMore = false;
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                if (request != lastRequest) {
                    return;
                }
                adapter.loadMoreFail();
                // After a failure the page is stepped back so that load-more requests the failed
                // page again; a failed first page comes again as page 1 and replaces the list.
                page -= 1;
                canLoadMore = true;
            }
        }, sportItemId, cityCode, userPoint, page);
    }
}

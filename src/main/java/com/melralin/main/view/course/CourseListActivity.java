/*
 * Shows a paged list of courses for one city and sport item, with a search box in the title bar
 * and a filter popup. Every load goes through onInitView, which is reached in three ways:
 * pull-to-refresh resets the page to 1, the adapter's end-of-list trigger advances the page, and a
 * confirmed filter reloads from the start. page, canLoadMore and lastRequest are the shared state
 * these paths read and write. A reply is applied only if it belongs to the latest request; a
 * first-page reply replaces the collected rows and later pages append to them. Tapping a row opens
 * the course detail screen.
 */
package com.melralin.main.view.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melralin.library.widget.SimpleRefreshLayout;
import com.melralin.library.widget.titleview.TitleBar;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.CourseApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.course.CourseFilterParamsModel;
import com.melralin.main.model.course.CourseItemModel;
import com.melralin.main.model.course.CourseListData;
import com.melralin.main.util.CourseFilterPopup;
import com.melralin.main.view.course.adapter.CourseListAdapter;
import com.melralin.main.view.course.search.SearchCourseActivity;
import com.melralin.main.widget.EmptyView;
import com.melralin.main.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表
 */
public class CourseListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, CourseFilterPopup.OnFilterConfirmListener {

    private RecyclerView recyclerView;
    private CourseListAdapter adapter;
    private SimpleRefreshLayout refreshLayout;
    private MyTitleBar titleBar;

    /**
     * Filter sent with each list request; it always carries the sport item from the intent, which
     * onConfirm puts back in.
     */
    private CourseFilterParamsModel filter;

    private String cityCode;
    private String sportItemId;
    /**
     * 1-based page requested next: reset to 1 on refresh, raised on load-more and stepped back
     * after a failure.
     */
    private int page = 1;
    /**
     * Counts the requests issued; each request keeps its own number so that older replies can be
     * recognised.
     */
    private int lastRequest;
    /**
     * Guards load-more: false while a page is loading, or once the last page has been reached.
     */
    private boolean canLoadMore = true;

    /**
     * Rows of all loaded pages together, handed to the adapter as its data.
     */
    private List<CourseItemModel> courses = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.cityCode = getIntent().getStringExtra("cityCode");
        this.sportItemId = getIntent().getStringExtra("sportItemId");
        this.filter = new CourseFilterParamsModel();
        this.filter.setSportItemId(this.sportItemId);
        // refreshLayout comes from initViews, so that step must have run before this one.
        refreshLayout.startRefreshing();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_list_layout;
    }

    @Override
    protected void initViews() {
        titleBar = (MyTitleBar) findView(R.id.courseListTitleBar);
        refreshLayout = (SimpleRefreshLayout) findView(R.id.courseListRefreshLayout);
        recyclerView = (RecyclerView) findView(R.id.courseListRecyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleBar.setCustomTitle(setupWindow());

        // Filter icon in the title bar. The popup hides its sport-item choice because the sport
        // item is fixed by the intent, and it reports back through onConfirm.
        titleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_course_filter) {
            @Override
            public void performAction(View view) {
                CourseFilterPopup.getInstance()
                        .setSportItemVisible(false)
                        .show(CourseListActivity.this, CourseListActivity.this.cityCode,
                                CourseListActivity.this.titleBar,
                                CourseListActivity.this);
            }
        });
    }

    @Override
    protected void onInitData() {

        adapter = new CourseListAdapter();
        recyclerView.setAdapter(adapter);

        // Registers this activity for end-of-list callbacks, which lead to onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's model is read from the adapter's current data at the tapped position,
                // and the course id is sent on as text.
                CourseItemModel dataModel = CourseListActivity.this.adapter.getData().get(position);
                String courseId = dataModel.getCourseId() + "";
                Intent intent = new Intent(CourseListActivity.this, CourseDetailActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("courseType", dataModel.getCourseType());
                CourseListActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Builds the search box used as the title view; tapping it opens course search for the same
     * city.
     */
    private View setupWindow() {
        View view = View.inflate(this, R.layout.main_search_layout, null);
        View rootView = view.findViewById(R.id.mainSearchLayout);
        TextView textView = (TextView) view.findViewById(R.id.mainSearchText);
        textView.setText("搜索课程");
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), SearchCourseActivity.class);
                intent.putExtra("cityCode", cityCode);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from the first page; the reply to page 1 clears the old
        // rows.
        this.page = 1;
        onInitView();
    }

    @Override
    public void onLoadMoreRequested() {
        // The flag is cleared before the request, so a second end-of-list trigger while a page is
        // loading cannot advance the page twice. A reply sets it back to true.
        if (canLoadMore) {
            this.canLoadMore = false;
            this.page++;
            onInitView();
        }
    }

    @Override
    protected void onInitView() {
        // Example: three calls in a row number their requests 1, 2 and 3, and only the reply
        // carrying 3 is applied.
        final int request = ++lastRequest;
        CourseApi api = new CourseApi(this);
        api.setRefreshLayout(refreshLayout);
        api.getCourseList(new BaseApi.ResponseCallback<CourseListData>() {
            @Override
            protected void onSuccess(CourseListData data) {
                super.onSuccess(data);
                // A reply to an earlier request than the last one is outdated and is ignored.
                if (request != lastRequest) {
                    return;
                }
                // The footer is ended and load-more reopened before the result flag is checked, so
                // a reply with a false result still leaves paging open.
                adapter.loadMoreComplete();
                canLoadMore = true;
                if (data.isResult()) {

                    // A first-page reply, after a refresh or a new filter, replaces the rows
                    // instead of appending to them.
                    if (page == 1) {
                        courses.clear();
                    }

                    courses.addAll(data.getData());

                    if (!courses.isEmpty()) {
                        adapter.setNewData(courses);

                        // A page with fewer than 5 rows counts as the last. For example, page 3
                        // returning 4 rows shows the end footer and blocks load-more until a later
                        // successful reply sets the flag again.
                        if (data.getData().size() < 5) {
                            adapter.loadMoreEnd();
                            canLoadMore = false;
                        }

                    } else {
                        // With no rows at all, the adapter data is cleared and an empty view with
                        // a no-results message is shown.
                        adapter.setNewData(null);

                        adapter.setEmptyView(new EmptyView(CourseListActivity.this.getContext()).setMessageAndIcon("非常抱歉\n没有筛选到相关结果", R.mipmap.icon_empty_search));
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
                // After a failure the page is stepped back so that the retry footer requests the
                // failed page again; a failed first page comes again as page 1 and replaces the
                // list.
                page--;
                canLoadMore = true;
            }
        }, cityCode, filter, page);
    }


    @Override
    public void onConfirm(CourseFilterParamsModel params) {
        // Shows the refresh indicator and jumps to the top before reloading the first page with
        // the new filter.
        this.refreshLayout.startRefreshing();
        this.recyclerView.scrollToPosition(0);
        // The sport item from the intent is written into the new params, so a filter change never
        // drops it.
        params.setSportItemId(sportItemId);
        this.filter = params;
        onRefresh();
    }
}

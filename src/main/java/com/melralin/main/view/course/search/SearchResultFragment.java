/*
 * Shows paged course results for the keyword and city passed in the fragment arguments. initData
 * builds the filter request and starts the refresh indicator. loadData sets up the list adapter,
 * load-more and navigation to course details. bindEvents fetches the current page, and
 * onLoadMoreRequested advances the page and calls bindEvents again. page and hasMore are shared
 * between the request callbacks and the load-more handler, and hasMore allows only one next-page
 * request at a time.
 */
package com.melralin.main.view.course.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melralin.library.widget.SimpleRefreshLayout;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.CourseApi;
import com.melralin.main.base.BaseFragment;
import com.melralin.main.model.course.CourseFilterParamsModel;
import com.melralin.main.model.course.CourseItemModel;
import com.melralin.main.model.course.CourseListData;
import com.melralin.main.view.course.CourseDetailActivity;
import com.melralin.main.view.course.adapter.CourseListAdapter;
import com.melralin.main.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private SimpleRefreshLayout refreshLayout;
    private RecyclerView resultList;

    /**
     * Holds rows from every page loaded so far and is cleared when page 1 arrives.
     */
    private List<CourseItemModel> courseList = new ArrayList<>();
    private CourseFilterParamsModel request;
    private CourseListAdapter adapter;
    /**
     * The 1-based page number sent with each request.
     */
    private int page = 1;
    /**
     * Cleared before each next-page request and set back to true in both callbacks, so a new
     * request can start only after the previous one ends.
     */
    private boolean hasMore = true;

    private String cityCode;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The default applies only when the "cityCode" argument is missing.
        cityCode = getArguments().getString("cityCode", "310100");
        request = new CourseFilterParamsModel();

        request.setSearchName(getArguments().getString("searchValue", ""));
        // Disabling the layout stops manual pulls, and startRefreshing is then called from code.
        refreshLayout.setEnabled(false);
        refreshLayout.startRefreshing();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_course_list;
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = (SimpleRefreshLayout) findView(view, R.id.searchCourseRefreshLayout);
        resultList = (RecyclerView) findView(view, R.id.searchCourseRecyclerView);

        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void loadData() {
        adapter = new CourseListAdapter();
        resultList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, resultList);
        resultList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // After setNewData, the adapter data is courseList, so position indexes the
                // accumulated rows.
                CourseItemModel item = (CourseItemModel) SearchResultFragment.this.adapter.getData().get(position);
                // The numeric id becomes a String by concatenation before it goes into the intent.
                String courseId = item.getCourseId() + "";

                Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("courseType", item.getCourseType());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void bindEvents() {
        CourseApi api = new CourseApi(this);
        api.setRefreshLayout(refreshLayout);
        api.getCourseList(new BaseApi.ResponseCallback<CourseListData>() {
            @Override
            protected void onSuccess(CourseListData data) {
                super.onSuccess(data);
                // Ends the footer's loading state before the data is checked, whether isResult is
                // true or false.
                adapter.loadMoreComplete();
                hasMore = true;
                if (data.isResult()) {
                    // Page 1 replaces earlier rows; for example, page 2 appends to the page-1
                    // rows.
                    if (page == 1) {
                        courseList.clear();
                    }
                    courseList.addAll(data.getData());
                    if (!courseList.isEmpty()) {
                        adapter.setNewData(courseList);
                        // A page with fewer than 5 rows is treated as the last one. With 3 rows,
                        // loadMoreEnd runs and hasMore becomes false, so no more pages are
                        // requested. A full 5-row page keeps loading.
                        if (data.getData().size() < 5) {
                            adapter.loadMoreEnd();
                            hasMore = false;
                        }
                    } else {
                        // Shown only when the accumulated list is still empty after this response.
                        adapter.setEmptyView(new EmptyView(getContext())
                                .setMessageAndIcon("非常抱歉\n没有搜索到相关结果", R.mipmap.icon_empty_search));
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // Puts the footer into its failed state so the user can trigger another load.
                adapter.loadMoreFail();
                // After a failure the page number is rolled back and hasMore is restored, so a
                // retry asks for the same page again.
                if (page > 1) {
                    page--;
                }
                hasMore = true;
            }
        }, cityCode, request, page);
    }

    @Override
    public void onLoadMoreRequested() {
        // Ignored while a request is pending or after the last page, because hasMore is false in
        // both cases.
        if (hasMore) {
            hasMore = false;
            // For example, page 1 becomes 2 before bindEvents sends it.
            page++;
            bindEvents();
        }
    }
}

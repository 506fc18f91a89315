/*
 * Shows student cards in a paged list with pull to refresh and load more. onRefresh sets page 1
 * and onLoadMoreRequested the next page, both calling onInitView, whose callbacks ignore any reply
 * for a page that is no longer current, replace the list on page 1 and append on later pages. A
 * page with fewer than 10 cards ends paging, and a failed or refused page steps the page number
 * back for a retry. Tapping a card opens its info screen with the ticket id, type and status.
 */
package com.melralin.main.view.my.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melralin.library.widget.SimpleRefreshLayout;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.TicketCenterApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.ticketcenter.CourseGiftTicket;
import com.melralin.main.model.ticketcenter.InvalidStudentCardModel;
import com.melralin.main.view.ticketcenter.StudentCardInfoActivity;
import com.melralin.main.view.ticketcenter.adapter.StudentCardAdapter;
import com.melralin.main.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学员卡
 */

public class StudentCardActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SimpleRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StudentCardAdapter adapter;
    /**
     * One-based page last asked for; raised before a load-more request and lowered again when that
     * request fails or is refused.
     */
    private int pageIndex = 1;
    private List<CourseGiftTicket> cards = new ArrayList<>();
    /**
     * Cleared before each load-more request and set again on success or on failure,
     * which prevents duplicate page requests.
     */
    private boolean hasMore = true;

    @Override
    protected void initData(Bundle savedInstanceState) {
        refreshLayout.startRefreshing();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_card_layout;
    }

    @Override
    protected void initViews() {
        recyclerView = findView(R.id.studentCardRecyclerView);
        refreshLayout = findView(R.id.studentCardRefreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onInitData() {
        adapter = new StudentCardAdapter(false);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), StudentCardInfoActivity.class);
                // The ticket id is appended to an empty string, so the info screen receives it as
                // a String extra whatever its own type.
                intent.putExtra("ticketId", cards.get(position).getTicketid() +"");
                intent.putExtra("type", cards.get(position).getType());
                intent.putExtra("status", cards.get(position).getStatus());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onInitView() {
        TicketCenterApi api = new TicketCenterApi(this);
        api.setRefreshLayout(refreshLayout);
        final int requestPage = pageIndex;
        api.getCourseGiftCards(new BaseApi.ResponseCallback<InvalidStudentCardModel>() {
            @Override
            protected void onSuccess(InvalidStudentCardModel invalidStudentCardModel) {
                super.onSuccess(invalidStudentCardModel);
                // A page answered after a refresh restarted paging is dropped.
                if (requestPage != pageIndex)
                    return;
                adapter.loadMoreComplete();
                hasMore = true;
                if (invalidStudentCardModel.isResult()) {
                    // Only page 1 clears the list, so a refresh replaces old cards while later
                    // pages append.
                    if (pageIndex == 1)
                        cards.clear();
                    cards.addAll(invalidStudentCardModel.getCoursegiftlist());
                    if (!cards.isEmpty()) {
                        adapter.setNewData(cards);
                        // Fewer than 10 cards marks the last page, e.g. 6 cards on page 3 end
                        // loading; a full page of 10 keeps loading on, and an empty next page then
                        // ends it.
                        if (invalidStudentCardModel.getCoursegiftlist().size() < 10) {
                            adapter.loadMoreEnd();
                            hasMore = false;
                        }
                    } else {
                        // The adapter data is reset here, so an empty page-1 response clears any
                        // previously shown cards.
                        adapter.setNewData(cards);
                        adapter.setEmptyView(new EmptyView(StudentCardActivity.this).setMessageAndIcon("没有学员卡", R.mipmap.icon_empty_content));
                    }
                } else {
                    // A refused page steps back, as a failed one does, so no page is skipped.
                    adapter.loadMoreFail();
                    pageIndex -= 1;
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                if (requestPage != pageIndex)
                    return;
                adapter.loadMoreFail();
                // A failed page steps back so the retry footer requests the same page again.
                hasMore = true;
                // After a failed page 1 the number falls to 0, so a later load-more asks for page
                // 1 again and its reply clears the list.
                pageIndex -= 1;
            }
        }, 1, pageIndex);
    }
    @Override
    public void onRefresh() {
        // hasMore is left as is here; the page-1 reply sets it to true again before deciding
        // whether paging ends.
        pageIndex = 1;
        onInitView();
    }

    @Override
    public void onLoadMoreRequested() {
        // pageIndex must be raised before onInitView, since that method reads it for both the
        // request and its snapshot.
        if (hasMore) {
            hasMore = false;
            pageIndex += 1;
            onInitView();
        }
    }
}

/*
 * Lists the user's current cards in two sections, sport tickets and student cards, each in its own
 * RecyclerView inside one refresh layout. initData disables pull-to-refresh and starts the refresh
 * indicator, onInitView fires a single list request tied to that layout, onInitData creates the
 * adapters and their item clicks, and bindData fills both lists from a successful reply. Tapping
 * an item opens its detail screen, the "more" buttons open the full lists, and the title icon
 * opens the expired cards.
 */
package com.melralin.main.view.ticketcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melralin.library.widget.SimpleRefreshLayout;
import com.melralin.library.widget.titleview.TitleBar;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.TicketCenterApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.ticketcenter.TicketCenterModel;
import com.melralin.main.view.my.course.StudentCardActivity;
import com.melralin.main.view.my.ticket.SportCardActivity;
import com.melralin.main.view.ticketcenter.adapter.StudentCardAdapter;
import com.melralin.main.view.ticketcenter.adapter.TicketAdapter;
import com.melralin.main.widget.EmptyView;
import com.melralin.main.widget.MyTitleBar;

/**
 * 卡券中心
 */

public class TicketCenterActivity extends BaseActivity implements View.OnClickListener {

    private SimpleRefreshLayout refreshLayout;
    private RecyclerView ticketRecyclerView;
    private RecyclerView studentCardRecyclerView;
    private EmptyView emptyView;

    private com.melralin.main.view.ticketcenter.adapter.TicketAdapter ticketAdapter;
    private com.melralin.main.view.ticketcenter.adapter.StudentCardAdapter studentCardAdapter;

    @Override
    protected void initData(Bundle bundle) {
        // The user cannot pull to refresh, but the indicator is started in code to show progress
        // for the one request; the same layout is handed to the API in onInitView.
        refreshLayout.setEnabled(false);
        refreshLayout.startRefreshing();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ticket_manage_center;
    }

    @Override
    protected void initViews() {
        MyTitleBar myTitleBar = (MyTitleBar) findView(R.id.ticketCenterTitleBar);
        // The image action in the title bar opens the expired-card tabs.
        myTitleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_invalid) {

            @Override
            public void performAction(View view) {
                startActivity(new Intent(TicketCenterActivity.this, InvalidTicketActivity.class));
            }
        });
        refreshLayout = (SimpleRefreshLayout) findView(R.id.ticketCenterSimpleRefreshLayout);
        ticketRecyclerView = (RecyclerView) findView(R.id.ticketCenterTicketRecyclerView);
        ticketRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ticketRecyclerView.setNestedScrollingEnabled(false);
        studentCardRecyclerView = (RecyclerView) findView(R.id.ticketCenterStudentCardRecyclerView);
        studentCardRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        studentCardRecyclerView.setNestedScrollingEnabled(false);
        emptyView = (EmptyView) findView(R.id.ticketCenterEmptyView);
        setOnClickListeners(this,findView(R.id.ticketCenterTicketMore),findView(R.id.ticketCenterStudentCardMore));
    }

    @Override
    protected void onInitView() {
        TicketCenterApi api = new TicketCenterApi(this);
        api.setRefreshLayout(refreshLayout);
        api.getGiftCardList(new BaseApi.ResponseCallback<TicketCenterModel>() {
            @Override
            protected void onSuccess(TicketCenterModel ticketCenterModel) {
                super.onSuccess(ticketCenterModel);
                if (ticketCenterModel.isResult()) {
                    bindData(ticketCenterModel);
                }
            }
        }, 1);
    }

    @Override
    protected void onInitData() {
        // Both adapters are built with false. bindData later replaces their data, so the adapters
        // must exist before the reply arrives.
        ticketAdapter = new TicketAdapter(false);
        studentCardAdapter = new StudentCardAdapter(false);
        ticketRecyclerView.setAdapter(ticketAdapter);
        studentCardRecyclerView.setAdapter(studentCardAdapter);

        ticketAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(view.getContext(), SportCardInfoActivity.class);
                // These extras match what SportCardInfoActivity reads. No status is sent, so that
                // screen shows the validate code rather than a status label.
                intent.putExtra("ticketId", ticketAdapter.getData().get(position).getTicketid());
                intent.putExtra("bgColor", ticketAdapter.getData().get(position).getSportitembgcolor());
                intent.putExtra("type", ticketAdapter.getData().get(position).getProductclasstype());
                TicketCenterActivity.this.startActivity(intent);
            }
        });

        studentCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(view.getContext(), StudentCardInfoActivity.class);
                // Appending "" turns the id into a string, because StudentCardInfoActivity reads
                // it with getStringExtra; the type is read there with getIntExtra.
                intent.putExtra("ticketId", studentCardAdapter.getData().get(position).getTicketid()+"");
                intent.putExtra("type", studentCardAdapter.getData().get(position).getType());
                startActivity(intent);
            }
        });
    }

    /**
     * Each empty list hides its own section, and only when both lists are empty is the empty view
     * shown with "暂无卡券".
     */
    private void bindData(TicketCenterModel model) {
        ticketAdapter.setNewData(model.getTicketlist());
        studentCardAdapter.setNewData(model.getCoursegiftlist());
        if (model.getCoursegiftlist().isEmpty()){
            findView(R.id.ticketCenterStudentCardLayout).setVisibility(View.GONE);
        }
        if (model.getTicketlist().isEmpty()){
            findView(R.id.ticketCenterTicketLayout).setVisibility(View.GONE);
        }

        if (model.getCoursegiftlist().isEmpty()&&model.getTicketlist().isEmpty()){
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setMessageAndIcon("暂无卡券",R.mipmap.icon_empty_content);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two "more" views are registered with this listener, so other ids fall through
        // with no action.
        switch (view.getId()){
            case R.id.ticketCenterStudentCardMore:
                startActivity(new Intent(this, StudentCardActivity.class));
                break;
            case R.id.ticketCenterTicketMore:
                startActivity(new Intent(this, SportCardActivity.class));
                break;
        }
    }
}

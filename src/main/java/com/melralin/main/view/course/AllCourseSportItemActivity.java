/*
 * Shows the sport items passed in the sportList extra in a four-column grid, and opens the course
 * list for the tapped item. The caller's city code and user point are forwarded with it. initViews
 * sets up the grid and click handling, and initData fills it, so the recycler must be assigned
 * before initData runs.
 */
package com.melralin.main.view.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melralin.main.R;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.course.CourseSportItemModel;
import com.melralin.main.view.course.adapter.CourseSportGridAdapter;

import java.util.List;

/**
 * 所有运动项目活动
 */
public class AllCourseSportItemActivity extends BaseActivity {

    private RecyclerView sportItemRecycler;
    private CourseSportGridAdapter sportItemAdapter;
    private String cityCode;
    private String userPoint;


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extra is cast without checks. Its entries must be CourseSportItemModel, since the
        // click handler casts each tapped item to that type.
        List sportList = (List) getIntent().getSerializableExtra("sportList");
        userPoint = getIntent().getStringExtra("userPoint");
        cityCode = getIntent().getStringExtra("cityCode");

        sportItemAdapter = new CourseSportGridAdapter();
        sportItemRecycler.setAdapter(sportItemAdapter);
        sportItemAdapter.setNewData(sportList);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_sportitem_layout;
    }

    @Override
    protected void initViews() {
        sportItemRecycler = (RecyclerView) findView(R.id.allSportItemRecyclerView);
        // Four columns per row.
        sportItemRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        sportItemRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The next screen gets the item's id and a title made of the item name followed by
                // 课程, plus the city code and user point this screen received.
                CourseSportItemModel mode = (CourseSportItemModel)adapter.getData().get(position);
                Intent intent = new Intent(getContext(), CourseListWithSportItemActivity.class);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("userPoint", userPoint);
                intent.putExtra("title", mode.getSportItemName().concat("课程"));
                intent.putExtra("sportItemId", mode.getSportItemID());
                startActivity(intent);
            }
        });
    }
}

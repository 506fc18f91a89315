/*
 * Shows one venue's details in a list header and, below it, a paged and filterable list of that
 * venue's courses. initData fixes the sport, venue and city, then loads the venue; only when that
 * reply succeeds are the header filled and the first course page requested by onInitView. Further
 * pages come from the adapter's load-more callback, and confirming the filter popup restarts at
 * page 1 with the new filter. Each course request takes a number from lastRequest, so a late reply
 * to an older request is dropped. Header taps open the photo preview, the map, or the dialer.
 */
package com.melralin.main.view.course;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melralin.library.widget.titleview.TitleBar;
import com.melralin.main.CommonMapActivity;
import com.melralin.main.PreviewPhotoActivity;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.CourseApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.course.CourseFilterParamsModel;
import com.melralin.main.model.course.CourseItemModel;
import com.melralin.main.model.course.CourseListData;
import com.melralin.main.model.course.CourseVenuesInfoModel;
import com.melralin.main.model.course.StadiumPicModel;
import com.melralin.main.util.CourseFilterPopup;
import com.melralin.main.util.PhoneDialog;
import com.melralin.main.view.course.adapter.CourseListAdapter;
import com.melralin.main.widget.MyTitleBar;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class VenuesWithCourseDetailActivity extends BaseActivity implements View.OnClickListener, 
        BaseQuickAdapter.RequestLoadMoreListener, CourseFilterPopup.OnFilterConfirmListener {
    
    private String sportItemId;
    private String venuesId;
    private String cityCode;
    /**
     * One-based page number of the course request; raised by load-more, stepped back after a
     * failed request, and reset to 1 by a new filter.
     */
    private int page = 1;
    /**
     * Counter of course requests sent; a reply is applied only while its own number is still the
     * latest.
     */
    private int lastRequest;
    /**
     * Gates load-more so only one next-page request runs at a time; cleared when a page is
     * requested and set again by each reply to the latest request.
     */
    private boolean hasMore = true;
    /**
     * All courses loaded so far across pages; page 1 replaces its contents and later pages append.
     */
    private List<CourseItemModel> courses = new ArrayList<>();
    /**
     * Full-size venue photo URLs handed to the preview screen; stays empty until the venue info
     * has loaded.
     */
    private ArrayList<String> photos = new ArrayList<>();

    private RecyclerView recyclerView;
    private CourseListAdapter courseAdapter;

    private TextView countText;

    private ImageView image;
    private SimpleRatingBar ratingBar;
    private TextView imageNumText;
    private TextView nameText;
    private TextView sportListText;
    private TextView addressText;
    private TextView mobileText;
    private TextView timeText;

    private String phone;
    private String mapAddress;
    private CourseFilterParamsModel courseFilter;
    
    @Override
    protected void initData(Bundle savedInstanceState) {
        sportItemId = getIntent().getStringExtra("sportItemId");
        venuesId = getIntent().getStringExtra("venuesId");

        cityCode = getIntent().getStringExtra("cityCode");
        // Falls back to the fixed city code "310100" when no city code is passed.
        cityCode = TextUtils.isEmpty(cityCode) ? "310100" : cityCode;

        courseFilter = new CourseFilterParamsModel();
        courseFilter.setSportItemId(sportItemId);
        loadVenueInfo();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_veneus_with_course_detail;
    }

    @Override
    protected void initViews() {
        MyTitleBar titleBar = (MyTitleBar) findView(R.id.venuesWithCourseDetailTitleBar);
        recyclerView = (RecyclerView) findView(R.id.venuesWithCourseDetailRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The filter action opens the popup preset with the current filter and reports the result
        // to onConfirm.
        titleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_course_filter) {
            @Override
            public void performAction(View v) {
                CourseFilterPopup.getInstance()
                        .setSportItemVisible(true)
                        .setFilterModel(courseFilter)
                        .show(VenuesWithCourseDetailActivity.this,cityCode, titleBar, 
                                VenuesWithCourseDetailActivity.this);
            }
        });
    }

    @Override
    protected void onInitData() {
        courseAdapter = new CourseListAdapter();
        // The venue info lives in a header view added above the course items.
        courseAdapter.addHeaderView(createHeaderView());
        recyclerView.setAdapter(courseAdapter);
        courseAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseItemModel course = courseAdapter.getData().get(position);
                // The course id is passed on as a string, with the course type, to the course
                // detail screen.
                String courseId = "" + course.getCourseId();
                Intent intent = new Intent(VenuesWithCourseDetailActivity.this,CourseDetailActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("courseType",course.getCourseType());
                VenuesWithCourseDetailActivity.this.startActivity(intent);
            }
        });
    }

    private View createHeaderView() {
        View headerView = View.inflate(this, R.layout.venues_with_course_header_layout, null);
        image = (ImageView) headerView.findViewById(R.id.venuesWithCourseDetailImage);
        ratingBar = (SimpleRatingBar) headerView.findViewById(R.id.venuesWithCourseDetailRatingbar);
        imageNumText = (TextView) headerView.findViewById(R.id.venuesWithCourseDetailImageNum);
        nameText = (TextView) headerView.findViewById(R.id.venuesWithCourseDetailName);
        sportListText = (TextView) headerView.findViewById(R.id.venuesWithCourseDetailSportListText);
        addressText = (TextView) headerView.findViewById(R.id.venuesWithCourseDetailAddress);
        mobileText = (TextView) headerView.findViewById(R.id.venuesWithCourseDetailMobile);
        timeText = (TextView) headerView.findViewById(R.id.venuesWithCourseDetailTime);
        countText = (TextView) headerView.findViewById(R.id.venuesWithCourseDetailCount);
        
        setOnClickListeners(this, addressText, mobileText, image);
        return headerView;
    }

    @Override
    protected void onInitView() {
        // Taking a fresh number here makes any reply still on its way for an earlier request
        // stale.
        final int request = ++lastRequest;
        CourseApi api = new CourseApi(this);
        api.getStadiumCourseList(new BaseApi.ResponseCallback<CourseListData>() {
            @Override
            protected void onSuccess(CourseListData data) {
                super.onSuccess(data);
                // A reply to an earlier request than the last one is outdated and is ignored.
                if (request != lastRequest) {
                    return;
                }
                courseAdapter.loadMoreComplete();
                // Assumes more pages until this reply shows fewer than a full page.
                hasMore = true;
                if (data.isResult()) {
                    countText.setText(Html.fromHtml(String.format("全部课程<font color='0x179cfb'>( %s )</font>", data.getTotalCount())));
                    // Page 1 starts a fresh list, as after a filter change; later pages are
                    // appended.
                    if (page == 1) {
                        courses.clear();
                    }
                    courses.addAll(data.getData());
                    if (!courses.isEmpty()) {
                        courseAdapter.setNewData(courses);
                        // A page of fewer than 10 courses is taken as the last, e.g. page 3
                        // returning 4 courses adds those 4 and ends load-more.
                        if (data.getData().size() < 10) {
                            courseAdapter.loadMoreEnd();
                            hasMore = false;
                        }
                    } else {
                        // With no courses at all the adapter is cleared.
                        courseAdapter.setNewData(null);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String errorMsg) {
                super.onFailure(errorNo, errorMsg);
                if (request != lastRequest) {
                    return;
                }
                // After a failure the page is stepped back so that the retry footer requests the
                // failed page again; a failed first page comes again as page 1 and replaces the
                // list.
                courseAdapter.loadMoreFail();
                page--;
                hasMore = true;
            }
        }, cityCode, courseFilter, venuesId, page);
    }

    private void loadVenueInfo() {
        CourseApi api = new CourseApi(this);
        // The course list is first requested from inside this callback, so no courses load if the
        // venue request fails or its result flag is false.
        api.showLoading();
        api.getStadium(new BaseApi.ResponseCallback<CourseVenuesInfoModel>() {
            @Override
            protected void onSuccess(CourseVenuesInfoModel data) {
                super.onSuccess(data);
                if (data.isResult()) {
                    onInitView();
                    showVenueInfo(data);
                }
            }
        }, sportItemId, venuesId);
    }

    private void showVenueInfo(CourseVenuesInfoModel venuesInfo) {
        phone = venuesInfo.getStadiumPhone();
        mapAddress = venuesInfo.getStadiumMapAddress();

        // Photos are appended, and their count is shown on the header image.
        for (StadiumPicModel item : venuesInfo.getStadiumPics()) {
            photos.add(item.getFullpic());
        }

        Glide.with(this)
                .load(venuesInfo.getSmallpic())
                .crossFade()
                .placeholder(R.drawable.icon_default_load_image)
                .into(image);

        nameText.setText(venuesInfo.getStadiumName());
        imageNumText.setText(venuesInfo.getStadiumPics().size() + "");
        sportListText.setText(venuesInfo.getSportsEvents());
        ratingBar.setRating(venuesInfo.getStadiumGrade());
        sportListText.setText(venuesInfo.getSportsEvents());
        mobileText.setText(String.format("场馆电话：%s", TextUtils.isEmpty(venuesInfo.getStadiumPhone()) ? "暂无" : venuesInfo.getStadiumPhone()));
        addressText.setText(TextUtils.isEmpty(venuesInfo.getStadiumAddress()) ? "暂无" : venuesInfo.getStadiumAddress());
        timeText.setText(String.format("营业时间：%s", TextUtils.isEmpty(venuesInfo.getOpeningHours()) ? "暂无" : venuesInfo.getOpeningHours()));
    }

    @Override
    public void onLoadMoreRequested() {
        // Clearing hasMore before raising page stops repeated load-more calls from skipping pages
        // while a request is in flight.
        if (hasMore) {
            hasMore = false;
            page ++;
            onInitView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.venuesWithCourseDetailImage:
                Intent intent = new Intent(VenuesWithCourseDetailActivity.this, PreviewPhotoActivity.class);
                intent.putExtra("list",photos);
                startActivity(intent);
                break;
            case R.id.venuesWithCourseDetailAddress:
                // The address opens the map only when the stored map address has a comma between
                // its two parts.
                if (!TextUtils.isEmpty(mapAddress) && mapAddress.contains(",")) {
                    Intent mapIntent = new Intent(VenuesWithCourseDetailActivity.this, CommonMapActivity.class);
                    // the map address is stored as "longitude,latitude"
                    String latitude = mapAddress.split(",")[1];
                    String longitude = mapAddress.split(",")[0];
                    mapIntent.putExtra("latitude", latitude);
                    mapIntent.putExtra("longitude", longitude);
                    mapIntent.putExtra("address", addressText.getText().toString());
                    startActivity(mapIntent);
                }
                break;
            case R.id.venuesWithCourseDetailMobile:
                if (!TextUtils.isEmpty(phone)) {
                    // Several comma-separated numbers are offered in a picker dialog; a single
                    // number goes straight to the dialer.
                    if (phone.contains(",")) {
                        PhoneDialog.showPhoneDialog(VenuesWithCourseDetailActivity.this, phone.split(","));
                    } else {
                        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(phoneIntent);
                    }
                }
                break;
        }
    }

    @Override
    public void onConfirm(CourseFilterParamsModel filter) {
        // A new filter restarts at page 1 and scrolls to the top; the fresh request number makes
        // any older page still loading be ignored.
        courseFilter = filter;
        page = 1;
        recyclerView.scrollToPosition(0);
        onInitView();
    }
}

/*
 * Shows a paged, pull-to-refresh list of courses with filter bars for class type, district and
 * sort order, and opens a course's detail page on tap. initView binds the widgets and listeners,
 * then initData creates the shared filter popup and the adapter and loads the first page. Every
 * load goes through loadCourses, which sends the current filter fields and page counter to
 * CourseApi and merges the reply into courses, the list the adapter reads. Filter choices land in
 * onFilterDone, which rewrites those fields and then calls onRefresh to start again from page 1.
 */
package com.melralin.main.view.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.CourseApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.base.BaseListAdapter;
import com.melralin.main.model.FilterModel;
import com.melralin.main.model.SortRuleEnum;
import com.melralin.main.model.course.CourseListItemModel;
import com.melralin.main.model.course.CourseModel;
import com.melralin.main.model.course.CourseModel2;
import com.melralin.main.widget.CourseFilterPopup;
import com.melralin.main.widget.LoadMoreListView;
import com.melralin.main.widget.LoadingLayout;
import com.melralin.main.widget.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AllCourseListActivity extends BaseActivity implements
    SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener,
    PopupWindow.OnDismissListener , LoadMoreListView.OnLoadMoreListener , CourseFilterPopup.FilterListener {
	LoadingLayout loadingLayout;
	LoadMoreListView courseList;
	CourseListAdapter adapter;
	/**
	 * Backing list for the adapter; page 1 replaces its contents and later pages append to it.
	 */
	List<CourseListItemModel> courses = new ArrayList<>();
	TextView classTypeText, distinctText, sortRuleText;
	String sportType = "swim";
	private String sortRule = SortRuleEnum.Distance.getValue();
	/**
	 * Next page to request; reset to 1 by onRefresh and advanced only after a reply that carries a
	 * list.
	 */
	int page = 1;
	String cityName = "";
	private String userPoint = "";
	private String districtName = "";
	/**
	 * JSON array of the chosen class filters, or empty when none are chosen; built in
	 * onFilterDone.
	 */
	private String classFilterJson = "";
	CourseFilterPopup filterPopup;
	PopupWindow popupWindow;
	TitleView titleView;
	private SwipeRefreshLayout swipeLayout;
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		// The city and user location come from the launching intent and are sent unchanged with
		// every course request.
		cityName = getIntent().getStringExtra("cityName");
		userPoint = getIntent().getStringExtra("userPoint");
		setupFilterAndList();
		loadCourses(sportType);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.course_list_layout;
	}
	
	@Override
	protected void initView() {
		loadingLayout = (LoadingLayout) findViewById(R.id.courseListLoadingLayout);
		courseList = (LoadMoreListView) findViewById(R.id.courseList);
		titleView = (TitleView) findViewById(R.id.courseListTitleView);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.courseSwipeLayout);
		courseList.setOnItemClickListener(this);
		titleView.getTitleText().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow = filterPopup.getSportTypePopupWindow2(titleView, titleView.getTitleText()
					.getText().toString());
				popupWindow.setOnDismissListener(AllCourseListActivity.this);
			}
		});

		classTypeText = (TextView) findViewById(R.id.courseListFilterClassTypeText);
		distinctText = (TextView) findViewById(R.id.courseListFilterDistinctText);
		sortRuleText = (TextView) findViewById(R.id.courseListFilterSortRuleText);
		swipeLayout.setOnRefreshListener(this);
		courseList.setOnLoadMoreListener(this);

		setClickListeners(filterClickListener, new View[]{classTypeText, distinctText, sortRuleText});
	}
	
	/**
	 * Must run after initView, since it uses titleView and courseList, which initView assigns.
	 */
	private void setupFilterAndList(){
		filterPopup = CourseFilterPopup.getInstance((cn.finalteam.okhttpfinal.e) this);
		filterPopup.setListener(this);
		titleView.setTitleText("游泳");
		adapter = new CourseListAdapter(this);
		courseList.setAdapter(adapter);
	}
	
	private void loadCourses(String sportType) {
		CourseApi courseApi = new CourseApi(this);
		courseApi.setRefreshLayout(swipeLayout);
		courseApi.getCourseList(new BaseApi.ApiCallback<CourseModel>(this) {
			@Override
			public void onResult(CourseModel resultModel) {
				super.onResult(resultModel);
				if (page == 0) {
					loadingLayout.loadFailure();
				} else {
					loadingLayout.nothingFailure();
				}
				// A null list leaves courses and page untouched, so the same page is asked for on
				// the next load.
				if (resultModel.getList() != null) {
					// Page 1 is a fresh start (first load, refresh or new filter), so the old rows
					// are dropped before the new ones are added.
					if (page == 1) {
						courses.clear();
					}
					addhasDataView(courseList);
					courses.addAll(resultModel.getList());
					adapter.notifyDataSetChanged();
					// A page of fewer than 10 rows turns load-more off. For example, page 1 with
					// 10 items keeps load-more on and moves page to 2; page 2 with 4 items brings
					// courses to 14, turns load-more off and moves page to 3.
					if (resultModel.getList().size() < 10) {
						courseList.setCanLoadMore(false);
					}
					page++;
				}
				// An empty list after merging, including an empty first page, shows the no-data
				// view.
				if (courses.isEmpty()) {
					addNoDataView(courseList);
				}
			}
		}, sportType, userPoint, "20000", cityName, districtName, sortRule, classFilterJson, page);
	}
	
	class CourseListAdapter extends BaseListAdapter {
		
		public CourseListAdapter(Context context) {
			super(context);
		}
		
		@Override
		public int getItemLayoutId() {
			return R.layout.course_list_item_layout;
		}
		
		@Override
		public View getItemView(int position, View convertView, ViewGroup parent,
		    BaseListAdapter.ViewHolder viewHolder) {
			ImageView img = (ImageView) viewHolder.findView(convertView,R.id.course_list_item_img);
			TextView className = (TextView) viewHolder.findView(convertView,R.id.course_list_item_class_name);
			TextView venuesName = (TextView) viewHolder.findView(convertView,R.id.course_list_item_venues_name);
			TextView classType = (TextView) viewHolder.findView(convertView,R.id.course_list_item_class_type);
			TextView price = (TextView) viewHolder.findView(convertView,R.id.course_list_item_price);
			RatingBar ratingBar = (RatingBar) viewHolder.findView(convertView,R.id.course_list_item_ratingbar);
			// Rows are read straight from courses by position, so getCount must match its size.
			CourseListItemModel courseListItemModel = courses.get(position);
			
			Glide.with(AllCourseListActivity.this)
			    .load(courseListItemModel.getPictureModel().getSmallpicaddress())
			    .placeholder(R.drawable.icon_default_load_image).into(img);
			className.setText(courseListItemModel.getSummaryname());
			venuesName.setText(courseListItemModel.getStadiumname());
			classType.setText(courseListItemModel.getClassAge() + " "
				+ courseListItemModel.getClassType() + " " + courseListItemModel.getClassCycle());
			price.setText(courseListItemModel.getClassPrice());
			// An empty grade shows zero stars; any other grade must parse as a float.
			ratingBar
			    .setRating(TextUtils.isEmpty(courseListItemModel.getClassGrade()) ? 0
			        : Float.parseFloat(courseListItemModel.getClassGrade()));
			return convertView;
		}
		
		@Override
		public int getCount() {
			return courses.size();
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Restores the title underline once the sport-type popup closes.
	 */
	@Override
	public void onDismiss() {
		titleView.setMiddleTextBottomDrawable(getResources().getDrawable(
			R.mipmap.icon_course_title_view_underline));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CourseListItemModel courseListItemModel = courses.get(position);
		Intent intent = new Intent(AllCourseListActivity.this, CourseDetailActivity.class);
		intent.putExtra("stadiumId", courseListItemModel.getStadiumid());
		intent.putExtra("summaryId", courseListItemModel.getSummaryid());
		startActivity(intent);
	}
	
	@Override
	public void onLoadMore() {
		// The next page is requested after a 2000 ms delay, using whatever page value is current
		// when the request runs.
		courseList.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadCourses(sportType);
			}
		}, 2000);
	}
	
	@Override
	public void onRefresh() {
		// Load-more is switched back on because a short earlier page may have turned it off.
		courseList.setCanLoadMore(true);
		page = 1;
		loadCourses(sportType);
	}

	@Override
	public void onFilterDone(FilterModel filter) {
		// Returns every filter label to the grey, arrow-down style before the new values are
		// applied.
		onReset();
		if (filter.getCityInfoModel() != null) {
			districtName = filter.getCityInfoModel().getDistrictName();
			distinctText.setText(districtName);
			// The district label shows the chosen name, but the 全市 entry is sent as an empty
			// district so no district filter is applied.
			districtName = "全市".equals(districtName) ? "" : districtName;
		}

		// Collects each chosen class filter and skips null ones; class type can hold several
		// entries and each is added on its own.
		List filterList = new ArrayList<>();
		if (filter.getClassSpecial() != null) {
			filterList.add(filter.getClassSpecial());
		}
		if (filter.getClassAge() != null) {
			filterList.add(filter.getClassAge());
		}
		if (filter.getClassType() != null) {
			for (CourseModel2 e : filter.getClassType()) {
				filterList.add(e);
			}
		}
		if (filter.getClassCycle() != null) {
			filterList.add(filter.getClassCycle());
		}

		classFilterJson = filterList.isEmpty() ? "" : JSON.toJSONString(filterList);

		String[] sortRules = getResources().getStringArray(R.array.venuesSortRuleArray);
		String[] sortRuleEnArray = getResources().getStringArray(R.array.venuesSortRuleEnArray);
		// Display names and request values sit in two arrays at matching positions: if the chosen
		// name is the third display entry, the third entry of the En array becomes sortRule. A
		// name that is not found leaves the previous sortRule in place.
		int i = Arrays.asList(sortRules).indexOf(filter.getSortRule());
		if (i != -1) {
			sortRule = sortRuleEnArray[i];
		}
		if (!TextUtils.isEmpty(filter.getSortRule())) {
			sortRuleText.setText(filter.getSortRule());
		}

		// Reloads from page 1 with the new filter fields.
		onRefresh();
	}

	@Override
	public void onReset() {
		styleFilterTexts(Color.parseColor("#666666"),
				R.mipmap.icon_venues_filter_arrow_down, classTypeText, distinctText, sortRuleText);
	}

	private void styleFilterTexts(int color, int drawRes, TextView... views) {
		for (TextView v : views) {
			v.setTextColor(color);
			v.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(drawRes), null);
		}
	}
	
	/**
	 * Serves both the three filter bars and the option views inside the panels, since each panel
	 * is built with this same listener.
	 */
	private View.OnClickListener filterClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ScrollView scrollView = null;
			switch (v.getId()) {
				case R.id.courseListFilterClassTypeText:
					scrollView = filterPopup.getClassTypePanel(filterClickListener);
					break;
				case R.id.courseListFilterDistinctText:
					scrollView = filterPopup.getDistinctPanel(filterClickListener);
					break;
				case R.id.courseListFilterSortRuleText:
					scrollView = filterPopup.getSortRulePanel(filterClickListener);
					break;
				// The ALL_ID option falls through to default: it resets the label styles and then
				// applies the filter like any other option.
				case CourseFilterPopup.ALL_ID:
					onReset();
				// Any other id is treated as an option chosen inside a panel, so the popup's
				// current filter is applied at once.
				default:
					onFilterDone(filterPopup.getFilter());
					return;
			}

			// A bar was tapped: its panel replaces whatever the popup's filter list showed, and
			// the tapped bar is highlighted with the up arrow.
			if (scrollView != null) {
				CourseFilterPopup.setListMaxHeight(filterPopup.courseFilterList, scrollView);
				filterPopup.clearListSiblingWidget(v.getId());
				filterPopup.courseFilterList.removeAllViews();
				filterPopup.courseFilterList.addView(scrollView);
				styleFilterTexts(getResources().getColor(R.color.colorPrimary),
						R.mipmap.icon_venues_filter_arrow_up, (TextView) v);
			}else{
				onFilterDone(filterPopup.getFilter());
			}
		}
	};
}

/*
 * Builds the filter bar above a venue list and runs its two drop-down panels: a full filter panel
 * and a sort-rule list. Tapping the sport-item header opens the full panel, which creates fresh
 * date, area, equipment and sport-item sub-views on every opening and shows one of them on the
 * right. Confirm copies their selections into filterModel, refreshes the bar text and icon tint,
 * and hands the model to OnVenuesFilterListener. Tapping the sort header opens a list whose choice
 * updates the bar and is reported as an English key. Reset swaps in an empty model but stashes the
 * earlier one in confirmedModel, and onDismiss puts it back unless confirm ran first.
 * setSportItemModelList and setCurrentSportItem must be called before the panel is opened.
 */
package com.melralin.main.widget.venuesfilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melralin.main.util.DateUtil;
import com.melralin.main.R;
import com.melralin.main.model.BookingSelectionModel;
import com.melralin.main.model.home.HomeSportItemModel;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 场馆筛列表顶部选择view
 */
public class VenuesFilterView extends LinearLayout
        implements View.OnClickListener, PopupWindow.OnDismissListener {

    private TextView dateText;
    private TextView sportItemText;
    private TextView sortRuleValueText;
    private ImageView sportItemArrowImage;
    private ImageView sortRuleArrowImage;
    private View divider;
    private View sportItemLayout;
    private View sortRuleLayout;
    /**
     * Recreated with every sort popup, so initSortRuleList must run after showSortRulePopup has
     * assigned it.
     */
    private RecyclerView sortRuleListView;

    /**
     * Holds whichever popup was opened last, so dismissPopup closes that one; null until the first
     * opening.
     */
    private PopupWindow popupWindow;

    /**
     * These four sub-views are created anew in showFilterPopup on every opening, so they are null
     * before the first one and start from filterModel or the current sport item rather than from
     * their last state.
     */
    private VenuesDateFilterView dateFilterView;
    private VenuesAreaFilterView areaFilterView;
    private VenuesEquipmentFilterView equipmentFilterView;
    private VenuesSportItemFilterView sportItemFilterView;

    private SortRuleAdapter sortRuleAdapter;
    private LinearLayout rightLayout;
    /**
     * Tabs on the left of the full panel; updateFilterChecks checks the tapped one and unchecks
     * the rest.
     */
    private CheckedTextView dateFilterCheck;
    private CheckedTextView areaFilterCheck;
    private CheckedTextView equipmentFilterCheck;
    private CheckedTextView sportItemFilterCheck;

    private OnVenuesFilterListener filterListener;
    /**
     * Also handed to the sport-item sub-view; getDefaultSportItemPosition searches it by name.
     */
    private List<HomeSportItemModel> sportItemModelList;

    /**
     * currentSportItemName is matched against sportitemname to preselect a row in the sport-item
     * list; cityCode is passed on to the area sub-view.
     */
    private String currentSportItemName, cityCode;
    /**
     * The model the sub-views edit and confirm reports; replaced by a new empty instance on reset.
     */
    private BookingSelectionModel filterModel;
    /**
     * Non-null only between a reset and the next confirm or dismiss; it holds the model that was
     * active before the first reset, so closing without confirming brings it back.
     */
    private BookingSelectionModel confirmedModel;
    private View allFilterView;
    // 筛选项
    private int sortRuleIndex = 0;
    /**
     * 0 means collapsed and 1 expanded; these flags only choose the arrow icon and are set back to
     * 0 on every dismiss.
     */
    private int sportItemExpandState = 0;
    private int sortRuleExpandState = 0;

    public VenuesFilterView(Context context) {
        this(context, null);
    }

    public VenuesFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VenuesFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化View、model
        initViews();
        filterModel = new BookingSelectionModel();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // Inflating with this as parent attaches the layout's views directly to this LinearLayout,
        // so later lookups find them here.
        View rootView = inflate(getContext(), R.layout.venues_filter_view_layout, this);

        // 获取View实例
        dateText = (TextView) rootView.findViewById(R.id.venuesFilterViewDate);
        sportItemText = (TextView) rootView.findViewById(R.id.venuesFilterViewSportItem);
        sportItemArrowImage = (ImageView) rootView.findViewById(R.id.venuesFilterViewImage);
        sortRuleValueText = (TextView) rootView.findViewById(R.id.venuesFilterViewSortRuleValue);
        sortRuleArrowImage = (ImageView) rootView.findViewById(R.id.venuesFilterViewSortRuleImage);

        divider = rootView.findViewById(R.id.venuesFilterViewDivider);
        sportItemLayout = rootView.findViewById(R.id.venuesFilterViewLayout);
        sortRuleLayout = rootView.findViewById(R.id.venuesFilterViewSortRuleLayout);

        sportItemLayout.setTag("");
        sortRuleLayout.setTag("");

        // 设置事件监听
        sportItemLayout.setOnClickListener(this);
        sortRuleLayout.setOnClickListener(this);
    }

    public void setSportItemModelList(List<HomeSportItemModel> sportItemModelList) {
        this.sportItemModelList = sportItemModelList;
    }

    public void setOnVenuesFilterListener(OnVenuesFilterListener listener) {
        this.filterListener = listener;
    }

    /**
     * Shows a sport item in the bar; the name is later used to preselect that item in the panel
     * and the color tints the drawable left of the text.
     */
    public void setCurrentSportItem(String sportItemName, String colorStr, String cityCode) {
        currentSportItemName = sportItemName;
        this.cityCode = cityCode;

        sportItemText.setText(sportItemName);
        // The left compound drawable must be a GradientDrawable or the cast fails; mutate() gives
        // this view its own drawable state, so the tint does not carry over to other views using
        // the same resource.
        GradientDrawable drawable = (GradientDrawable) sportItemText.getCompoundDrawables()[0].mutate();
        // A null or empty color falls back to a fixed default; a malformed non-empty string makes
        // Color.parseColor throw IllegalArgumentException.
        if (TextUtils.isEmpty(colorStr)) {
            colorStr = "#179cfb";
        }

        drawable.setColor(Color.parseColor(colorStr));
    }

    /**
     * Click event
     */
    @Override
    public void onClick(View view) {
        // 重置各分类的状态
        updateFilterChecks(view);

        // One listener serves the bar headers, the panel tabs, the bottom buttons and both masks,
        // so the view id picks the action; tab highlighting has already been updated above.
        switch (view.getId()) {
            // 全部筛选popup
            case R.id.venuesFilterViewLayout:
                // The flag flips on each tap and only picks the arrow; toggleFilterPopup always
                // opens a new panel, and onDismiss returns the flag to 0.
                sportItemExpandState = sportItemExpandState == 0 ? 1 : 0;
                sportItemArrowImage.setImageResource(sportItemExpandState == 1 ?
                        R.mipmap.icon_filter_arrow_up : R.mipmap.icon_filter_arrow_down);
                toggleFilterPopup();
                break;

            // 排序规则
            case R.id.venuesFilterViewSortRuleLayout:
                sortRuleExpandState = sortRuleExpandState == 0 ? 1 : 0;
                sortRuleArrowImage.setImageResource(sortRuleExpandState == 1 ?
                        R.mipmap.icon_filter_arrow_up : R.mipmap.icon_filter_arrow_down);
                toggleSortRulePopup();
                break;

            // 日期
            case R.id.venuesAllFilterDateFilter:
                // The date sub-view already received filterModel when the panel opened, so it only
                // needs to be shown.
                setRightContent(dateFilterView);
                break;

            // 区域
            case R.id.venuesAllFilterAreaFilter:
                // Area and equipment sub-views get the model each time their tab is tapped, so
                // they read filterModel as it is at that moment, including just after a reset.
                areaFilterView.setCityCodeAndFilterModel(cityCode, filterModel);
                setRightContent(areaFilterView);
                break;

            // 设施
            case R.id.venuesAllFilterEquipmentFilter:
                equipmentFilterView.setFilterModel(filterModel);
                setRightContent(equipmentFilterView);
                break;

            // 运动项目
            case R.id.venuesAllFilterSportItemFilter:
                // Preselects the row whose name matches currentSportItemName, or -1 when none
                // matches.
                sportItemFilterView.setSelectionPosition(getDefaultSportItemPosition());
                setRightContent(sportItemFilterView);
                break;

            // 确定
            case R.id.include_filter_bottom_confirm:
                // 日期选择
                if (!dateFilterView.getDateSelect().isEmpty()) {
                    // Date and time are replaced only when the date sub-view returned a non-empty
                    // selection; both values are cast to String and lose one trailing comma.
                    filterModel.setDate(trimTrailingComma((String) dateFilterView.getDateSelect().get("selectDate")));
                    filterModel.setTime(trimTrailingComma((String) dateFilterView.getDateSelect().get("selectTime")));
                }

                // A null area selection keeps the area already in the model, in the same way an
                // empty equipment string keeps the existing facilities below.
                filterModel.setDistrictInfoModel(areaFilterView.getAreaFilterSelect() != null ?
                        areaFilterView.getAreaFilterSelect() : filterModel.getDistrictInfoModel());

                // 设施
                filterModel.setFacilityConditions(TextUtils.isEmpty(equipmentFilterView.getEquipmentFilter()) ?
                        filterModel.getFacilityConditions() :
                        trimTrailingComma(equipmentFilterView.getEquipmentFilter()));

                // 运动项目
                filterModel.setSportItem(trimTrailingComma(sportItemFilterView.getSelectSportItem()));
                // The sport item and its id are always overwritten, so the sub-view must hold a
                // valid selection here; an index of -1 or past the end of its list makes these
                // lookups throw.
                filterModel.setSportItemId(sportItemFilterView.getSelectSportItemId());

                // The untrimmed name is kept so the next getDefaultSportItemPosition compares it
                // with sportitemname as stored.
                currentSportItemName = sportItemFilterView.getSelectSportItem();

                // 更新UI
                updateSummary(filterModel, sportItemFilterView.getSelectSportItemImageUrl());

                if (filterListener != null) {
                    filterListener.onFilterConfirmed(filterModel);
                }

                // Clearing confirmedModel before dismissing stops onDismiss from restoring the
                // pre-reset model, so a reset followed by confirm sticks.
                confirmedModel = null;
                dismissPopup();
                break;

            // 重置
            case R.id.include_filter_bottom_reset:
                // Only the first reset in a panel session stashes the model, so repeated resets
                // still restore the model from before all of them.
                if (confirmedModel == null) {
                    confirmedModel = filterModel;
                }
                // A new empty model is pushed to the date, area and equipment sub-views; the
                // sport-item list is reloaded while its selected index stays as it was.
                filterModel = new BookingSelectionModel();
                dateFilterView.setFilterModel(filterModel);
                areaFilterView.setCityCodeAndFilterModel(cityCode, filterModel);
                equipmentFilterView.setFilterModel(filterModel);
                sportItemFilterView.setSportItemModelList(sportItemModelList);
                break;

            // 取消
            case R.id.include_filter_bottom_cancel:
                // Cancel only closes the panel; onDismiss then undoes any unconfirmed reset.
                dismissPopup();
                break;

            // Taps on the mask area of either popup close it the same way as cancel.
            case R.id.singleFilterMaskView:
            case R.id.venuesAllAMaskView:
                dismissPopup();
                break;
            default:
                break;
        }
    }

    /**
     * 更新View
     */
    private void updateSummary(BookingSelectionModel model, String imageUrl) {
        // The bar text is set at once, while the icon tint follows asynchronously from the sport
        // item's image below.
        sportItemText.setText(model.getSportItem()); // 运动项目

        // 日期
        String date = TextUtils.isEmpty(model.getDate()) ? "不限日期" : model.getDate();
        // The string DateUtil.getDateString("/") returns and tomorrow's yyyy/MM/dd string are
        // replaced by 今天 and 明天 wherever they occur in the comma-separated list.
        if (date.contains(DateUtil.getDateString("/"))) {
            date = date.replace(DateUtil.getDateString("/"), "今天");
        }
        if (date.contains(getTomorrow())) {
            date = date.replace(getTomorrow(), "明天");
        }
        String time = TextUtils.isEmpty(model.getTime()) ? "不限时段" : model.getTime();
        // Commas become 、 and two spaces separate the parts: a date of "A,B" with no time gives
        // "A、B  不限时段".
        dateText.setText(date.replaceAll(",", "、").concat("  ").concat(time.replaceAll(",", "、")));

        // 根据运动项目图片设置图标颜色
        Glide.with(getContext())
                .load(imageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        // Called once Glide has loaded and decoded the image; the bitmap then goes
                        // to Palette, so the tint lands two asynchronous steps after confirm.
                        setSportItemImageColor(resource);
                    }
                });
    }

    /**
     * Uses the device clock and default locale; adding one to DAY_OF_YEAR rolls over into the next
     * month or year when needed.
     */
    public String getTomorrow() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return format.format(calendar.getTime());
    }

    private void setSportItemImageColor(Bitmap bitmap) {
        Palette.Builder builder = new Palette.Builder(bitmap);
        // generate with a listener analyses the bitmap in the background and delivers the palette
        // to onGenerated.
        builder.generate(new Palette.PaletteAsyncListener() {

            @Override
            public void onGenerated(Palette palette) {
                // The accent color is the fallback when the image has no vibrant swatch.
                int color = ContextCompat.getColor(getContext(), R.color.color_accent);
                if (palette.getVibrantSwatch() != null) {
                    color = palette.getVibrantSwatch().getRgb();
                }

                // Tints the same left drawable that setCurrentSportItem colors, replacing that
                // color.
                GradientDrawable drawable = (GradientDrawable) sportItemText
                        .getCompoundDrawables()[0].mutate();
                drawable.setColor(color);
            }
        });
    }

    /**
     * 去除尾部的","
     */
    private String trimTrailingComma(String text) {
        // Null or empty input yields an empty string, never null.
        if (TextUtils.isEmpty(text)) {
            text = "";
        } else {
            if (text.endsWith(",")) {
                // The string ends with a comma, so lastIndexOf finds that last character and
                // exactly one comma is dropped: "a,b," becomes "a,b" and "a,," becomes "a,".
                text = text.substring(0, text.lastIndexOf(","));
            }
        }
        return text;
    }

    private int getDefaultSportItemPosition() {
        // Scans the whole list without stopping, so with duplicate names the last match wins and
        // no match leaves -1; sportItemModelList and currentSportItemName must both be set or this
        // throws NullPointerException.
        int defaultPosition = -1;
        for (int i = 0; i < sportItemModelList.size(); i++) {
            HomeSportItemModel model = sportItemModelList.get(i);
            if (currentSportItemName.equals(model.getSportitemname())) {
                defaultPosition = i;
            }
        }
        return defaultPosition;
    }

    /**
     * 显示全部筛选popup
     */
    private void toggleFilterPopup() {
        // The panel must be shown first because showFilterPopup creates the sportItemFilterView
        // used on the next line.
        showFilterPopup(divider);
        // 运动项目
        sportItemFilterView.setSelectionPosition(getDefaultSportItemPosition());
    }

    /**
     * 展开排序规则
     */
    private void toggleSortRulePopup() {
        // Order matters: showSortRulePopup creates sortRuleListView, which initSortRuleList then
        // fills.
        showSortRulePopup(divider);
        initSortRuleList();
    }

    /**
     * 显示popup
     */
    private void showSortRulePopup(View anchor) {
        // A new view and popup are built on every opening; passing this as parent with attach
        // false only supplies layout params.
        View singleFilterView = LayoutInflater.from(getContext())
                .inflate(R.layout.single_filter_layout, this, false);

        sortRuleListView = (RecyclerView) singleFilterView.findViewById(R.id.singleFilterListView);
        sortRuleListView.setLayoutManager(new LinearLayoutManager(getContext()));

        View maskView = singleFilterView.findViewById(R.id.singleFilterMaskView);
        maskView.setOnClickListener(this);

        // Spans the screen width and wraps the list height; being focusable, with a background set
        // and outside touch enabled, a touch outside or the back key closes it and fires
        // onDismiss.
        popupWindow = new PopupWindow(singleFilterView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // From API level 24 the popup is placed by absolute screen coordinates 5 pixels below the
        // anchor's bottom edge, so an anchor whose top is at y 300 with height 2 gives y 307;
        // older versions drop down from the anchor.
        if (Build.VERSION.SDK_INT >= 24) {
            int[] positions = new int[2];
            anchor.getLocationOnScreen(positions);
            int anchorLoc = positions[1];
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, anchorLoc + anchor.getHeight() + 5);
        } else {
            popupWindow.showAsDropDown(anchor);
        }
        // Dismissal resets both arrows and may restore a pre-reset model.
        popupWindow.setOnDismissListener(this);
    }

    /**
     * 显示全部筛选项
     */
    private void showFilterPopup(View anchor) {
        // Rebuilt on each opening, so the tab fields and rightLayout always refer to the newest
        // panel.
        allFilterView = LayoutInflater.from(getContext())
                .inflate(R.layout.venues_filter_view_all_filter_layout, this, false);

        dateFilterCheck = (CheckedTextView) allFilterView.findViewById(R.id.venuesAllFilterDateFilter);
        areaFilterCheck = (CheckedTextView) allFilterView.findViewById(R.id.venuesAllFilterAreaFilter);
        equipmentFilterCheck = (CheckedTextView) allFilterView.findViewById(R.id.venuesAllFilterEquipmentFilter);
        sportItemFilterCheck = (CheckedTextView) allFilterView.findViewById(R.id.venuesAllFilterSportItemFilter);

        rightLayout = (LinearLayout) allFilterView.findViewById(R.id.venuesAllFilterRightLayout);

        // 事件监听
        bindClickListeners(this,
                dateFilterCheck, areaFilterCheck, equipmentFilterCheck, sportItemFilterCheck,
                allFilterView.findViewById(R.id.venuesAllAMaskView),
                allFilterView.findViewById(R.id.include_filter_bottom_reset),
                allFilterView.findViewById(R.id.include_filter_bottom_cancel),
                allFilterView.findViewById(R.id.include_filter_bottom_confirm));

        // 创建PopupWindow
        popupWindow = new PopupWindow(allFilterView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Unlike the sort popup this one fills the parent in both directions; dismissal and
        // positioning work as in showSortRulePopup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        if (Build.VERSION.SDK_INT >= 24) {
            int[] positions = new int[2];
            anchor.getLocationOnScreen(positions);
            int anchorLoc = positions[1];
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, anchorLoc + anchor.getHeight() + 5);
        } else {
            popupWindow.showAsDropDown(anchor);
        }

        // Created after the popup is shown; nothing picked in an earlier opening carries over
        // except through filterModel.
        dateFilterView = new VenuesDateFilterView(getContext());
        areaFilterView = new VenuesAreaFilterView(getContext());
        equipmentFilterView = new VenuesEquipmentFilterView(getContext());
        sportItemFilterView = new VenuesSportItemFilterView(getContext());

        // The date tab's content is shown by default whenever the panel opens.
        dateFilterView.setFilterModel(filterModel);
        setRightContent(dateFilterView);

        // Loads the list now; toggleFilterPopup sets its selection right after this method
        // returns.
        sportItemFilterView.setSportItemModelList(sportItemModelList);

        popupWindow.setOnDismissListener(this);
    }

    /**
     * 初始化排序规则
     */
    private void initSortRuleList() {
        // A new adapter and item listener are attached on each opening; sortRuleIndex lives in the
        // outer view, so the last chosen rule stays checked.
        sortRuleAdapter = new SortRuleAdapter();
        sortRuleListView.setAdapter(sortRuleAdapter);

        // item监听
        sortRuleListView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 更新UI
                sortRuleAdapter.setSelectedPosition(position);
                sortRuleIndex = position;

                String[] sortRuleList = getResources().getStringArray(R.array.venuesSortRuleArray);
                String[] sortRuleEnList = getResources().getStringArray(R.array.venuesSortRuleEnArray);

                // The display array and the English array are read at the same position, so both
                // must list the same rules in the same order.
                sortRuleValueText.setText(sortRuleList[position]);
                if (filterListener != null) {
                    filterListener.onSortRuleChanged(sortRuleEnList[position]);
                }

                dismissPopup();
            }
        });
    }

    /**
     * 关闭Popup
     */
    private void dismissPopup() {
        // popupWindow is null until one of the popups has been opened.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 设置筛选内容
     */
    private void setRightContent(View view) {
        // Only one sub-view is shown in the right pane at a time.
        rightLayout.removeAllViews();
        rightLayout.addView(view);
    }

    /**
     * 绑定监听事件
     */
    private void bindClickListeners(OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 切换选中的筛选item
     */
    private void updateFilterChecks(View view) {
        // 各分类Id集合
        List<Integer> allFilterIds = Arrays.asList(
                R.id.venuesAllFilterDateFilter, R.id.venuesAllFilterAreaFilter,
                R.id.venuesAllFilterEquipmentFilter, R.id.venuesAllFilterSportItemFilter);
        // Ids of the bar headers, masks and bottom buttons: clicks on them leave the tab states
        // alone, which also keeps allFilterView from being read before the panel exists.
        List<Integer> otherBtns = Arrays.asList(R.id.venuesFilterViewLayout,
                R.id.venuesFilterViewSortRuleLayout, R.id.singleFilterMaskView,
                R.id.venuesAllAMaskView,
                R.id.include_filter_bottom_cancel, R.id.include_filter_bottom_confirm,
                R.id.include_filter_bottom_reset);

        // 筛选各分类的状态
        for (int filterId : allFilterIds) {
            // The tapped tab is checked and gets the circle marker; the other tabs lose both.
            if (filterId == view.getId()) {
                CheckedTextView textView = (CheckedTextView) allFilterView.findViewById(filterId);
                textView.setChecked(true);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shape_sport_item_circle_bg, 0);
            } else {
                if (otherBtns.indexOf(view.getId()) == -1) {
                    CheckedTextView textView = (CheckedTextView) allFilterView.findViewById(filterId);
                    textView.setChecked(false);
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Popup Dismiss event
     */
    @Override
    public void onDismiss() {
        // Runs for either popup however it closes, returning both arrows and expand flags to
        // collapsed.
        sportItemArrowImage.setImageResource(R.mipmap.icon_filter_arrow_down);
        sortRuleArrowImage.setImageResource(R.mipmap.icon_filter_arrow_down);
        sportItemExpandState = 0;
        sortRuleExpandState = 0;
        // A reset that was not confirmed is undone here by restoring the stashed model.
        if (confirmedModel != null) {
            filterModel = confirmedModel;
            confirmedModel = null;
        }
    }

    /**
     * 排序规则adapter
     */
    private class SortRuleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Rows come from the display string array; the checked row is the one at the outer
         * sortRuleIndex.
         */
        public SortRuleAdapter() {
            super(R.layout.venues_sort_rule_list_item, Arrays.asList(
                    getResources().getStringArray(R.array.venuesSortRuleArray)));
        }

        /**
         * Writes the outer sortRuleIndex and rebinds every row so the check mark moves.
         */
        public void setSelectedPosition(int position) {
            sortRuleIndex = position;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindSortRuleItem(helper, item);
        }

        protected void bindSortRuleItem(BaseViewHolder helper, String item) {
            CheckedTextView cb = helper.getView(R.id.venues_sort_rule_item_text);
            cb.setText(item);
            // Compared by layout position, so the check follows the row's place in the list.
            cb.setChecked(sortRuleIndex == helper.getLayoutPosition());
        }
    }

    /**
     * 供外部调用的监听接口
     */
    public interface OnVenuesFilterListener {

        /**
         * Called after confirm with the view's own filterModel instance, not a copy.
         */
        void onFilterConfirmed(BookingSelectionModel selectionModel);

        /**
         * Receives the English entry of the chosen rule from venuesSortRuleEnArray.
         */
        void onSortRuleChanged(String sortRule);
    }
}

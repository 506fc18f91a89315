/*
 * Shows one venue's detail screen: initData reads the venue, sport item and city ids from the
 * launching intent and subscribes to the "updateVenuesServiceData" bus. initViews finds the views
 * and adds share and favourite actions to the title bar; onInitData then attaches the service grid
 * adapter. onInitView fetches the detail through VenuesApi, and on success bindVenues fills the
 * header, services, data rows and comments while showDetail adds a ticket fragment. Clicks open
 * other screens using state saved during binding, and each instance keeps its favourite state in
 * step with a shared static flag across pause and resume.
 */
package com.melralin.main.view.venues.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.ShareManager;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.bumptech.glide.Glide;
import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.EventCenter.EventListener;
import com.melralin.main.util.DateUtil;
import com.melralin.library.util.DensityUtil;
import com.melralin.main.util.ToastUtil;
import com.melralin.main.widget.GridViewForScrollView;
import com.melralin.library.widget.SimpleLoadingLayout;
import com.melralin.library.widget.titleview.TitleBar;
import com.melralin.main.CommonMapActivity;
import com.melralin.main.PreviewPhotoActivity;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.VenuesApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.base.ViewHolderAdapter;
import com.melralin.main.model.CommentItemInfoModel;
import com.melralin.main.model.NoticeModel;
import com.melralin.main.model.SportItemModel;
import com.melralin.main.model.venues.VenuesDetailModel;
import com.melralin.main.model.venues.VenuesDetailResultModel;
import com.melralin.main.model.venues.VenuesExtendDataModel;
import com.melralin.main.model.venues.VenuesItemPictureModel;
import com.melralin.main.model.venues.VenuesServiceDataListModel;
import com.melralin.main.util.FavoriteHelper;
import com.melralin.main.util.LoginHelper;
import com.melralin.main.util.PhoneDialog;
import com.melralin.main.util.ShareDialogUtil;
import com.melralin.main.view.course.VenuesWithCourseDetailActivity;
import com.melralin.main.view.venues.VenuesNoticeActivity;
import com.melralin.main.widget.ItemBar;
import com.melralin.main.widget.MyTitleBar;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.umeng.socialize.media.UMImage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click handler for the header views and as the reload handler of the loading
 * layout, whose reload repeats the whole detail request.
 */
public class VenuesDetailActivity extends BaseActivity implements View.OnClickListener, SimpleLoadingLayout.OnReloadClickListener {
    private TextView noticeText;
    private LinearLayout headerImageLayout;
    private ImageView venuesImage;
    private TextView nameText;
    private SimpleRatingBar ratingBar;
    private TextView sportListText;
    private TextView addressText;
    private TextView mobileText;
    /**
     * Raw phone value from the venue; it may hold several numbers separated by commas, which
     * onClick splits for the phone dialog.
     */
    private String phone;
    private TextView timeText;
    private GridViewForScrollView serviceGrid;
    private ExpandableTextView introText;
    private LinearLayout commentLayout;
    private LinearLayout commentContentLayout;
    private TextView imageNumText;
    private LinearLayout venuesDataLayout;//指定场馆的特定数据
    private TextView courseCountText;

    private MyTitleBar titleBar;

    private String venuesId;//场馆ID
    private String sportItemId;
    private String cityCode;

    //分享的标题、内容、URL、图标
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String venuesPic;

    private SimpleLoadingLayout loadingLayout;

    /**
     * Filled by bindVenues and passed as a parcelable list to the notice screen.
     */
    private ArrayList<NoticeModel> noticeModels = new ArrayList<>();
    /**
     * Full picture addresses; tapping the venue image opens the preview only when this list is
     * non-empty.
     */
    private final ArrayList<String> picUrls = new ArrayList<>();
    /**
     * Backing list of ServiceAdapter: getCount and bindView read it directly, so it must be
     * followed by notifyDataSetChanged after it changes.
     */
    private final List<VenuesExtendDataModel> serviceDataList = new ArrayList<>();
    private String longitude = "";//经度
    private String latitude;//纬度
    private String address = "";//地址
    /**
     * Holds every live instance: each is added in initData and removed in onDestroy.
     */
    public static final List<Activity> activityStack2 = new ArrayList<>();
    private ServiceAdapter serviceAdapter;
    /**
     * Static, so it is shared by every instance of this screen; it is overwritten each time a venue
     * is bound, and each screen puts back its own value on resume.
     */
    public static boolean favorited;
    /**
     * This instance's own copy of the shared favorited flag; it is saved in onPause and written
     * back in onResume.
     */
    private boolean screenFavorited;
    private ImageView collectImage;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The bus listener added here is removed in onDestroy, so a destroyed screen is no longer
        // rebound by later events.
        activityStack2.add(this);
        EventBus.getInstance("updateVenuesServiceData").addListener(dataListener);
        // venuesId and sportItemId go to the detail request; cityCode is only forwarded to the
        // course screen; any missing extra is null.
        venuesId = getIntent().getStringExtra("venues_id_key");
        sportItemId = getIntent().getStringExtra("sport_item_key");
        cityCode = getIntent().getStringExtra("cityCode");
    }

    /**
     * Rebinds the venue's data rows from a VenuesServiceDataListModel posted on the
     * "updateVenuesServiceData" bus; other payloads and a null stadium data are ignored.
     */
    private EventListener dataListener = new EventListener() {
        @Override
        public void onEvent(Object data) {
            if (data instanceof VenuesServiceDataListModel) {
                VenuesServiceDataListModel dataModel = (VenuesServiceDataListModel) data;
                if (dataModel.getStadiumdata() != null) {
                    bindVenuesData(dataModel.getStadiumdata());
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.venues_detail_layout;
    }

    @Override
    protected void onInitData() {
        // serviceGrid is assigned in initViews, which must therefore have run before this.
        serviceAdapter = new ServiceAdapter(this);
        serviceGrid.setAdapter(serviceAdapter);
    }

    @Override
    protected void initViews() {
        //标题栏
        titleBar = (MyTitleBar) findView(R.id.venuesDetailTitleView);

        loadingLayout = (SimpleLoadingLayout) findView(R.id.venuesDetailLoadingLayout);
        loadingLayout.setViewState(0);

        noticeText = (TextView) findView(R.id.venuesDetailHeaderNotice);
        headerImageLayout = (LinearLayout) findView(R.id.venuesDetailHeaderImageLayout);
        venuesImage = (ImageView) findView(R.id.venuesDetailHeaderVenuesImage);
        nameText = (TextView) findView(R.id.venuesDetailHeaderName);
        ratingBar = (SimpleRatingBar) findView(R.id.venuesDetailHeaderRatingbar);
        sportListText = (TextView) findView(R.id.venuesDetailHeaderSportListText);
        addressText = (TextView) findView(R.id.venuesDetailHeaderAddress);
        mobileText = (TextView) findView(R.id.venuesDetailHeaderMobile);
        serviceGrid = (GridViewForScrollView) findView(R.id.venuesDetailHeaderDataLayout);
        venuesDataLayout = (LinearLayout) findView(R.id.venuesDetailHeaderServiceLayout);
        introText = (ExpandableTextView) findView(R.id.venuesDetailHeaderIntroText);
        commentLayout = (LinearLayout) findView(R.id.venuesDetailHeaderCommentLayout);
        commentContentLayout = (LinearLayout) findView(R.id.venuesDetailCommentContentLayout);
        imageNumText = (TextView) findView(R.id.venuesDetailHeaderImageNum);
        timeText = (TextView) findView(R.id.venuesDetailHeaderTime);
        courseCountText = (TextView) findView(R.id.venuesDetailHeaderCourseCount);

        // Every view listed here is routed to onClick, which picks the action by view id.
        setOnClickListeners(this, addressText, mobileText, findView(R.id.venuesDetailSeeMoreComment), noticeText,
                venuesImage, findView(R.id.venuesDetailHeaderCourseLayout));

        //分享按钮
        ((ImageView) titleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_share) {
            @Override
            public void performAction(View v) {
                ShareDialogUtil.getInstance(VenuesDetailActivity.this).show(new ShareDialogUtil.ShareTypeListener() {
                    @Override
                    public void onShareTypeSelected(ShareDialogUtil.ShareType type) {
                        share(type);
                    }
                });
            }
        }, 0)).getDrawable().setColorFilter(Color.parseColor("#999999"), PorterDuff.Mode.MULTIPLY);

        //收藏按钮
        collectImage = ((ImageView) titleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_uncollection) {
            @Override
            public void performAction(View v) {
                LoginHelper.getInstance(VenuesDetailActivity.this).login(new LoginHelper.OnLoginResultListener() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        // 是否收藏监听
                        if (!favorited) {
                            FavoriteHelper.collect(VenuesDetailActivity.this, collectImage, "1", venuesId);
                        } else {
                            FavoriteHelper.cancelCollect(VenuesDetailActivity.this, collectImage, "1", venuesId, "");
                        }
                    }
                });
            }
        }, 1));
        collectImage.getDrawable().setColorFilter(Color.parseColor("#999999"), PorterDuff.Mode.MULTIPLY);

        loadingLayout.setOnReloadClickListener(this);
    }

    /**
     * 分享
     */
    private void share(ShareDialogUtil.ShareType type) {
        ShareManager shareManager = ShareManager.init(this);
        // One image object is built from venuesPic for the WEiXIN, WEIXIN_GROUP and SINA_WEIBO
        // cases; the QQ case gets the raw picture URL instead.
        UMImage image = new UMImage(this, venuesPic);
        switch (type) {
            case WEiXIN:
                shareManager.shareToWeixin(this.shareTitle, this.shareContent, this.shareUrl, image);
                break;
            case WEIXIN_GROUP:
                shareManager.shareToWeixinCircle(this.shareTitle, this.shareContent, this.shareUrl, image);
                break;
            case QQ:
                shareManager.shareToQq(this.shareTitle, this.shareContent, this.shareUrl, venuesPic);
                break;
            case SINA_WEIBO:
                // This target takes no title, so the content and the URL are joined into one text.
                shareManager.shareToSina(this.shareContent + this.shareUrl, image);
                break;
        }
    }

    @Override
    protected void onInitView() {
        // A new API object is made on each call, so onReload gets fresh loading handling tied to
        // loadingLayout.
        VenuesApi venuesApi = new VenuesApi(this);
        venuesApi.showLoading();
        venuesApi.setLoadingLayout(loadingLayout);
        venuesApi.getVenuesDetail(new BaseApi.ResponseCallback<VenuesDetailResultModel>() {
            @Override
            public void onSuccess(VenuesDetailResultModel result) {
                super.onSuccess(result);
                // When the result flag is false, only its message is shown in a toast and nothing
                // is bound.
                if (result.isResult()) {
                    bindVenues(result.getVenuesDetailModel());
                    showDetail(result);
                } else {
                    ToastUtil.showShort(VenuesDetailActivity.this, result.getResultString());
                }
            }
        }, venuesId, sportItemId);
    }

    private void showDetail(VenuesDetailResultModel result) {
        // The signup count is wrapped in parentheses, e.g. 3 becomes "(3)".
        courseCountText.setText(String.format("(%s)", result.getSignupcount()));
        VenuesDetailTicketFragment ticketFragment = (VenuesDetailTicketFragment) Fragment.instantiate(this,
                VenuesDetailTicketFragment.class.getName());
        // The fragment receives the whole result before the transaction is committed.
        ticketFragment.setDetailResult(result);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.venuesDetailHeaderTicketListLayout, ticketFragment);
        transaction.commit();
    }

    /**
     * Called on each detail load, so appends below (notices, picture URLs, service items)
     * accumulate across calls rather than replacing earlier entries.
     */
    private void bindVenues(VenuesDetailModel venues) {
        //notice:通知
        if (!venues.getNoticeModelList().isEmpty()) {
            noticeModels.addAll(venues.getNoticeModelList());
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText(venues.getNoticeModelList().get(0).getNoticeTitle());
        }

        // Only the status "1" counts as favourited; any other value, including null, gives false.
        favorited = "1".equals(venues.getFavoriteStaus());
        screenFavorited = favorited;
        collectImage.setImageResource(favorited ? R.mipmap.icon_collected : R.mipmap.icon_uncollection);
        //shareTitle,shareContent,shareUrl,shareImage
        shareTitle = venues.getShareTitle();
        shareContent = venues.getShareContent();
        shareUrl = venues.getShareUrl();
        venuesPic = venues.getVenuesPic();

        nameText.setText(venues.getStadiumname());
        // An empty grade becomes 0; a non-numeric grade makes Float.valueOf throw
        // NumberFormatException.
        ratingBar.setRating(Float.valueOf(TextUtils.isEmpty(venues.getStadiumgrade()) ? "0" : venues.getStadiumgrade()));
        addressText.setText(TextUtils.isEmpty(venues.getStadiumaddress()) ? "暂无" : venues.getStadiumaddress());
        // The label prefix is added only when a phone exists; otherwise the fallback text stands
        // alone.
        mobileText.setText(TextUtils.isEmpty(venues.getStadiumphone()) ? "暂无" : "联系电话: " + venues.getStadiumphone());
        phone = venues.getStadiumphone();
        timeText.setText("营业时间：".concat(TextUtils.isEmpty(venues.getStadiumtime()) ? "暂无" : venues.getStadiumtime()));

        // 场馆展示的运动项目
        String sportNames = "";
        if (venues.getSportItemList() != null) {
            for (SportItemModel sportItemModel : venues.getSportItemList()) {
                // Each name is followed by a space, e.g. items "A" and "B" give "A B ".
                sportNames = sportNames.concat(sportItemModel.getItemName()).concat(" ");
            }
        }
        sportListText.setText(sportNames);

        // The introduction is parsed as HTML, so markup from the server is rendered.
        introText.setText(Html.fromHtml(TextUtils.isEmpty(venues.getStadiumintroduce()) ? "无场馆简介" : venues.getStadiumintroduce()));
        Glide.with(this).load(venues.getVenuesPic())//
                .crossFade()//
                .placeholder(R.drawable.icon_default_load_image)//
                .into(venuesImage);

        // The map address is read as "longitude,latitude", e.g. "116.4,39.9" gives longitude
        // "116.4" and latitude "39.9"; without a comma both keep their earlier values (initially
        // "" and null).
        if (!TextUtils.isEmpty(venues.getStadiummapaddress()) && venues.getStadiummapaddress().contains(",")) {
            String[] temp = venues.getStadiummapaddress().split(",");
            latitude = temp[1];
            longitude = temp[0];
        }
        if (!TextUtils.isEmpty(venues.getStadiumaddress())) {
            address = venues.getStadiumaddress();
        }

        for (VenuesItemPictureModel pictureModel : venues.getItemPictureModelList()) {
            picUrls.add(pictureModel.getFullpicaddress());
        }
        // The count comes from this response's picture list, not from the size of picUrls.
        imageNumText.setText(venues.getItemPictureModelList().size() + "");

        bindServices(venues);
        bindComments(venues.getCommentList());
    }


    private void bindServices(VenuesDetailModel venues) {
        serviceDataList.addAll(venues.getVenuesServiceDataModelList());
        // Emptiness is checked on the accumulated list; when it is empty, both the grid and its
        // surrounding section are hidden.
        if (serviceDataList.isEmpty()) {
            serviceGrid.setVisibility(View.GONE);
            findViewById(R.id.venuesDetailHeaderVenuesDataLayout).setVisibility(View.GONE);
        } else {
            // At most five columns: 3 items give 3 columns, 8 items give 5.
            serviceGrid.setNumColumns(serviceDataList.size() <= 5 ? serviceDataList.size() : 5);
            serviceAdapter.notifyDataSetChanged();
        }
        // These rows come from the detail response; later bus events replace them through the same
        // method.
        bindVenuesData(venues.getVenuesDataList());
    }

    private void bindVenuesData(List<VenuesExtendDataModel> extendDataModels) {
        // Clearing first makes each call replace the rows, which the bus listener relies on when
        // it posts a new list.
        venuesDataLayout.removeAllViews();
        venuesDataLayout.setVisibility(extendDataModels.isEmpty() ? View.GONE : View.VISIBLE);
        if (!extendDataModels.isEmpty()) {
            int i = 0;
            // i counts from 1, so only the last row hides its divider; e.g. with 3 rows the
            // dividers are visible, visible, gone.
            for (VenuesExtendDataModel model : extendDataModels) {
                i++;
                // 最后一项不显示分割线
                venuesDataLayout.addView(createItemBar(i == extendDataModels.size() ?
                        View.GONE : View.VISIBLE, model.getExtendchnname(), model.getExtenddatacontent()));
            }
        }
    }

    private void bindComments(List<CommentItemInfoModel> comments) {
        // With no comments the whole comment section is hidden; otherwise the list is rebuilt from
        // scratch.
        if (comments.isEmpty()) {
            commentLayout.setVisibility(View.GONE);
        } else {
            commentContentLayout.removeAllViews();
            for (CommentItemInfoModel comment : comments) {
                commentContentLayout.addView(createCommentView(comment));
            }
        }
    }

    private View createCommentView(CommentItemInfoModel comment) {
        // Inflating against the parent without attaching gives the item the parent's layout
        // params; the caller adds it.
        View view = getLayoutInflater().inflate(R.layout.venues_detail_info_comment_list_item_layout,
                commentContentLayout, false);
        CircularImageView image = (CircularImageView) view.findViewById(R.id.venuesDetailInfoListItemImage);
        TextView name = (TextView) view.findViewById(R.id.venuesDetailInfoListItemName);
        SimpleRatingBar ratingBar = (SimpleRatingBar) view.findViewById(R.id.venuesDetailInfoListItemRatingBar);
        TextView date = (TextView) view.findViewById(R.id.venuesDetailInfoListItemDate);
        TextView content = (TextView) view.findViewById(R.id.venuesDetailInfoListItemContent);

        Glide.with(this)//
                .load(comment.getAvatar())//
                .dontAnimate()//
                .error(R.mipmap.icon_default_head_image)//
                .into(image);
        name.setText(comment.getUsername());
        // An empty grade is shown as 0 stars.
        ratingBar.setRating(Float.parseFloat(TextUtils.isEmpty(comment.getGrade()) ? "0" : comment.getGrade()));
        // Shown when the add time does not match "yyyy-MM-dd HH:mm".
        String str = "1分钟前";
        try {
            // A time such as "2020-01-02 13:45" is turned into relative text by
            // DateUtil.getTimeAgo; on ParseException the fallback text set above stays.
            Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(comment.getAddtime());
            str = DateUtil.getTimeAgo(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        date.setText(str);
        // The comment body is rendered as HTML.
        content.setText(Html.fromHtml(comment.getContent()));
        return view;
    }

    /**
     * hideDivider is a View visibility constant passed straight to setShowDivider; the padding is
     * 12dp on every side, converted to pixels.
     */
    private ItemBar createItemBar(int hideDivider, String leftText, String rightText) {
        int divide12 = DensityUtil.dip2px(this, 12);
        ItemBar itemBar = new ItemBar(this);
        itemBar.setTitleText(leftText);
        itemBar.setTitleColor(Color.parseColor("#666666"));
        itemBar.setContentText(rightText);
        itemBar.setContentColor(Color.parseColor("#189CFB"));
        itemBar.setContentGravity(1);
        itemBar.setBackgroundResource(R.drawable.bg_selector);
        itemBar.setLayoutPadding(divide12, DensityUtil.dip2px(this, 12), divide12, DensityUtil.dip2px(this, 12));
        itemBar.setShowDivider(hideDivider);
        return itemBar;
    }

    @Override
    public void onReload() {
        // This repeats the full request, so a successful reload runs bindVenues and showDetail
        // again.
        onInitView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.venuesDetailHeaderNotice:
                Intent intent = new Intent(VenuesDetailActivity.this, VenuesNoticeActivity.class);
                intent.putParcelableArrayListExtra("noticeList", noticeModels);
                startActivity(intent);
                break;
            case R.id.venuesDetailHeaderVenuesImage:
                // The image view is passed as the shared element under the name "previewImage" for
                // the transition into the preview.
                if (picUrls.size() != 0) {
                    Intent intent1 = new Intent(VenuesDetailActivity.this, PreviewPhotoActivity.class);
                    intent1.putExtra("list", picUrls);
                    android.support.v4.app.ActivityCompat.startActivity(this, intent1, android.support.v4.app.ActivityOptionsCompat
                            .makeSceneTransitionAnimation(this, findView(R.id.venuesDetailHeaderVenuesImage), "previewImage").toBundle());
                }
                break;
            case R.id.venuesDetailHeaderAddress:
                Intent intent2 = new Intent(VenuesDetailActivity.this, CommonMapActivity.class);
                // latitude is still null here when the venue had no usable map address.
                intent2.putExtra("latitude", latitude);
                intent2.putExtra("longitude", longitude);
                intent2.putExtra("address", address);
                startActivity(intent2);
                break;
            case R.id.venuesDetailHeaderMobile:
                if (!TextUtils.isEmpty(phone)) {
                    // Several numbers go to a picker dialog; a single number opens the dialer with
                    // it filled in, without placing the call.
                    if (phone.contains(",")) {
                        PhoneDialog.showPhoneDialog(this, phone.split(","));
                    } else {
                        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:"
                                .concat(phone)));
                        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(phoneIntent);
                    }
                }
                break;
            case R.id.venuesDetailHeaderCourseLayout:
                Intent intent3 = new Intent(this, VenuesWithCourseDetailActivity.class);
                intent3.putExtra("venuesId", venuesId);
                // The course screen is always opened with sport item "0", not this screen's
                // sportItemId.
                intent3.putExtra("sportItemId", "0");
                intent3.putExtra("cityCode", cityCode);
                startActivity(intent3);
                break;
            case R.id.venuesDetailSeeMoreComment:
                Intent intent4 = new Intent(this, VenuesCommentListActivity.class);
                intent4.putExtra("venuesId", venuesId);
                startActivity(intent4);
                break;
        }
    }

    /**
     * Inner class so it can read the outer serviceDataList directly; it keeps no list of its own.
     */
    private class ServiceAdapter extends ViewHolderAdapter {

        public ServiceAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.include_venues_detail_service_layout;
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            ImageView image = (ImageView) holder.findView(convertView, R.id.include_venues_service_icon);
            TextView title = (TextView) holder.findView(convertView, R.id.include_venues_service_text);

            VenuesExtendDataModel data = serviceDataList.get(position);

            Glide.with(convertView.getContext())
                    .load(data.getExtenddatapicadd())
                    .crossFade()
                    .centerCrop()
                    .into(image);
            title.setText(data.getExtendchnname());
            return convertView;
        }

        @Override
        public int getCount() {
            return serviceDataList.size();
        }

        /**
         * Nothing uses these: bindView reads items from serviceDataList by position instead.
         */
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
    protected void onResume() {
        super.onResume();
        // Restores this screen's state into the shared flag: if screen A is favourited and opens
        // screen B for an unfavourited venue, B sets the flag to false, and returning to A sets it
        // back to true.
        favorited = screenFavorited;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves any change made to the shared flag while this screen was in front, such as a
        // toggle from the favourite action.
        screenFavorited = favorited;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initData and closes the phone dialog if it is showing.
        activityStack2.remove(this);
        EventBus.getInstance("updateVenuesServiceData").removeListener(dataListener);
        PhoneDialog.dismissDialog();
    }
}

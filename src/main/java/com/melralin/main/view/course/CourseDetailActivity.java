/*
 * Shows a course's details, lets the user pick a class, and leads on to buying, sharing and
 * collecting it. The detail is loaded for courseId, classId and courseType; it fills the header,
 * prices and rich-text description, then hands the class data to a CourseClassFragment. That
 * fragment reports the chosen class back through onClassSelected, which replaces the price range
 * with the class price, records selectedClassId and sets the buy button's state. Buying and
 * collecting both go through the login helper first, and buying opens student selection with
 * courseId and selectedClassId. The collected flag is static, so each screen saves and restores
 * its own copy around pause and resume.
 */
package com.melralin.main.view.course;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.ShareManager;

import com.bumptech.glide.Glide;
import com.melralin.library.util.DensityUtil;
import com.melralin.library.widget.titleview.TitleBar;
import com.melralin.main.PreviewPhotoActivity;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.CourseApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.course.detail.CourseDetailModel;
import com.melralin.main.model.course.detail.CourseItemInfoModel;
import com.melralin.main.util.FavoriteHelper;
import com.melralin.main.util.LoginHelper;
import com.melralin.main.util.ShareDialogUtil;
import com.melralin.main.widget.MyTitleBar;
import com.umeng.socialize.media.UMImage;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 课程详情
 */

public class CourseDetailActivity extends BaseActivity implements View.OnClickListener, CourseClassFragment.ClassSelectListener {

    /**
     * Read from the intent, defaulting to 1. For type 1 the fragment gets the class data as a
     * string; any other type gets a class list.
     */
    private int courseType;

    private MyTitleBar titleBar;
    private ImageView collectButton;
    private TextView courseNameText, sportItemText, enrollTargetText, refundText, imageCountText, marketPriceText, realPriceText, limitText, buyButton, courseInfoText;
    private ImageView coverImage;
    /**
     * Its layout params carry the bottom margin that leaves room for the buy bar.
     */
    private NestedScrollView scrollView;

    private String courseId;
    /**
     * Static, so the collected state is shared by every instance of this screen and survives it;
     * it is overwritten each time a detail loads, and each screen puts back its own value on resume.
     */
    public static boolean collected;
    /**
     * This screen's own copy of collected: it is saved on pause and written back on resume, so a
     * value set by another detail screen does not linger here.
     */
    private boolean screenCollected;

    /**
     * Image URLs handed to the photo preview when the cover is tapped; bindDetail appends to this
     * list rather than replacing it.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    private CourseDetailModel detailModel;
    /**
     * The class chosen in the fragment, sent with the buy action. It stays null until
     * onClassSelected receives a class.
     */
    private String selectedClassId;
    private String classId;
    /**
     * stadiumId is needed to cancel a collection. When gradeName is given, it hides the buy bar
     * and is passed to the fragment as the class name.
     */
    private String stadiumId, gradeName;

    @Override
    protected void initData(Bundle savedInstanceState) {
        courseId = getIntent().getStringExtra("courseId");
        courseType = getIntent().getIntExtra("courseType", 1);
        classId = getIntent().getStringExtra("classId");
        gradeName = getIntent().getStringExtra("gradeName");
        // Starts with no bottom margin, because the buy bar only gets room once a class is
        // selected.
        setContentBottomMargin(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void initViews() {
        titleBar = findView(R.id.courseDetailTitleBar);
        // Sharing does nothing until the detail has loaded, because setupWindow checks detailModel
        // first.
        titleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_share) {
            @Override
            public void performAction(View view) {
                setupWindow();
            }
        });
        // After the login step, the static collected flag decides between collecting and
        // cancelling. Both calls pass "2" with the course id, and cancelling also passes the
        // stadium id from the detail.
        collectButton = (ImageView) titleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_uncollection) {
            @Override
            public void performAction(View view) {
                LoginHelper.getInstance(CourseDetailActivity.this).login(new LoginHelper.OnLoginResultListener() {
                    @Override
                    public void onResult(boolean isLogin) {
                        if (!collected) {
                            FavoriteHelper.collect(CourseDetailActivity.this, collectButton, "2", courseId);
                        } else {
                            FavoriteHelper.cancelCollect(CourseDetailActivity.this, collectButton, "2", courseId, stadiumId);
                        }
                    }
                });

            }
        });
        courseNameText = (TextView) findView(R.id.courseDetailName);
        sportItemText = findView(R.id.courseDetailSportItemName);
        refundText = findView(R.id.courseDetailRefundDesc);
        coverImage = findView(R.id.courseDetailImage);
        realPriceText = findView(R.id.courseDetailRealPrice);
        marketPriceText = findView(R.id.courseDetailMarketPrice);
        imageCountText = findView(R.id.courseDetailImageCount);
        enrollTargetText = findView(R.id.courseDetailObject);
        limitText = findView(R.id.courseDetailLimitDesc);
        scrollView = findView(R.id.courseDetailNestedScrollView);
        buyButton = findView(R.id.courseDetailBuyBtn);
        courseInfoText = (TextView) findView(R.id.courseDetailInfo);
        setOnClickListeners(this, buyButton, coverImage);
    }

    /**
     * A failed result leaves every view unfilled and shows no class fragment, so the buy button
     * never appears.
     */
    @Override
    protected void onInitView() {
        CourseApi api = new CourseApi(this);
        api.showLoading();
        api.getCourseDetail(new BaseApi.ResponseCallback<CourseDetailModel>() {
            @Override
            protected void onResponse(CourseDetailModel model) {
                super.onResponse(model);
                if (model.isResult()) {
                    bindDetail(model);
                }
            }
        }, courseId, classId, courseType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        collected = screenCollected;
    }

    @Override
    protected void onPause() {
        super.onPause();
        screenCollected = collected;
    }

    /**
     * Sets both collected flags from the server value, so a fresh load overrides any value
     * restored earlier.
     */
    private void bindDetail(CourseDetailModel model) {
        detailModel = model;
        collected = model.isCollected();
        screenCollected = collected;
        imageList.addAll(model.getImageSrcs());
        stadiumId = model.getStadiumID();
        imageCountText.setText(model.getImageSrcs().size()+"");

        // An empty image list loads the default drawable; otherwise the first image becomes the
        // cover.
        Glide.with(this).load(model.getImageSrcs().isEmpty() ? R.drawable.icon_default_load_image
                : model.getImageSrcs().get(0)).placeholder(R.drawable.icon_default_load_image).crossFade().into(coverImage);
        // The description view is hidden when there is no detail text. Tapping an image in the
        // rendered text opens the preview at the tapped index.
        courseInfoText.setVisibility(TextUtils.isEmpty(model.getCourseDetails()) ? View.GONE : View.VISIBLE);
        RichText.驶(model.getCourseDetails()).驶(true).fix(new ImageFixCallback() {
            @Override
            public void 驶(ImageHolder richText) {
                richText.驶(false);
            }
        }).imageClick(new OnImageClickListener() {
            @Override
            public void imageClicked(List<String> images, int clickIndex) {
                Intent intent = new Intent(CourseDetailActivity.this, PreviewPhotoActivity.class);
                intent.putStringArrayListExtra("list", (ArrayList<String>) images);
                intent.putExtra("position", clickIndex);
                startActivity(intent);
            }
        }).into(courseInfoText);
        courseNameText.setText(model.getCourseName());
        sportItemText.setText(model.getSportItemName());
        // Equal minimum and maximum prices show a single price, such as ¥ 99.00; different ones
        // show a range, such as ¥ 99.00 - 199.00. The old price follows the same rule and is drawn
        // struck through.
        if (model.getMinPrice() == model.getMaxPrice()) {
            realPriceText.setText(String.format(Locale.getDefault(), "¥ %.2f", model.getMaxPrice()));
        } else {
            realPriceText.setText(String.format(Locale.getDefault(), "¥ %.2f - %.2f",
                    model.getMinPrice(), model.getMaxPrice()));
        }
        if (model.getOldMinPrice() == model.getOldMaxPrice()) {
            marketPriceText.setText(String.format(Locale.getDefault(), "¥ %.2f", model.getOldMaxPrice()));
        } else {
            marketPriceText.setText(String.format(Locale.getDefault(), "¥ %.2f - %.2f", model.getOldMinPrice(),
                    model.getOldMaxPrice()));
        }

        marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // limitText receives the refund text but is hidden. The same text appears in refundText,
        // with its value in black.
        limitText.setText(String.format("%s", model.getRefundInstructions()));
        limitText.setVisibility(View.GONE);
        enrollTargetText.setText(Html.fromHtml(String.format("招生对象：<font color='black'>%s</font>", model
                .getShortEnrollmentTarget())));
        refundText.setText(Html.fromHtml(String.format("退款说明：<font color='black'>%s</font>",
                model
                        .getRefundInstructions())));
        collectButton.setImageResource(model.isCollected()
                ? R.mipmap.icon_collected : R.mipmap.icon_uncollection);
        // 显示Fragment
        showClassFragment(model);
    }

    /**
     * Replaces the fragment in the frame layout each time, so a reload does not stack fragments.
     * Type 1 courses send the class data as a string under courseDetail, while other types send
     * the class list under courseList. className is added only when gradeName is non-empty.
     */
    private void showClassFragment(CourseDetailModel model) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        CourseClassFragment fragment = new CourseClassFragment();
        Bundle bundle = new Bundle();
        if (courseType == 1){
            bundle.putString("courseDetail", model.getCourseClassDic());
        }else {
           bundle.putSerializable("courseList", (Serializable) model.getAttentClasss());
        }
        bundle.putString("courseDuration", model.getCourseDuration());
        bundle.putInt("courseType", courseType);
        if (!TextUtils.isEmpty(gradeName)) {
            bundle.putString("className", gradeName);
        }
        fragment.setArguments(bundle);
        transaction.replace(R.id.courseDetailFrameLayout, fragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The preview opens on the whole image list without a start position.
            case R.id.courseDetailImage:
                intent = new Intent(this, PreviewPhotoActivity.class);
                intent.putExtra("list", imageList);
                startActivity(intent);
                break;
            case R.id.courseDetailBuyBtn:
                // Student selection opens from the login callback and carries selectedClassId,
                // which is still null if the fragment has not reported a class.
                LoginHelper.getInstance(this).login(new LoginHelper.OnLoginResultListener() {
                    @Override
                    public void onResult(boolean isLogin) {
                        Intent intent = new Intent(CourseDetailActivity.this, CourseSelectStudentActivity.class);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("classId", selectedClassId);
                        startActivity(intent);
                    }
                });
                break;

        }
    }

    /**
     * Called by the class fragment. A null class hides the buy button and removes the reserved
     * margin. Otherwise, an empty old price counts as 0 and shows ¥ 0.00, and the range prices
     * give way to the class's own prices.
     */
    @Override
    public void onClassSelected(CourseItemInfoModel infoModel) {
        if (infoModel == null) {
            // 没有班级选择
            buyButton.setVisibility(View.GONE);
            setContentBottomMargin(0);
        } else {
            // 选择班级后, 更新价格
            float market = Float.parseFloat(
                    TextUtils.isEmpty(infoModel.getCourseOldPrice()) ? "0" : infoModel
                            .getCourseOldPrice());
            realPriceText.setText(String.format(Locale.getDefault(), "¥ %.2f", infoModel.getCoursePrice
                    ()));
            marketPriceText.setText(String.format(Locale.getDefault(), "¥ %.2f", market));
            // 更新selectedClassId
            selectedClassId = Integer.toString(infoModel.getClassId());
            // 根据item的state决定Button的背景, 文字, 是否可点击
            updateBuyButton(infoModel);

            // Without a gradeName, the buy layout shows and the content gets a 58 dp bottom margin
            // to clear it. With a gradeName, both are hidden and the margin is 0.
            findView(R.id.courseDetailBuyLayout).setVisibility(TextUtils.isEmpty(gradeName) ? View.VISIBLE : View.GONE);
            buyButton.setVisibility(TextUtils.isEmpty(gradeName) ? View.VISIBLE : View.GONE);
            setContentBottomMargin(TextUtils.isEmpty(gradeName) ? 58 : 0);
        }
    }

    /**
     * 根据班级信息, 更新购买按钮的背景和是否可点击
     *
     * @param infoModel 班级信息
     */
    private void updateBuyButton(CourseItemInfoModel infoModel) {
        // State 10 enables the button only while stock is above 0; for example, stock 0 shows the
        // full label and disables it. States 1, 11, 12, 20, 30, 31 and 40 each set a grey
        // background, a label and a disabled button. Any other state leaves the button as the
        // previous class set it.
        switch (infoModel.getCourseClassState()) {

            case 10:
                // 库存剩余大于0时按钮可点
                buyButton.setBackgroundColor(infoModel.getStoreCount() > 0 ? ContextCompat.getColor(this, R
                        .color.color_accent) : Color.parseColor("#87909E"));
                buyButton.setText(infoModel.getStoreCount() > 0 ? "报名" : "报名已满");
                buyButton.setEnabled(infoModel.getStoreCount() > 0);
                break;
            case 1:
                // 未开始: 不可点
                buyButton.setBackgroundColor(Color.parseColor("#87909E"));
                buyButton.setText("未开始报名");
                buyButton.setEnabled(false);
                break;
            case 11:
                // 暂停报名: 不可点
                buyButton.setBackgroundColor(Color.parseColor("#87909E"));
                buyButton.setText("暂停报名");
                buyButton.setEnabled(false);
                break;
            case 12:
                buyButton.setBackgroundColor(Color.parseColor("#87909E"));
                buyButton.setText("报名已结束");
                buyButton.setEnabled(false);
                break;
            case 20:
                buyButton.setBackgroundColor(Color.parseColor("#87909E"));
                buyButton.setText("报名已结束");
                buyButton.setEnabled(false);
                break;
            case 30:
                buyButton.setBackgroundColor(Color.parseColor("#87909E"));
                buyButton.setText("报名已结束");
                buyButton.setEnabled(false);
                break;
            case 31:
                buyButton.setBackgroundColor(Color.parseColor("#87909E"));
                buyButton.setText("报名已结束");
                buyButton.setEnabled(false);
                break;
            case 40:
                buyButton.setBackgroundColor(Color.parseColor("#87909E"));
                buyButton.setText("报名已结束");
                buyButton.setEnabled(false);
                break;
        }
    }

    /**
     * The value is in dp and is converted to pixels. The BELOW rule is set again on the new params
     * so the scroll view stays under the title bar.
     */
    private void setContentBottomMargin(int bottom) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView
                .getLayoutParams();
        layoutParams.bottomMargin = DensityUtil.dip2px(this, bottom);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.courseDetailTitleBar);
        scrollView.setLayoutParams(layoutParams);
    }

    /**
     * Shows the share-type picker only once the detail has loaded, because shareTo reads its share
     * fields from detailModel.
     */
    private void setupWindow() {
        if (detailModel != null) {
            ShareDialogUtil.getInstance(this).show(new ShareDialogUtil.ShareTypeListener() {
                @Override
                public void onShareTypeSelected(ShareDialogUtil.ShareType type) {
                    shareTo(type);
                }
            });
        }
    }

    /**
     * Both WeChat targets get the title, subtitle, link and image. Sina gets a single text made of
     * the subtitle followed directly by the link. QQ gets the picture address itself instead of
     * the image object, and any other type shares nothing.
     */
    private void shareTo(ShareDialogUtil.ShareType type) {
        ShareManager manager = ShareManager.init(this);
        UMImage image = new UMImage(this, detailModel.getSharePic());
        String title = detailModel.getShareTitle(), desc = detailModel.getShareSubTitle(), uri = detailModel.getShareUrl();
        switch (type) {
            case WEiXIN:
                manager.shareToWeixin(title, desc, uri, image);
                break;
            case WEIXIN_GROUP:
                manager.shareToWeixinCircle(title, desc, uri, image);
                break;
            case SINA_WEIBO:
                manager.shareToSina(desc + uri, image);
                break;
            case QQ:
                manager.shareToQq(title, desc, uri, detailModel.getSharePic());
                break;
        }
    }
}

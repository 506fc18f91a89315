/*
 * Drives the "my" tab: it shows the user's name, avatar and ticket, course and coupon counts, and
 * routes taps on its items to other screens or to a call dialog. Data arrives through
 * refreshUserInfo, which goes through LoginHelper and then requestUserInfo, or directly through
 * requestUserInfo when the "update_user_info" bus event fires. A successful reply with a non-empty
 * nick name is stored in userInfo, and the profile and settings items only open once it is set.
 * setTitleBar must be called before initData or onHiddenChanged run, because both hide that bar.
 */
package com.melralin.main.view.my;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melralin.main.EventCenter.EventListener;
import com.melralin.main.EventCenter.EventBus;
import com.melralin.library.util.AppVersionUtil;
import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.UserApi;
import com.melralin.main.base.BaseFragment;
import com.melralin.main.model.user.UserInfoModel;
import com.melralin.main.util.LoginHelper;
import com.melralin.main.view.course.CourseSelectStudentActivity;
import com.melralin.main.view.my.course.CourseOrderActivity;
import com.melralin.main.view.my.course.StudentCardActivity;
import com.melralin.main.view.my.order.MyCollectionActivity;
import com.melralin.main.view.my.order.TicketBookedOrderActivity;
import com.melralin.main.view.my.ticket.SportCardActivity;
import com.melralin.main.widget.DialogHelper;
import com.melralin.main.widget.MyTitleBar;
import com.mikhaellopez.circularimageview.CircularImageView;

public class UserFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The three item rows whose height is reset to a quarter of the screen width each time user
     * info is shown.
     */
    private View layout1, layout2, layout3;

    /**
     * Holds the last reply that had a non-empty nick name; a later failed or empty reply leaves
     * the previous value in place.
     */
    private UserInfoModel userInfo;

    /**
     * Any event on "update_user_info" re-fetches user info directly, without going through
     * LoginHelper; the event argument is ignored.
     */
    private EventListener updateListener = new EventListener() {
        @Override
        public void onEvent(Object arg) {
            requestUserInfo();
        }
    };

    private TextView nameText, ticketCountText, courseCountText, couponCountText;

    private CircularImageView headImage;

    private MyTitleBar titleBar;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // bus事件总线
        EventBus.getInstance("update_user_info").addListener(updateListener);

        // The external title bar is hidden while this fragment is showing, here on first load and
        // again in onHiddenChanged.
        titleBar.setVisibility(View.GONE);

        refreshUserInfo();
    }

    @Override
    public void onDestroyView() {
        EventBus.getInstance("update_user_info").removeListener(updateListener);
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_layout;
    }

    /**
     * Supplies the bar that initData and onHiddenChanged hide; the fragment does nothing else with
     * it.
     */
    public void setTitleBar(MyTitleBar titleBar){
        this.titleBar = titleBar;
    }

    @Override
    protected void initViews(View v) {
        nameText = (TextView) findView(v, R.id.myHeadUserName);
        ticketCountText = (TextView) findView(v, R.id.myTicketCount);
        courseCountText = (TextView) findView(v, R.id.myStudentCardCount);
        couponCountText = (TextView) findView(v, R.id.myCouponCount);
        headImage = (CircularImageView) findView(v, R.id.myHeadImage);

        layout1 = findView(v, R.id.userFragmentItemLayout);
        layout2 = findView(v, R.id.userFragmentItemLayout_1);
        layout3 = findView(v, R.id.userFragmentItemLayout_2);

        // 为各功能项设置点击监听
        setOnClickListeners(this, findView(v, R.id.myCollection), findView(v, R.id.myInviteFriend),
                findView(v, R.id.myFeddback), findView(v, R.id.myMoreSetting), findView(v, R.id.myCoupon),
                findView(v, R.id.myTicketLayout), findView(v, R.id.myHeadImageLayout), findView(v, R.id.myCallUs),
                findView(v, R.id.myAboutUs), findView(v, R.id.myTicketBook), findView(v, R.id.myStudentManage),
                findView(v, R.id.myCourseOrder), findView(v, R.id.myStudentCard));
    }

    /**
     * Each time the fragment becomes visible again, the title bar is hidden and the user info is
     * reloaded, so the counts stay current after returning from other screens.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            titleBar.setVisibility(View.GONE);
            refreshUserInfo();
        }
    }

    protected void refreshUserInfo() {
        // The callback calls requestUserInfo whatever value isReceive has.
        LoginHelper.getInstance(this).setFromUserFragment(true).login(new LoginHelper.OnLoginResultListener() {
            @Override
            public void onResult(boolean isReceive) {
                requestUserInfo();
            }
        });
    }

    private void requestUserInfo() {
        // A new UserApi is made for each request; loading is shown before the call is sent.
        UserApi api = new UserApi(this);
        api.showLoading();
        api.getUserInfo(new BaseApi.ResponseCallback<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel value) {
                super.onSuccess(value);
                // A reply with a false result shows its result string as a toast and changes
                // nothing on screen.
                if (value.isResult()) {
                    showUserInfo(value);
                } else {
                    ToastUtil.showShort(getContext(), value.getResultString());
                }
            }
        });
    }

    private void showUserInfo(UserInfoModel value) {
        // An empty nick name is treated as a server error, so neither the views nor userInfo are
        // updated.
        if (TextUtils.isEmpty(value.getNick_name())) {
            // 若没有获取到用户基本信息，提示出错
            ToastUtil.showShort(getContext(), "服务器出错了！");
        } else {
            // 设置缺省布局
            setItemsLayoutParams(layout1, layout2, layout3);
            // Stored only after the nick name check, which is the same condition onClick uses
            // before opening the edit and settings screens.
            userInfo = value;
            // 显示订单个数
            ticketCountText.setText(String.format("%s张",
                    TextUtils.isEmpty(value.getOrderCount()) ? "0" : value.getOrderCount()));
            // 用户名
            nameText.setText(value.getNick_name());
            // 用户头像
            Glide.with(this).load(value.getAvatar()).dontAnimate().error(R.mipmap.icon_default_head_image).into(headImage);


            // The counts are used as strings with "张" appended, e.g. "3" shows "3张".
            ticketCountText.setText(value.getTicketCount().concat("张"));
            courseCountText.setText(value.getCourseCount().concat("张"));
            couponCountText.setText(value.getCouponCount().concat("张"));

            // Only the exact string "0" is gray; any other value, such as "00" or "", is shown in
            // blue "#179cfb".
            ticketCountText.setTextColor("0".equals(value.getTicketCount()) ? Color.parseColor("#999999") : Color.parseColor("#179cfb"));
            courseCountText.setTextColor("0".equals(value.getCourseCount()) ? Color.parseColor("#999999") : Color.parseColor("#179cfb"));
            couponCountText.setTextColor("0".equals(value.getCouponCount()) ? Color.parseColor("#999999") : Color.parseColor("#179cfb"));
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.myHeadImageLayout:
                // 编辑个人信息
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getNick_name())) {
                    intent = new Intent(getContext(), EditUserInfoActivity.class);
                    intent.putExtra("userInfo", userInfo);
                    // Request code 1 is used for the edit screen, and the current userInfo is
                    // passed along with it.
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.myTicketLayout:
                // 我的门票页面
                intent = new Intent(getContext(), SportCardActivity.class);
                startActivity(intent);
                break;
            case R.id.myStudentCard:
                intent = new Intent(getContext(), StudentCardActivity.class);
                startActivity(intent);
                break;
            case R.id.myCoupon:
                // 优惠券页面
                intent = new Intent(getContext(), CouponListActivity.class);
                // The user's coupon list is opened with "0" for venue, sport item, product and
                // price, status 1 and the title 优惠券.
                intent.putExtra("venuesId", "0");
                intent.putExtra("sportItemKey", "0");
                intent.putExtra("productId", "0");
                intent.putExtra("price", "0");
                intent.putExtra("status", 1);
                intent.putExtra("title", "优惠券");
                startActivity(intent);
                break;
            case R.id.myCollection:
                // 我的关注页面
                intent = new Intent(getContext(), MyCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.myStudentManage:
                // 我的学员
                intent = new Intent(getContext(), CourseSelectStudentActivity.class);
                intent.putExtra("courseId", "0");
                intent.putExtra("classId", "0");
                startActivity(intent);
                break;
            case R.id.myCourseOrder:
                intent = new Intent(getContext(), CourseOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.myTicketBook:
                // 票务预订页面
                intent = new Intent(getContext(), TicketBookedOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.myInviteFriend:
                // 邀请好友页面
                intent = new Intent(getContext(), UserShareActivity.class);
                startActivity(intent);
                break;
            case R.id.myFeddback:
                //反馈
                intent = new Intent(getContext(), FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.myMoreSetting:
                // Like the head image item, settings opens only after a user info reply with a
                // nick name has been shown.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getNick_name())) {
                    // 更多页面
                    intent = new Intent(getContext(), SettingActivity.class);
                    intent.putExtra("userInfo", userInfo);
                    startActivity(intent);
                }
                break;
            case R.id.myAboutUs:
                // 关于我们页面
                intent = new Intent(getContext(), AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.myCallUs:
                // 呼叫客服
                callService();
                break;
        }
    }

    /**
     * Asks for confirmation in a dialog that shows the number, and opens the phone dialer only on
     * confirm; cancel does nothing.
     */
    private void callService() {
        String phone = "400-000-0000";
        DialogHelper.getInstance().showDialog(this.getContext(), "拨打电话 " + phone, true, new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                /**
                 * ACTION_CALL         --> 拨打（一个Activity，直接在界面拨打）
                 * ACTION_DIAL         --> 跳到拨打电话的界面（拨号）
                 * Uri.parse("tel:")   --> 指定协议
                 */
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                //  ActivityNotFoundException
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed and the user still places the call.
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 设置主要功能布局的宽高，高度为屏幕宽度的四分之一
     *
     * @param items 功能布局
     */
    private void setItemsLayoutParams(View... items) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height is an integer quarter of the screen width, e.g. 1080 gives 270; the width fills
        // the parent.
        params.height = AppVersionUtil.getScreenWidth(getContext()) / 4;
        for (View view : items) {
            // The same params object is shared by every item, so all rows get the same width and
            // height.
            view.setLayoutParams(params);
        }
    }
}

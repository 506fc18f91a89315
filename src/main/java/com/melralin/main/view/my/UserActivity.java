/*
 * Shows the signed-in user's profile screen. It fetches the user record from the server, fills in
 * the name, avatar, ticket count and unpaid-order marker, and sends taps to the order, ticket,
 * collection, feedback, settings and profile-edit screens or to a share dialog. initData adds the
 * activity to LoginActivity.activities and subscribes to the "update_unpay_fragment_token" event,
 * and onDestroy undoes both, so the two steps must stay paired. The loaded UserInfoModel is kept
 * in userInfo and passed to the edit and settings screens. When a launched screen returns
 * RESULT_OK, the record is fetched again.
 */
package com.melralin.main.view.my;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melralin.library.event.EventHub;
import com.melralin.library.event.OnEventListener;
import com.melralin.main.R;
import com.melralin.main.api.ApiCallback;
import com.melralin.main.api.UserInfoRequest;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.user.UserInfoModel;
import com.melralin.main.util.ShareDialogUtil;
import com.melralin.main.view.login.LoginActivity;
import com.melralin.main.view.my.order.AllOrderActivity;
import com.melralin.main.view.my.order.MyCollectionActivity;
import com.melralin.main.view.my.order.MyRedPacketActivity;
import com.melralin.main.view.my.ticket.MyTicketActivity;
import com.melralin.main.widget.TitleView;
import com.melralin.main.widget.toast.ToastUtil;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.umeng.socialize.media.UMImage;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import social.share.platform.helper.ShareHelper;

public class UserActivity extends BaseActivity implements View.OnClickListener {

    /**
     * showUserInfo writes to these, so they are null until initView has looked them up.
     */
    private TextView headUserNameView, ticketCountView;
    /**
     * The last record shown by showUserInfo. It is null until the first successful load and is
     * passed as the "userInfo" extra to the edit and settings screens.
     */
    private UserInfoModel userInfo;
    /**
     * Marker for unpaid orders. It is shown only when the record's flag is "1" and is hidden again
     * by updateUnpayListener.
     */
    private View upayFlagView;
    private CircularImageView headImageView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Adds this screen to the static LoginActivity.activities list. onDestroy removes it;
        // without that, the static list would keep the destroyed activity reachable.
        LoginActivity.activities.add(this);
        // The listener is a field initializer, so it already exists when it is registered here. It
        // is unregistered in onDestroy with the same event key.
        EventHub.get("update_unpay_fragment_token").register(updateUnpayListener);
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.my_mask_bg_color));
        }
        loadUserInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_layout;
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findViewById(R.id.myTitleView);
        titleView.setOnTitleViewClick(new TitleView.TitleClickListener() {
            @Override
            public boolean onBackClick() {
                return false;
            }

            @Override
            public void onMessageClick() {
                startActivity(new Intent(UserActivity.this, MyMessageActivity.class));
            }

            @Override
            public void onEditClick() {
                Intent intent = new Intent(UserActivity.this, EditUserInfoActivity.class);
                // userInfo is still null here if the first load has not finished. onActivityResult
                // ignores the request code 1 and reloads on any RESULT_OK.
                intent.putExtra("userInfo", userInfo);
                startActivityForResult(intent, 1);
            }
        });
        upayFlagView = findViewById(R.id.myUpayFlagText);
        headUserNameView = (TextView) findViewById(R.id.myHeadUserName);
        TextView myCollection = (TextView) findViewById(R.id.myCollection);
        TextView myInviteFriend = (TextView) findViewById(R.id.myInviteFriend);
        TextView myFeddback = (TextView) findViewById(R.id.myFeddback);
        ticketCountView = (TextView) findViewById(R.id.myTicketCount);
        headImageView = (CircularImageView) findViewById(R.id.myHeadImage);

        // This activity is the single listener for all eight clickable views; onClick dispatches
        // by view id.
        setOnClickListeners(this, myCollection, myInviteFriend, myFeddback,
                findViewById(R.id.myAllOrder), findViewById(R.id.myMoreSetting),
                findViewById(R.id.myRedPacket), findViewById(R.id.myTicketLayout),
                findViewById(R.id.myHeadImageLayout));
    }

    private void loadUserInfo() {
        UserInfoRequest request = new UserInfoRequest(this);
        request.show();
        request.request(new ApiCallback.ResultCallback<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel response) {
                super.onSuccess(response);
                // The Observable only filters. A response whose isResult() is false is dropped, so
                // the screen keeps its previous values and nothing is shown to the user.
                Observable.just(response)
                        .filter(new Func1<UserInfoModel, Boolean>() {
                            @Override
                            public Boolean call(UserInfoModel userInfoModel) {
                                return userInfoModel.isResult();
                            }
                        })
                        .subscribe(new Action1<UserInfoModel>() {
                            @Override
                            public void call(UserInfoModel userInfoModel) {
                                showUserInfo(userInfoModel);
                            }
                        });
            }
        });
    }

    /**
     * Stores the record, then fills the header. A null or empty order count shows as "0", e.g. ""
     * renders "0张" and "3" renders "3张". The unpaid marker is visible only for the exact string
     * "1"; any other value, including null, hides it.
     */
    private void showUserInfo(UserInfoModel userInfoModel) {
        this.userInfo = userInfoModel;
        ticketCountView.setText(String.format("%s张",
                TextUtils.isEmpty(userInfoModel.getOrderCount()) ? "0" : userInfoModel.getOrderCount()));
        headUserNameView.setText(userInfoModel.getNick_name());
        // The default head image appears as the placeholder while Glide loads the avatar URL.
        Glide.with(this).load(userInfoModel.getAvatar())
                .placeholder(R.mipmap.icon_default_head_image).into(headImageView);
        upayFlagView.setVisibility("1".equals(userInfoModel.getIsHasUnPayFlag()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myHeadImageLayout:
                Intent intent = new Intent(this, EditUserInfoActivity.class);
                intent.putExtra("userInfo", userInfo);
                startActivityForResult(intent, 1);
                break;
            case R.id.myTicketLayout:
                startActivity(new Intent(UserActivity.this, MyTicketActivity.class));
                break;
            case R.id.myRedPacket:
                startActivity(new Intent(UserActivity.this, MyRedPacketActivity.class));
                break;
            case R.id.myAllOrder:
                startActivity(new Intent(UserActivity.this, AllOrderActivity.class));
                break;
            case R.id.myCollection:
                startActivity(new Intent(UserActivity.this, MyCollectionActivity.class));
                break;
            case R.id.myInviteFriend:
                // The platform chosen in the share dialog is passed on to shareToPlatform.
                ShareDialogUtil.show(this).setShareListener(new ShareDialogUtil.ShareListener() {
                    @Override
                    public void onShare(ShareDialogUtil.ShareType shareType) {
                        shareToPlatform(shareType);
                    }
                });
                break;
            case R.id.myFeddback:
                startActivity(new Intent(UserActivity.this, FeedBackActivity.class));
                break;
            case R.id.myMoreSetting:
                Intent i = new Intent(UserActivity.this, SettingActivity.class);
                // The settings screen receives the same record, which may be null before the first
                // load.
                i.putExtra("userInfo", userInfo);
                startActivity(i);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK triggers a full reload, whatever the request code. Other result codes
        // leave the screen unchanged.
        if (resultCode == RESULT_OK) {
            loadUserInfo();
        }
    }

    /**
     * Sends one fixed title, text, link and launcher-icon thumbnail through ShareHelper.
     * SINA_WEIBO takes no separate title or link, so the link is appended to the text. A type not
     * listed in the switch does nothing.
     */
    private void shareToPlatform(ShareDialogUtil.ShareType shareType) {
        String title = "星跃";
        String content = "星跃在线场馆预订，多种体育项目数千场馆，轻松享受快乐运动！";
        String url = "http://app.venue-booking.example/app/";
        UMImage thumb = new UMImage(this, R.mipmap.ic_launcher);
        ShareHelper shareAction = ShareHelper.getInstance(this);
        switch (shareType) {
            case WEiXIN:
                shareAction.shareToWeixin(title, content, url, thumb);
                break;
            case WEIXIN_GROUP:
                shareAction.shareToWeixinCircle(title, content, url, thumb);
                break;
            case QQ:
                shareAction.shareToQQ(title, content, url, thumb);
                break;
            case SINA_WEIBO:
                shareAction.shareToSina(content + url, thumb);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtil.cancel();
        LoginActivity.activities.remove(this);
        // Uses the same key and listener instance as the registration in initData, so the
        // subscription does not outlive the activity.
        EventHub.get("update_unpay_fragment_token").unregister(updateUnpayListener);
    }

    /**
     * Hides the unpaid marker on any event posted under "update_unpay_fragment_token"; the event
     * payload is ignored.
     */
    private final OnEventListener updateUnpayListener = new OnEventListener() {
        @Override
        public void onEvent(Object event) {
            upayFlagView.setVisibility(View.GONE);
        }
    };
}

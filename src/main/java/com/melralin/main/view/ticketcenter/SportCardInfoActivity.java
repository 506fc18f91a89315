/*
 * Shows one sport card. It takes the ticket id, background colour, status and type from the
 * launching intent, requests the card details by id, and fills the header, validate code and item
 * rows once a successful result arrives. The loaded model is kept in a field so the "查看订单" title
 * action can open the matching order; before the reply lands that action does nothing. initData
 * paints rootView, so it relies on initViews having bound that view first.
 */
package com.melralin.main.view.ticketcenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melralin.library.util.DensityUtil;
import com.melralin.library.widget.titleview.TitleBar;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.TicketCenterApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.ticketcenter.SportCardInfoModel;
import com.melralin.main.view.my.order.TicketBookedOrderDetailActivity;
import com.melralin.main.widget.ItemBar;
import com.melralin.main.widget.MyTitleBar;
import com.github.yoojia.qrcode.a.e;
import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * 卡券详情
 */

public class SportCardInfoActivity extends BaseActivity {

    private View rootView;
    private CircularImageView cardImage;
    private TextView venuesNameView;
    private TextView validateCodeView;
    private ImageView validateImage;
    private ItemBar nameBar, dateBar, typeBar, countBar, venuesBar, addressBar;
    private TextView statusView;

    /**
     * Raw intent extras; status and type arrive as strings, and bgColor is replaced with a default
     * when it is missing.
     */
    private String ticketId, bgColor,status,type;
    private SportCardInfoModel model;
    @Override
    protected void initData(Bundle bundle) {
        ticketId = getIntent().getStringExtra("ticketId");
        bgColor = getIntent().getStringExtra("bgColor");
        status = getIntent().getStringExtra("status");
        type = getIntent().getStringExtra("type");
        // An empty or absent colour falls back to #179cfb; the same colour is applied to the root
        // view and, on Lollipop and later where setStatusBarColor exists, to the status bar.
        bgColor = TextUtils.isEmpty(bgColor)?"#179cfb":bgColor;
        rootView.setBackgroundColor(Color.parseColor(bgColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(bgColor));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_card;
    }

    @Override
    protected void initViews() {
        MyTitleBar myTitleBar = (MyTitleBar) findView(R.id.sportCardTitleBar);
        TextView action = (TextView) myTitleBar.addAction(new TitleBar.TextAction("查看订单") {

            @Override
            public void performAction(View view) {
                // The model is null until bindData runs, so taps before the response arrives are
                // ignored.
                if (model!=null){
                    Intent intent = new Intent(view.getContext(), TicketBookedOrderDetailActivity.class);
                    // The order screen receives an int, so the contract status string is parsed
                    // here.
                    intent.putExtra("orderStatus", Integer.parseInt(model.getContractstatus()));
                    intent.putExtra("orderId", model.getMaincontractid());
                    startActivity(intent);
                }
            }
        });
        action.setTextColor(Color.WHITE);

        rootView = findView(R.id.sportCardRootView);
        cardImage = (CircularImageView) findView(R.id.sportCardImage);
        venuesNameView = (TextView) findView(R.id.sportCardVenuesName);
        validateCodeView = (TextView) findView(R.id.sportCardValidateCode);
        validateImage = (ImageView) findView(R.id.sportCardValidateImage);

        nameBar = (ItemBar) findView(R.id.sportCardName);
        dateBar = (ItemBar) findView(R.id.sportCardDate);
        typeBar = (ItemBar) findView(R.id.sportCardType);
        countBar = (ItemBar) findView(R.id.sportCardCount);
        venuesBar = (ItemBar) findView(R.id.sportCardVenues);
        addressBar = (ItemBar) findView(R.id.sportCardAddress);

        statusView = (TextView) findView(R.id.sportCardStatus);



    }

    @Override
    protected void onInitView() {
        TicketCenterApi api = new TicketCenterApi(this);
        api.showLoading();
        api.getSiteAndTicket(new BaseApi.ResponseCallback<SportCardInfoModel>() {
            @Override
            protected void onSuccess(SportCardInfoModel sportCardInfoModel) {
                super.onSuccess(sportCardInfoModel);
                // Replies whose result flag is false leave the screen with its empty views.
                if (sportCardInfoModel.isResult()) {
                    bindData(sportCardInfoModel);
                }
            }
        },ticketId);
    }

    private void bindData(SportCardInfoModel model) {
        this.model=model;
        Glide.with(this).load(model.getSportitemico()).crossFade().into(cardImage);
        // A non-empty status extra switches the screen to status mode: the status text is shown
        // and both the code text and the code image are hidden; with no status the reverse holds.
        statusView.setVisibility(TextUtils.isEmpty(status)?View.GONE:View.VISIBLE);
        validateImage.setVisibility(TextUtils.isEmpty(status)?View.VISIBLE:View.GONE);
        validateCodeView.setVisibility(TextUtils.isEmpty(status)?View.VISIBLE:View.GONE);
        statusView.setText(model.getStatus());

        venuesNameView.setText(model.getStadiumname());
        validateCodeView.setText(model.getValidatecode());

        // A server-supplied code image takes priority; otherwise a bitmap is built locally from
        // the validate code, with 150dp converted to pixels for both size arguments.
        if (!TextUtils.isEmpty(model.getValidatecodeaddress())) {
            Glide.with(this).load(model.getValidatecodeaddress()).crossFade().into(validateImage);
        } else {
            Bitmap qrcode = new e.a_2()
                    .式(DensityUtil.dip2px(this, 150f))
                    .示(DensityUtil.dip2px(this, 150f))
                    .驶(0)
                    .始(0)
                    .驶()
                    .驶(model.getValidatecode());
            validateImage.setImageBitmap(qrcode);
        }

        // Type "3" shows the booking date under "预定日期："; every other type shows the validity
        // period under "有效期：".
        dateBar.setTitleText("3".equals(type)?"预定日期：":"有效期：");
        dateBar.setContentText("3".equals(type)?model.getDatetime():model.getValidtime());
        typeBar.setContentText(model.getType());
        countBar.setContentText(model.getNumber());
        // An empty site list hides both the venue row and the count row.
        venuesBar.setVisibility(model.getSitelist().isEmpty() ? View.GONE : View.VISIBLE);
        countBar.setVisibility(model.getSitelist().isEmpty() ? View.GONE : View.VISIBLE);
        nameBar.setContentText(model.getName());
        StringBuilder sb = new StringBuilder();
        // Each site is followed by a newline, so ["A", "B"] becomes "A\nB\n": one venue per line
        // with a trailing break.
        for (String site : model.getSitelist()) {
            sb.append(site).append("\n");
        }
        venuesBar.setContentText(sb.toString());
        venuesBar.setContentHeight(48);
        addressBar.setContentText(model.getAddress());
        addressBar.setContentHeight(48);
    }
}

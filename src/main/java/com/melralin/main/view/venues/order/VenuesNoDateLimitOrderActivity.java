/*
 * Shows a single no-time-slot venue ticket, lets the user choose 1 to 4 copies with a running
 * total, and sends the choice to ConfirmVenuesOrderActivity. The venue, ground and product ids
 * arrive as Intent extras in initData, and onInitView sends them to
 * VenuesOrderApi.getGoodsTickets. A successful, result-true response is stored in ticketModel and
 * rendered from its first TicketInfo, which also sets unitPrice. The plus and minus buttons then
 * rework ticketCount and the price text from unitPrice. The confirm button forwards the whole
 * model and the count. The activity joins VenuesDetailActivity.activityStack2 on creation and
 * leaves it in onDestroy.
 */
package com.melralin.main.view.venues.order;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.VenuesOrderApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.venues.NoTimeLimitVenuesModel;
import com.melralin.main.util.LoginHelper;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;
import com.melralin.main.widget.MyTitleBar;

import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 描述：不限时段下单
 */
public class VenuesNoDateLimitOrderActivity extends BaseActivity implements View.OnClickListener {
    private String venuesId;
    private String groundId;
    private String productId;
    private String productClassType;
    private String sportItemKey;
    private MyTitleBar titleBar;
    private TextView ticketDescText;
    private TextView priceText;//价格
    private TextView oldPriceText;
    private TextView countText;//几张票
    private TextView noDateLimitTicketLimitText;
    /**
     * Starts at 1; onClick keeps it between 1 and 4, and it is sent as the "count" extra.
     */
    private int ticketCount = 1;//几张
    /**
     * Stays 0 until the first ticket loads, and becomes 0 if that ticket's price string is empty,
     * so the plus and minus buttons then show 0.00.
     */
    private float unitPrice;
    /**
     * Filled with ticketCount * unitPrice using the default locale, so the decimal separator
     * follows the device settings.
     */
    private String priceFormat = "%.2f元";
    private TextView noticeText;//购票须知
    private NoTimeLimitVenuesModel ticketModel;
    /**
     * Filled from the first TicketInfo; nothing below reads it or forwards it.
     */
    private String productTimeId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.venues_no_date_limit_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //将当前界面添加到栈中
        VenuesDetailActivity.activityStack2.add(this);
        //获取Intent传递过来的数据
        Intent intent = getIntent();
        // Each extra is read once here. The confirm intent forwards venuesId, productId and
        // groundId under different keys.
        venuesId = intent.getStringExtra("venues_id");
        productId = intent.getStringExtra("product_id");
        groundId = intent.getStringExtra("ground_id");
        productClassType = intent.getStringExtra("productClassType");
        sportItemKey = intent.getStringExtra("sportItemKey");
    }

    @Override
    protected void initViews() {
        //找到控件
        titleBar = (MyTitleBar) findViewById(R.id.venuesNoDateLimitTitleView);
        ticketDescText = (TextView) findViewById(R.id.noDateLimitOrderTicketDesc);
        priceText = (TextView) findViewById(R.id.noDateLimitOrderPrice);
        oldPriceText = (TextView) findView(R.id.noDateLimitOrderOldPrice);
        ImageView minusView = (ImageView) findViewById(R.id.noDateLimitOrderMinus);
        countText = (TextView) findViewById(R.id.noDateLimitOrderCount);
        ImageView plusView = (ImageView) findViewById(R.id.noDateLimitOrderPlus);
        Button confirmButton = (Button) findViewById(R.id.noDateLimitOrderConfirmBtn);
        noDateLimitTicketLimitText = findView(R.id.noDateLimitOrderTicketLimit);
        //购票须知
        noticeText = (TextView) findViewById(R.id.noDateLimitOrderNoticeText);
        //设置按钮监听
        setOnClickListeners(this, minusView, plusView, confirmButton);
    }

    @Override
    protected void onInitView() {
        //请求网络数据
        VenuesOrderApi ticketPurchaseApi = new VenuesOrderApi(this);
        ticketPurchaseApi.showLoading();
        // The callback draws only when the model reports isResult(). Otherwise the screen keeps
        // its layout defaults and ticketModel stays null.
        ticketPurchaseApi.getGoodsTickets(new BaseApi.ResponseCallback<NoTimeLimitVenuesModel>() {
            @Override
            public void onSuccess(NoTimeLimitVenuesModel venuesModel) {
                super.onSuccess(venuesModel);
                if (venuesModel.isResult()) {
                    showVenuesData(venuesModel);
                }
            }
        }, productId, venuesId, groundId);
    }

    private void showVenuesData(NoTimeLimitVenuesModel venuesModel) {
        // Kept before the filter runs, so the confirm button forwards this model even when it has
        // no ticket infos to display.
        this.ticketModel = venuesModel;
        final String ticketIntroduce = venuesModel.getProductIntroduce();
        // Observable.just emits at once on the calling thread. The filter drops models with a null
        // or empty ticket list, and then nothing below runs. The map picks only the first ticket,
        // so any later entries are never shown.
        Observable.just(venuesModel).filter(new Func1<NoTimeLimitVenuesModel, Boolean>() {
            @Override
            public Boolean call(NoTimeLimitVenuesModel venuesModel) {
                return venuesModel.getTicketInfos() != null && !venuesModel.getTicketInfos().isEmpty();
            }
        }).map(new Func1<NoTimeLimitVenuesModel, NoTimeLimitVenuesModel.TicketInfo>() {
            @Override
            public NoTimeLimitVenuesModel.TicketInfo call(NoTimeLimitVenuesModel venuesModel) {
                return venuesModel.getTicketInfos().get(0);
            }
        }).subscribe(new Action1<NoTimeLimitVenuesModel.TicketInfo>() {
            @Override
            public void call(NoTimeLimitVenuesModel.TicketInfo ticketInfo) {
                productTimeId = ticketInfo.getProductTimeId();
                // An empty price string becomes "0". A non-numeric string would make parseFloat
                // throw inside the subscriber.
                unitPrice = Float.parseFloat(TextUtils.isEmpty(ticketInfo.getProductPrice()) ? "0" : ticketInfo.getProductPrice());
                CharSequence charSequence;
                StringBuilder descBuilder = new StringBuilder();
                descBuilder.append(ticketInfo.getProductShortName());
                // The duration line has three cases. "30" adds "30分钟/次", "0" adds the unlimited
                // wording, and an empty or null value adds no second line.
                if (!TextUtils.isEmpty(ticketInfo.getProducttime()) && !"0".equals(ticketInfo.getProducttime())) {
                    descBuilder.append("\n").append(ticketInfo.getProducttime().concat("分钟/次"));
                } else if ("0".equals(ticketInfo.getProducttime())) {
                    descBuilder.append("\n").append("无限制");
                }
                // Only the expiration field decides whether the validity line is shown. The text
                // itself uses the use-start and use-end dates.
                if (!TextUtils.isEmpty(ticketInfo.getExpirationdate())) {
                    charSequence = String.format("票券有效期：%s 至 %s", ticketInfo.getUseStartDate(), ticketInfo.getUseEndDate());
                    noDateLimitTicketLimitText.setText(charSequence);
                }
                ticketDescText.setText(descBuilder.toString());
                // The first price shown is the raw server string plus a suffix. The two-decimal
                // format only appears once a plus or minus button has been tapped.
                priceText.setText(ticketInfo.getProductPrice().concat("元"));
                oldPriceText.setText(ticketInfo.getGoodsbaseprice().concat("元"));
                // This sets the paint flags to the strike-through flag alone, replacing any other
                // flags, so the original price is drawn crossed out.
                oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                noticeText.setText(!TextUtils.isEmpty(ticketIntroduce) ? ticketIntroduce : "暂无购买须知");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.noDateLimitOrderMinus: {//减一张
                ticketCount--;
                // With the count at 1, minus gives 0, which is clamped back to 1, so the count
                // never drops below one ticket.
                ticketCount = ticketCount <= 1 ? 1 : ticketCount;
                countText.setText(ticketCount + "");

                // Example: with unitPrice 25.5 and a count of 3, the text becomes "76.50元".
                priceText.setText(String.format(Locale.getDefault(), priceFormat, ticketCount * unitPrice));
                break;
            }
            case R.id.noDateLimitOrderPlus: {//再来一张
                // The check comes before the increment, so a count of 4 shows the toast and
                // returns without changing the count or the price.
                if (ticketCount >= 4) {
                    ToastUtil.showShort(this, "最多只能订4张票");
                    return;
                }
                ticketCount++;
                countText.setText(String.format("%s", ticketCount));

                priceText.setText(String.format(Locale.getDefault(), priceFormat, ticketCount * unitPrice));
                break;
            }
            case R.id.noDateLimitOrderConfirmBtn: {//确认订单
                //登录判断
                LoginHelper.getInstance(this).login(new LoginHelper.OnLoginResultListener() {
                    @Override
                    public void onResult(boolean isLogin) {
                        // This is built inside the login callback, so the confirm screen opens
                        // only once LoginHelper reports a result. The isLogin value is not read
                        // here.
                        Intent intent = new Intent(VenuesNoDateLimitOrderActivity.this, ConfirmVenuesOrderActivity.class);
                        intent.putExtra("ticketInfo", ticketModel);
                        intent.putExtra("venuesId", venuesId);
                        intent.putExtra("count", ticketCount);//订购几张票
                        intent.putExtra("productId", productId);//购票id
                        intent.putExtra("groundId", groundId);
                        intent.putExtra("productClassType", productClassType);
                        startActivity(intent);
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the add made in initData, so the activity does not stay in activityStack2
        // after it is destroyed.
        VenuesDetailActivity.activityStack2.remove(this);
    }
}

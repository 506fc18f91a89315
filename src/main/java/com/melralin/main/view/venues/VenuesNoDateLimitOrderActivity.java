/*
 * Shows an order screen for a venue product that has no date to pick. It loads the product by the
 * ids passed in the launching intent and fills the screen from the first ticket returned. The user
 * then picks 1 to 4 tickets with a live total, and the choice is forwarded to
 * ConfirmOrderActivity. initData reads the extras and starts the request. showVenuesInfo writes
 * into the views bound in initView and sets productTimeId and ticketPrice, which onClick later
 * reads. The activity stays in VenuesDetailActivity's shared activities list from initData until
 * onDestroy.
 */
package com.melralin.main.view.venues;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melralin.library.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.api.ApiCallback;
import com.melralin.main.api.OrderInfoRequest;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.venues.NoTimeLimitVenuesModel;
import com.melralin.main.util.LoginChecker;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;
import com.melralin.main.widget.TitleView;

import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class VenuesNoDateLimitOrderActivity extends BaseActivity implements View.OnClickListener {
    private TitleView titleView;
    private LinearLayout ticketLayout;
    private TextView ticketDescText, ticketPriceText, ticketCountText, selectDateText, selectVenuesNameText, selectPriceText, selectTicketInfoText, selectCountText, totalPriceText, noticeText;
    private RelativeLayout bottomLayout;
    private String venuesId, productId, groundId, productClassType, sportItemKey;
    /**
     * Stays an empty string unless a first ticket arrives; it is sent as product_time_id on
     * confirm, so confirming before the data loads sends an empty id.
     */
    private String productTimeId;
    /**
     * Unit price of the first ticket, 0 until loaded or when the server gives an empty price;
     * every displayed total is ticketCount times this value.
     */
    private float ticketPrice;
    /**
     * Kept between 1 and 4 by onClick; starting at 1 makes the first total equal one ticket's
     * price.
     */
    private int ticketCount = 1; // buy ticket count
    /**
     * Formats the total with two decimals, e.g. 3 tickets at 25.5 give an amount of 76.50.
     */
    private String totalPriceFormat = "合计：¥%.2f";

    public VenuesNoDateLimitOrderActivity() {
        productTimeId = "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.venues_no_date_limit_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Joins the list shared through VenuesDetailActivity; onDestroy removes it again, so the
        // add and the remove must stay paired.
        VenuesDetailActivity.activities.add(this);
        venuesId = getIntent().getStringExtra("venues_id");
        productId = getIntent().getStringExtra("product_id");
        groundId = getIntent().getStringExtra("ground_id");
        productClassType = getIntent().getStringExtra("productClassType");
        sportItemKey = getIntent().getStringExtra("sportItemKey");
        // The result handler writes into views, so they must already be bound by initView when the
        // response is handled.
        loadVenuesData();
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.venuesNoDateLimitTitleView);
        ticketLayout = (LinearLayout) findViewById(R.id.noDateLimitTicketLayout);
        ticketDescText = (TextView) findViewById(R.id.noDateLimitOrderTicketDesc);
        ticketPriceText = (TextView) findViewById(R.id.noDateLimitOrderPrice);
        ImageView minusImg = (ImageView) findViewById(R.id.noDateLimitOrderMinus);
        ticketCountText = (TextView) findViewById(R.id.noDateLimitOrderCount);
        ImageView plusImg = (ImageView) findViewById(R.id.noDateLimitOrderPlus);
        bottomLayout = (RelativeLayout) findViewById(R.id.noDateLimitOrderBottomLayout);
        selectDateText = (TextView) findViewById(R.id.noDateLimitOrderSelectDate);
        selectVenuesNameText = (TextView) findViewById(R.id.noDateLimitOrderSelectVenuesName);
        ImageView bottomCloseImg = (ImageView) findViewById(R.id.noDateLimitOrderBottomClose);
        selectPriceText = (TextView) findViewById(R.id.noDateLimitOrderSelectPrice);
        selectTicketInfoText = (TextView) findViewById(R.id.noDateLimitOrderSelectTicketInfo);
        selectCountText = (TextView) findViewById(R.id.noDateLimitOrderSelectCount);
        totalPriceText = (TextView) findViewById(R.id.noDateLimitOrderTotalPrice);
        Button confirmBtn = (Button) findViewById(R.id.noDateLimitOrderConfirmBtn);
        noticeText = (TextView) findViewById(R.id.noDateLimitOrderNoticeText);

        setClickListeners(this, minusImg, plusImg, bottomCloseImg, confirmBtn);
    }

    private void loadVenuesData() {
        OrderInfoRequest request = new OrderInfoRequest(this);
        request.start();
        // The ids go in the order product, venue, ground; a model whose result flag is false is
        // dropped, leaving the screen unfilled.
        request.request(new ApiCallback.ResultCallback<NoTimeLimitVenuesModel>() {
            @Override
            public void onSuccess(NoTimeLimitVenuesModel model) {
                super.onSuccess(model);
                if (model.isResult()) {
                    showVenuesInfo(model);
                }
            }
        }, productId, venuesId, groundId);
    }

    /**
     * The title is set at once; the ticket fields are filled by an Rx chain whose just() emits
     * synchronously on this thread when subscribed.
     */
    private void showVenuesInfo(final NoTimeLimitVenuesModel model) {
        titleView.setTitleText(model.getVenuesName());
        // Captured for the inner subscriber, where an empty introduction is shown as the word for
        // none.
        final String intro = model.getProductIntroduce();
        // show the first ticket, if there is one
        Observable.just(model).filter(new Func1<NoTimeLimitVenuesModel, Boolean>() {
            @Override
            public Boolean call(NoTimeLimitVenuesModel model) {
                // A null or empty ticket list makes the chain emit nothing, so the map and
                // subscriber never run and every ticket field keeps its default.
                if (model.getTicketInfos() != null && !model.getTicketInfos().isEmpty()) {
                    return true;
                }
                return false;
            }
        }).map(new Func1<NoTimeLimitVenuesModel, NoTimeLimitVenuesModel.TicketInfo>() {
            @Override
            public NoTimeLimitVenuesModel.TicketInfo call(NoTimeLimitVenuesModel model) {
                // Only the first ticket is used; any later entries are ignored.
                return model.getTicketInfos().get(0);
            }
        }).subscribe(new Action1<NoTimeLimitVenuesModel.TicketInfo>() {
            @Override
            public void call(NoTimeLimitVenuesModel.TicketInfo info) {
                productTimeId = info.getProductTimeId();
                // An empty price counts as "0", so the total shows zero rather than failing to
                // parse an empty string.
                String price = TextUtils.isEmpty(info.getProductPrice()) ? "0" : info.getProductPrice();
                ticketPrice = Float.parseFloat(price);
                StringBuilder builder = new StringBuilder();
                builder.append(info.getProductShortName());

                // An empty or "0" duration adds no line; a value such as "60" adds a line with the
                // minutes-per-use suffix.
                if (!TextUtils.isEmpty(info.getProducttime()) && !"0".equals(info.getProducttime())) {
                    builder.append("\n");
                    builder.append(info.getProducttime().concat("分钟/次"));
                }

                if (!TextUtils.isEmpty(info.getExpirationdate())) {
                    builder.append("\n");
                    builder.append(String.format("有效期至：%s日", info.getExpirationdate()));
                }

                ticketDescText.setText(builder.toString());
                ticketPriceText.setText(info.getProductPrice().concat("元"));
                selectTicketInfoText.setText(info.getProductShortName());
                selectPriceText.setText(info.getProductPrice().concat("元"));
                selectDateText.setText(info.getUseStartDate().concat("  今天"));
                selectVenuesNameText.setText(model.getVenuesName());
                noticeText.setText(TextUtils.isEmpty(intro) ? "无" : intro);

                // Uses the current count, normally 1 at this point, so the first total equals the
                // unit price.
                totalPriceText.setText(String.format(Locale.getDefault(), totalPriceFormat, ticketCount * ticketPrice));
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.noDateLimitOrderMinus:
                // Either count button reveals the bottom summary if it is hidden; only the close
                // button hides it again.
                if (!bottomLayout.isShown()) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                --ticketCount;
                // Clamps at 1: pressing minus at 1 gives 0, which is set back to 1, so the count
                // never drops below one.
                if (ticketCount <= 1) ticketCount = 1;
                ticketCountText.setText(ticketCount + "");
                selectCountText.setText(String.format("×%s", ticketCount));

                totalPriceText.setText(String.format(Locale.getDefault(), totalPriceFormat, ticketCount * ticketPrice));
                break;
            case R.id.noDateLimitOrderPlus:
                if (!bottomLayout.isShown()) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }

                // Caps at 4: at 4 the count and labels stay unchanged and a toast reports that at
                // most 4 tickets can be ordered.
                if (ticketCount < 4) {
                    ++ticketCount;
                    selectCountText.setText(String.format("×%s", ticketCount));
                    ticketCountText.setText(String.format("%s", ticketCount));

                    totalPriceText.setText(String.format(Locale.getDefault(), totalPriceFormat, ticketCount * ticketPrice));
                } else {
                    ToastUtil.show(this, "最多只能订4张票");
                }
                break;
            case R.id.noDateLimitOrderBottomClose:
                bottomLayout.setVisibility(View.GONE);
                break;
            case R.id.noDateLimitOrderConfirmBtn:
                // The callback opens ConfirmOrderActivity with the three ids, the class type, the
                // count as a string and productTimeId.
                LoginChecker.create(this).check(new LoginChecker.CheckCallback() {
                    @Override
                    public void onResult(boolean hasLogin) {
                        Intent intent = new Intent(VenuesNoDateLimitOrderActivity.this, ConfirmOrderActivity.class);
                        intent.putExtra("venues_id", venuesId);
                        intent.putExtra("product_id", productId);
                        intent.putExtra("ground_id", groundId);
                        intent.putExtra("productClassType", productClassType);
                        intent.putExtra("count", ticketCount + "");
                        intent.putExtra("product_time_id", productTimeId);
                        startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the add in initData so the shared list does not keep this finished activity.
        VenuesDetailActivity.activities.remove(this);
    }
}

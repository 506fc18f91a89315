/*
 * Shows one order's details. It reads "orderId" from the launching intent, fetches the order, and
 * fills the venue, sport, type, date and content rows plus the validation codes of the first order
 * line. The product class type drives the layout: "1" shows goods × count and shows paging arrows
 * unless there is exactly one code, "2" shows a course summary, and "3" lists each line's ground,
 * time range and price with the arrows hidden. codeIndex and validateList are shared by
 * showOrderInfo and onClick, which steps through the codes one at a time.
 */
package com.melralin.main.view.my.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melralin.library.util.DensityUtil;
import com.melralin.library.util.ToastHelper;
import com.melralin.main.R;
import com.melralin.main.api.ApiCallback;
import com.melralin.main.api.LoadingRequest;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.OrderInfoModel;
import com.melralin.main.model.ValidateItemModel;
import com.melralin.main.model.venues.VenuesOrderItemDetailModel;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;
import com.melralin.main.widget.ItemBar;
import com.melralin.main.widget.TitleView;

import java.util.List;

public class BookedTicketInfoActivity extends BaseActivity implements View.OnClickListener {
    private TitleView titleView;
    private ItemBar typeBar, venuesNameBar, dateBar, sportTypeBar, contentBar;
    private TextView ticketNameView, codeText;
    private ImageView codeImage, codeStatusImage;
    private ImageButton preButton, nextButton, codePreButton, codeNextButton;
    private View codeLayout, codeImageLayout;
    /**
     * Position in validateList of the code on screen. onClick keeps it between 0 and size minus 1.
     */
    private int codeIndex = 0;
    /**
     * Set from the loaded order and used by the detail and comment taps; they are null until a
     * load succeeds.
     */
    private String venuesId, orderId, sportItemKey;
    /**
     * Validation codes of the first order line. It stays null until an order with at least one
     * line has loaded.
     */
    private List<ValidateItemModel> validateList;

    @Override
    protected void initData(Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra("orderId");
        loadOrder(orderId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_order_info_layout;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.bookInfoTitleView);
        sportTypeBar = (ItemBar) findViewById(R.id.bookInfoSportTypeName);
        LinearLayout bookInfoLayout = (LinearLayout) findViewById(R.id.bookInfoLayout);
        typeBar = (ItemBar) findViewById(R.id.bookInfoType);
        venuesNameBar = (ItemBar) findViewById(R.id.bookInfoVenuesName);
        ticketNameView = (TextView) findViewById(R.id.bookInfoTicketName);
        codeText = (TextView) findViewById(R.id.bookInfoCode);
        codeImage = (ImageView) findViewById(R.id.bookInfoCodeImage);
        codeStatusImage = (ImageView) findViewById(R.id.bookIndoCodeStatusImage);
        preButton = (ImageButton) findViewById(R.id.bookInfoPre);
        nextButton = (ImageButton) findViewById(R.id.bookInfoNext);
        dateBar = (ItemBar) findViewById(R.id.bookInfoDate);
        contentBar = (ItemBar) findViewById(R.id.bookInfoTicketContent);
        codeLayout = findViewById(R.id.bookInfoCodeLayout);
        codeImageLayout = findViewById(R.id.bookInfoImageLayout);

        codePreButton = (ImageButton) findViewById(R.id.bookInfoCodePre);
        codeNextButton = (ImageButton) findViewById(R.id.bookInfoCodeNext);

        // Both pairs of arrow buttons run the same paging logic in onClick.
        setOnClickListeners(this, findViewById(R.id.bookInfoDetail),
                findViewById(R.id.bookInfoComment), preButton, nextButton,
                codePreButton, codeNextButton);
    }

    private void loadOrder(String orderId) {
        LoadingRequest request = new LoadingRequest(this);
        request.show();
        // The order id goes in as the request argument. A response whose isResult() is false is
        // ignored, which leaves every row empty.
        request.request(new ApiCallback.ResultCallback<OrderInfoModel>() {
            @Override
            public void onSuccess(OrderInfoModel response) {
                super.onSuccess(response);
                if (response.isResult()) {
                    showOrderInfo(response);
                }
            }
        }, orderId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Steps back one code. At the start, the index is clamped and nothing is redrawn: e.g.
            // 0 becomes -1, is reset to 0, and the first code stays on screen.
            case R.id.bookInfoCodePre:
                codeIndex -= 1;
                if (codeIndex < 0) {
                    codeIndex = 0;
                } else {
                    showValidateCode(validateList.get(codeIndex));
                }
                break;
            // Steps forward one code. Past the end, the index is clamped: e.g. with 3 codes, 2
            // becomes 3, is reset to 2, and the view is not refreshed.
            case R.id.bookInfoCodeNext:
                codeIndex += 1;
                if (codeIndex >= validateList.size()) {
                    codeIndex = validateList.size() - 1;
                } else {
                    showValidateCode(validateList.get(codeIndex));
                }
                break;
            // Same paging as the code arrows above, so both button pairs move one shared index.
            case R.id.bookInfoPre:
                codeIndex -= 1;
                if (codeIndex < 0) {
                    codeIndex = 0;
                } else {
                    showValidateCode(validateList.get(codeIndex));
                }
                break;
            case R.id.bookInfoNext:
                codeIndex += 1;
                if (codeIndex >= validateList.size()) {
                    codeIndex = validateList.size() - 1;
                } else {
                    showValidateCode(validateList.get(codeIndex));
                }
                break;
            case R.id.bookInfoDetail:
                Intent intent = new Intent(this, VenuesDetailActivity.class);
                intent.putExtra("venues_id_key", venuesId);
                intent.putExtra("sport_item_key", sportItemKey);
                startActivity(intent);
                break;
            case R.id.bookInfoComment:
                Intent i = new Intent(this, SendCommentActivity.class);
                i.putExtra("venuesId", venuesId);
                startActivity(i);
                break;
        }
    }

    /**
     * If the order info is missing, a toast is shown and nothing else is filled. Otherwise
     * venuesId and sportItemKey are kept for the click handlers. Only the first order line
     * supplies the codes and the date, so an empty line list leaves those rows unset.
     */
    private void showOrderInfo(OrderInfoModel response) {
        OrderInfoModel.OrderInfo orderInfo = response.getOrderInfo();
        if (orderInfo == null) {
            ToastHelper.show(this, "加载数据操作，稍后重试！");
            return;
        }

        venuesId = orderInfo.getStadiumid();
        sportItemKey = orderInfo.getSportitemkey();
        sportTypeBar.setContentText(orderInfo.getSportItemName());
        // The title is the sport item name with a fixed suffix appended.
        titleView.setTitleText(orderInfo.getSportItemName().concat("票券"));
        venuesNameBar.setContentText(orderInfo.getStadiumname());
        showContent(response);
        typeBar.setContentText("1".equals(orderInfo.getProductclasstype()) ? "票券预订" : "场地预订");

        if (!orderInfo.getOrderList().isEmpty()) {
            VenuesOrderItemDetailModel itemModel = orderInfo.getOrderList().get(0);
            validateList = itemModel.getValidatelist();
            dateBar.setContentText(itemModel.getExpirationdate());
            showOrderItem(orderInfo);
        }
    }

    /**
     * Type "3" hides all four paging arrows. Type "1" hides them only when there is exactly one
     * code, so two or more codes show them. An empty code list hides both code areas; otherwise
     * the first code is shown, matching codeIndex 0.
     */
    private void showOrderItem(OrderInfoModel.OrderInfo orderInfo) {
        VenuesOrderItemDetailModel itemModel = orderInfo.getOrderList().get(0);
        ticketNameView.setText(itemModel.getGoodsshortname());
        if ("3".equals(orderInfo.getProductclasstype())) {
            preButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            codePreButton.setVisibility(View.GONE);
            codeNextButton.setVisibility(View.GONE);
        }
        if("1".equals(orderInfo.getProductclasstype())) {
            boolean visible = itemModel.getValidatelist().size() == 1;
            preButton.setVisibility(visible ? View.GONE : View.VISIBLE);
            nextButton.setVisibility(visible ? View.GONE : View.VISIBLE);
            codeNextButton.setVisibility(visible ? View.GONE : View.VISIBLE);
            codePreButton.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
        if (itemModel.getValidatelist().isEmpty()) {
            codeLayout.setVisibility(View.GONE);
            codeImageLayout.setVisibility(View.GONE);
        } else {
            showValidateCode(itemModel.getValidatelist().get(0));
        }
    }

    /**
     * Each part is shown only if present: the text code if it is non-empty, and the image if it
     * has a URL. Setting the visibility first means a code without an image hides the image view
     * left over from the previous code.
     */
    private void showValidateCode(ValidateItemModel validateItemModel) {
        if (validateItemModel == null) {
            return;
        }
        String code = validateItemModel.getIsscode();
        String imageUrl = validateItemModel.getIsspicadd();
        codeText.setVisibility(TextUtils.isEmpty(code) ? View.GONE : View.VISIBLE);
        codeImage.setVisibility(TextUtils.isEmpty(imageUrl) ? View.GONE : View.VISIBLE);
        codeText.setText(code);
        // A text-only code hides the image area, picks a status icon and gives the code row a 15dp
        // bottom margin. Status "4" and "3" select icons, and "0" and "2" select a transparent
        // color; any other status leaves the resource id at 0.
        if (!TextUtils.isEmpty(code) && TextUtils.isEmpty(imageUrl)) {
            codeImageLayout.setVisibility(View.GONE);
            int codeStatusResId = 0;
            if ("4".equals(validateItemModel.getStatus())) {
                codeStatusResId = R.mipmap.ic_code_status_timeout;
            }
            if ("3".equals(validateItemModel.getStatus())) {
                codeStatusResId = R.mipmap.ic_code_status_used;
            }
            if ("0".equals(validateItemModel.getStatus()) || "2".equals(validateItemModel.getStatus())) {
                codeStatusResId = android.R.color.transparent;
            }

            codeStatusImage.setImageResource(codeStatusResId);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) codeLayout.getLayoutParams();
            lp.bottomMargin = DensityUtil.dip2px(this, 15f);
            codeLayout.setLayoutParams(lp);
        }
        // When a code has both text and an image, the code arrows are hidden, even if other codes
        // follow.
        if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(code)) {
            codePreButton.setVisibility(View.GONE);
            codeNextButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).placeholder(R.drawable.icon_default_load_image).into(codeImage);
        }
    }

    /**
     * Builds the content row from every order line. Types "1" and "2" overwrite the row on each
     * pass, so the last line wins. Type "3" collects one text line per item, and i counts the
     * items so no newline follows the last one. E.g. two items give "A 9:00 - 10:00 50 元\nB 10:00
     * - 11:00 50 元".
     */
    private void showContent(OrderInfoModel response) {
        OrderInfoModel.OrderInfo orderInfo = response.getOrderInfo();
        StringBuilder builder = new StringBuilder();
        int i = 0;
        for (VenuesOrderItemDetailModel orderItemDetailModel : orderInfo.getOrderList()) {
            i += 1;
            if ("1".equals(orderInfo.getProductclasstype())) {
                contentBar.setTitleText("场地");
                contentBar.setContentText(String.format("%s×%s", orderItemDetailModel.getGoodsshortname(),
                        orderItemDetailModel.getContractcount()));
            }
            if ("3".equals(orderInfo.getProductclasstype())) {
                builder.append(orderItemDetailModel.getDetailgroundname()).append(" ");
                builder.append(orderItemDetailModel.getGoodsusestarttime().concat(" - ")
                        .concat(orderItemDetailModel.getGoodsuseendtime() + " "));
                builder.append(orderItemDetailModel.getGoodssaleprice()).append(" 元");
                if (i != orderInfo.getOrderList().size()) {
                    builder.append("\n");
                }
            }
            if ("2".equals(orderInfo.getProductclasstype())) {
                contentBar.setTitleText("购买课程");
                contentBar.setContentText(String.format("%s\n%s\n%s开班", orderItemDetailModel.getClasscoachname(),
                        orderItemDetailModel.getGoodsshortname(), orderItemDetailModel.getGoodsusestartdate()));
            }
        }
        // The row is written once, after the loop, so it receives the full joined text.
        if ("3".equals(orderInfo.getProductclasstype())) {
            contentBar.setTitleText("场地");
            contentBar.setContentText(builder.toString());
        }
    }
}

/*
 * A payment method picker with Alipay and WeChat items, plus the code that starts a payment. The
 * chosen method is kept in the static selectedPayType (1 Alipay, 2 WeChat), which is shared by
 * every PayView and reset to 1 by each new one. Callers must call setPayInfo before pay, because
 * pay reads the stored order id and context. Only the Alipay path reports back through
 * PayCallback, as success or failure.
 */
package com.melralin.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.melralin.main.R;
import com.melralin.main.fragment.ContextProvider;
import com.melralin.main.view.pay.PayHelper;
import com.melralin.main.view.wxpay.WeixinPayHelper;

public class PayView extends LinearLayout implements View.OnClickListener {
    /**
     * Static, so it keeps the last choice from any instance; a newly built PayView sets it back to
     * 1.
     */
    public static int selectedPayType = 1;

    private ContextProvider payContext;
    private String orderId;
    private PayCallback payCallback;
    private CheckedTextView alipayCheckBox;
    private CheckedTextView wechatCheckBox;

    public interface PayCallback {
        void onPaySuccess();
        void onPayFail();
    }

    public PayView(Context context) {
        this(context, null);
    }

    public PayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the code value is reset here; the checked state of the two items comes from the
        // layout.
        selectedPayType = 1;
        initViews();
    }

    private void initViews() {
        View payView = View.inflate(getContext(), R.layout.pay_type_layout, this);

        // 支付宝
        alipayCheckBox = (CheckedTextView) payView.findViewById(R.id.payTypeAliPay);
        // 微信
        wechatCheckBox = (CheckedTextView) payView.findViewById(R.id.payTypeWeiXinPay);

        alipayCheckBox.setOnClickListener(this);
        wechatCheckBox.setOnClickListener(this);
    }

    /**
     * Returns this so the call can be chained straight into pay.
     */
    public PayView setPayInfo(ContextProvider context, String orderId) {
        this.payContext = context;
        this.orderId = orderId;
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.payTypeAliPay:
                alipayCheckBox.setChecked(true);
                wechatCheckBox.setChecked(false);
                selectedPayType = 1;
                break;
            case R.id.payTypeWeiXinPay:
                alipayCheckBox.setChecked(false);
                wechatCheckBox.setChecked(true);
                selectedPayType = 2;
                break;
        }
    }

    public void pay(PayCallback payCallback) {
        this.payCallback = payCallback;

        // A null or empty order id throws before any payment starts, and the callback has already
        // been stored at that point.
        if (TextUtils.isEmpty(orderId)) {
            throw new NullPointerException("订单编号不能为空！");
        }

        doPay();

    }

    private void doPay() {
        // Only 2 selects WeChat; any other value goes to Alipay.
        if (selectedPayType == 2) {
            WeixinPayHelper.payOrder(payContext, orderId);
        } else {
            PayHelper.attach(payContext).pay2(orderId, new PayHelper.PayCallback() {
                @Override
                public void onSuccess() {
                    if (PayView.this.payCallback != null) {
                        PayView.this.payCallback.onPaySuccess();
                    }
                }

                @Override
                public void onFailure() {
                    if (PayView.this.payCallback != null) {
                        PayView.this.payCallback.onPayFail();
                    }
                }
            });
        }
    }
}

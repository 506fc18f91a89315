/*
 * Keeps one dialog helper for the current screen in a static field. get reuses that helper only
 * while the same context is passed. setOrderInfo shows an amount dialog holding a new PayView, and
 * its buttons send outcomes to the stored PaymentCallback. The callback is read when a button is
 * clicked, so it can be set before or after setOrderInfo. release dismisses the dialog and drops
 * the static reference.
 */
package com.melralin.main.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.melralin.main.fragment.ContextProvider;
import com.melralin.main.model.OrderInfoModel;

/**
 * 支付弹窗：显示订单金额，选支付宝或微信后由 PayView 支付。
 * One dialog per screen: get(context) hands back the one made for that context until release().
 */
public class PaymentDialog {

    private static PaymentDialog instance;

    private final Context context;
    private AlertDialog dialog;
    private PaymentCallback paymentCallback;

    public interface PaymentCallback {
        void onPaySuccess();

        void onPayCancel();
    }

    private PaymentDialog(Context context) {
        this.context = context;
    }

    public static PaymentDialog get(Context context) {
        // Contexts are compared by identity: a different context, even for the same kind of
        // screen, makes a new helper, and the old one is no longer reachable from here.
        if (instance == null || instance.context != context) {
            instance = new PaymentDialog(context);
        }
        return instance;
    }

    /**
     * 弹出支付方式；支付单号是订单的 maincontractid
     */
    public PaymentDialog setOrderInfo(final OrderInfoModel.OrderDetailModel orderInfo) {
        // Dismisses any dialog still showing, so repeated calls never stack two payment dialogs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        final PayView payView = new PayView(context);
        dialog = new AlertDialog.Builder(context)
                .setTitle(String.format("支付金额：%s元", orderInfo.getContractprice()))
                .setView(payView)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (paymentCallback != null) {
                            paymentCallback.onPayCancel();
                        }
                    }
                })
                .setPositiveButton("立即支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Casts the context to ContextProvider, so get must have been given one;
                        // any other context throws ClassCastException on this click.
                        payView.setPayInfo((ContextProvider) context, orderInfo.getMaincontractid())
                                .pay(new PayView.PayCallback() {
                                    @Override
                                    public void onPaySuccess() {
                                        if (paymentCallback != null) {
                                            paymentCallback.onPaySuccess();
                                        }
                                    }

                                    @Override
                                    public void onPayFail() {
                                        // A failed payment is reported as onPayCancel, so callers
                                        // see a failure and a cancel the same way.
                                        if (paymentCallback != null) {
                                            paymentCallback.onPayCancel();
                                        }
                                    }
                                });
                    }
                })
                .show();
        return this;
    }

    public PaymentDialog setPaymentCallback(PaymentCallback callback) {
        this.paymentCallback = callback;
        return this;
    }

    /**
     * 页面销毁时调用：关掉弹窗，不再持有页面
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clears the static field only if it still points here, so releasing an older helper
        // leaves a newer screen's helper in place.
        if (instance == this) {
            instance = null;
        }
    }
}

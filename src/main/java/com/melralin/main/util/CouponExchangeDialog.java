/*
 * Shows one shared dialog where the user enters a coupon code, sends it through
 * OrderApi.bindCoupon, and on a positive result closes the dialog and notifies the caller. show
 * must run before any click, because it stores the host and listener and builds the view whose two
 * buttons route to onClick. The dismiss listener clears all per-show state, so each show starts
 * fresh and the shared object keeps no context once the dialog closes.
 */
package com.melralin.main.util;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.OrderApi;
import com.melralin.main.fragment.ContextProvider;
import com.melralin.main.model.ResultModel;

public class CouponExchangeDialog implements View.OnClickListener {

    private AlertDialog dialog;
    /**
     * Created eagerly and shared by every caller, so a second show replaces the host, listener and
     * dialog stored by the first.
     */
    private static CouponExchangeDialog instance = new CouponExchangeDialog();
    private ContextProvider host;
    private OnExchangeSuccessListener successListener;
    private EditText codeEdit;

    public interface OnExchangeSuccessListener {
        void onExchanged();
    }

    public static CouponExchangeDialog getInstance() {
        return instance;
    }

    private CouponExchangeDialog() {
    }

    public void show(ContextProvider host, OnExchangeSuccessListener listener) {
        this.successListener = listener;
        this.host = host;
        dialog = new AlertDialog.Builder(host.getContext()).create();
        dialog.setView(createView());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Only the dialog that is current when it closes releases state, so an older
                // dialog closing after a newer show leaves the newer state alone.
                if (d == dialog) {
                    release();
                }
            }
        });
        dialog.show();
    }

    private void release() {
        dialog = null;
        host = null;
        successListener = null;
        codeEdit = null;
    }

    private View createView() {
        View view = View.inflate(host.getContext(), R.layout.exchange_coupon_code, null);
        codeEdit = (EditText) view.findViewById(R.id.exchangeCouponEdit);
        view.findViewById(R.id.exchangeCouponCancel).setOnClickListener(this);
        view.findViewById(R.id.exchangeCouponDo).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchangeCouponCancel:
                dismiss();
                break;

            case R.id.exchangeCouponDo:
                // The code is trimmed, so input made only of spaces counts as empty and shows a
                // prompt instead of sending a request.
                if (!TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
                    exchange(codeEdit.getText().toString().trim());
                } else {
                    ToastUtil.showShort(host.getContext(), "请输入优惠券兑换码");
                }
                break;
        }
    }

    private void exchange(String couponCode) {
        // Host and listener are copied into finals because release may null the fields before the
        // asynchronous response arrives.
        final ContextProvider provider = host;
        final OnExchangeSuccessListener listener = successListener;
        OrderApi orderApi = new OrderApi(host);
        orderApi.showLoadingMessage("兑换中");
        orderApi.bindCoupon(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            protected void onSuccess(ResultModel response) {
                super.onSuccess(response);
                // A failed exchange shows the server message and leaves the dialog open for
                // another try.
                ToastUtil.showShort(provider.getContext(), response.isResult() ? "兑换成功" : response.getResultString());
                if (response.isResult()) {
                    dismiss();
                    if (null != listener) {
                        listener.onExchanged();
                    }
                }
            }
        }, couponCode);
    }

    public void dismiss() {
        // The field is null after release, so dismiss does nothing when no dialog is showing.
        if (null != dialog) {
            dialog.dismiss();
        }
    }
}

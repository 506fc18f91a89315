/*
 * Handles the reply to a submitted comment. The server's message is always toasted. On success the
 * text and the three ratings are reset, the submit button becomes an unclickable "已评论" with
 * shape_gray_solid_bg, and refreshComments is called.
 */
package com.melralin.main.view.my.order;

import android.content.Context;

import com.melralin.main.R;
import com.melralin.main.api.BaseApi.ApiCallback;
import com.melralin.main.model.ResultModel;
import com.melralin.main.util.ToastUtil;

class SendCommentCallback extends ApiCallback<ResultModel> {

    final SendCommentActivity activity;

    SendCommentCallback(SendCommentActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ResultModel result) {
        super.onSuccess(result);
        ToastUtil.showShort(activity, result.getResultString());
        if (result.isResult()) {
            // 评论提交成功，重置输入
            activity.commentEditText.setText("");
            activity.speedRating.setRating(0);
            activity.attitudeRating.setRating(0);
            activity.qualityRating.setRating(0);
            activity.submitButton.setText("已评论");
            // Disabling the button after success keeps the same form from being submitted again.
            activity.submitButton.setClickable(false);
            activity.submitButton.setBackgroundResource(R.drawable.shape_gray_solid_bg);

            activity.refreshComments();
        }
    }
}

/*
 * Collects a text comment, three star ratings and an anonymity flag for one venue, submits them,
 * and then opens that venue's comment list. The venue id comes from the launching intent in
 * initData. onClick validates the input before submitComment sends it, and a successful reply
 * resets the form and disables the send button.
 */
package com.melralin.main.view.my.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.VenuesApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.ResultModel;
import com.melralin.main.view.venues.detail.VenuesCommentListActivity;
import com.melralin.main.widget.dialog.LoadingDialog;

public class SendCommentActivity extends BaseActivity implements View.OnClickListener {
    private CheckedTextView useNameCheckText;
    private RatingBar totalRatingBar;
    private RatingBar environmentRatingBar;
    private RatingBar serviceRatingBar;
    private EditText contentEditText;
    private String venuesId;
    private Button sendButton;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read once here and used both for the submitted comment and for opening the comment list.
        venuesId = getIntent().getStringExtra("venuesId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_comment_layout;
    }

    @Override
    protected void initViews() {
        contentEditText = findViewById(R.id.sendCommentContent);
        totalRatingBar = findViewById(R.id.totalCommentRatingBar);
        environmentRatingBar = findViewById(R.id.environmentRatingBar);
        serviceRatingBar = findViewById(R.id.serviceRatingBar);
        useNameCheckText = findViewById(R.id.isUseNameCheckText);
        sendButton = findViewById(R.id.sendCommentBtn);
        setOnClickListeners(this, useNameCheckText, sendButton);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.isUseNameCheckText:
                // The checked state is flipped by hand on each tap. It is later sent as "1" when
                // checked and "0" otherwise.
                useNameCheckText.setChecked(!useNameCheckText.isChecked());
                break;
            case R.id.sendCommentBtn:
                // This first check catches an empty field. The trimmed check below also rejects
                // text made only of spaces, such as three blanks.
                if (TextUtils.isEmpty(contentEditText.getText())) {
                    LoadingDialog.show(this, "评论内容不能为空");
                } else {
                    if (TextUtils.isEmpty(contentEditText.getText().toString().trim())) {
                        LoadingDialog.show(this, "评论内容不能为空");
                        break;
                    }
                    // All three ratings must be above zero; any bar left at 0 shows a prompt
                    // instead of submitting.
                    if (totalRatingBar.getRating() == 0 ||
                            environmentRatingBar.getRating() == 0 ||
                            serviceRatingBar.getRating() == 0) {
                        ToastUtil.showShort(this, "请进行评分");
                    } else {
                        // Ratings are sent as float text, so a 4-star rating becomes "4.0". The
                        // content is sent untrimmed.
                        submitComment(contentEditText.getText().toString(),
                                totalRatingBar.getRating() + "",
                                environmentRatingBar.getRating() + "",
                                serviceRatingBar.getRating() + "",
                                useNameCheckText.isChecked() ? "1" : "0");
                    }
                }
                break;
        }
    }

    private void submitComment(String content, String avg, String env, String service, String isAnony) {
        VenuesApi venuesApi = new VenuesApi(this);
        venuesApi.showLoadingMessage("提交中");
        // The fixed "1" leads the arguments, ahead of the venue id, content, three ratings and
        // flag.
        venuesApi.addComment(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            protected void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                // The server's result text is shown whether or not the comment was accepted.
                ToastUtil.showShort(SendCommentActivity.this, resultModel.getResultString());
                if (resultModel.isResult()) {
                    contentEditText.setText("");
                    totalRatingBar.setRating(0);
                    serviceRatingBar.setRating(0);
                    environmentRatingBar.setRating(0);
                    // After success the button is relabelled, greyed and made unclickable, so this
                    // screen cannot send a second comment.
                    sendButton.setText("已评论");
                    sendButton.setClickable(false);
                    sendButton.setBackgroundResource(R.drawable.shape_gray_solid_bg);
                    openCommentList();
                }
            }
        }, "1", venuesId, content, avg, env, service, isAnony);
    }

    private void openCommentList() {
        Intent intent = new Intent(this, VenuesCommentListActivity.class);
        intent.putExtra("venuesId", venuesId);
        startActivity(intent);
    }
}

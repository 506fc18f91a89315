/*
 * Collects feedback text, rejects it when empty or whitespace-only, and submits it through
 * UserApi2 with a loading message. On success it clears the field and closes the screen; on
 * failure it shows the server's result string and keeps the text.
 */
package com.melralin.main.view.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.UserApi2;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.ResultModel;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	private EditText contentEdit;

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.feed_back_layout;
	}

	@Override
	protected void initViews() {
		contentEdit = (EditText) findViewById(R.id.feedbackContent);
		setOnClickListeners(this, findViewById(R.id.feedbackBtn));
	}

	/**
	 * The text is sent exactly as typed, with the surrounding whitespace kept.
	 */
	private void submitFeedback(String text) {
		UserApi2 userApi2 = new UserApi2(this);
		userApi2.showLoadingMessage("提交中");
        userApi2.addFeedback(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            public void onResponse(ResultModel result) {
                super.onResponse(result);
                ToastUtil.showShort(FeedBackActivity.this,
                        result.isResult() ? "反馈成功，感谢您的反馈！" : result.getResultString());
                // Clearing and finishing happen only on success, so a failed submit leaves the
                // text ready to retry.
                if (result.isResult()) {
                    contentEdit.setText("");
                    finish();
                }
            }
        }, text);
	}

	@Override
	public void onClick(View v) {
		// Only one button is registered, so every click is a submit. Example: "   " passes the
		// first check but fails after trimming.
		if (TextUtils.isEmpty(contentEdit.getText())
				|| TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
			ToastUtil.showShort(this, "反馈内容不能为空");
			return;
		}
		submitFeedback(contentEdit.getText().toString());
	}

}

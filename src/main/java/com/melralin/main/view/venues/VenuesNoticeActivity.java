/*
 * Shows a venue's purchase notices, passed in as a parcelable list extra. All titles are joined
 * into one title view and all contents into one content view, in list order and with no separator
 * between entries. When the extra is missing, a fallback message is shown and the title view is
 * hidden.
 */
package com.melralin.main.view.venues;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melralin.main.R;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.NoticeModel;
import com.melralin.main.widget.MyTitleBar;

import java.util.List;

/**
 * 会馆购买须知
 */
public class VenuesNoticeActivity extends BaseActivity {

	private MyTitleBar titleBar; // 标题栏
    private TextView titleView; // 购买须知标题
	private TextView contentView; // 内容
    private List<NoticeModel> noticeList; // 须知列表

	@Override
	protected void initData(Bundle savedInstanceState) {
        // Null when the extra is absent; setupWindow handles that case and needs the views from
        // initViews.
        noticeList = getIntent().getParcelableArrayListExtra("noticeList"); // 须知列表实体

		setupWindow();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.venues_notice_layout;
	}

	@Override
	protected void initViews() {
        titleView = (TextView) findView(R.id.noticeTitle);
        titleBar = (MyTitleBar) findView(R.id.noticeTitleView);
        contentView = (TextView) findView(R.id.noticeContent);
	}

	private void setupWindow() {
		StringBuilder content = new StringBuilder();
        StringBuilder title = new StringBuilder();
        // An empty but non-null list sets both views to empty text instead of showing the
        // fallback.
        if (noticeList != null) {
            // 若须知列表不为空
            for (NoticeModel model : noticeList) {
                content.append(model.getNoticeContent());
                title.append(model.getNoticeTitle());
            }
            titleView.setText(title.toString());
            contentView.setText(content.toString()); // 内容
        } else {
            contentView.setText("无购买须知！");
            titleView.setVisibility(View.GONE);
        }
	}

}

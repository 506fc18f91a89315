/*
 * Settings screen offering an update check, the user agreement page, a message-receiving toggle,
 * logout and account security. A download-complete receiver is registered in initData and
 * unregistered in onDestroy for the activity's lifetime. Clicks go through one onClick switch on
 * view id. The update check first asks for external storage write permission and only on a grant
 * runs setupWindow, which shows either the update dialog or a toast saying the app is current.
 */
package com.melralin.main.view.my;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.melralin.library.util.AppVersionUtil;
import com.melralin.main.util.DownLoadManageUtil;
import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.base.CommonWebViewActivity;
import com.melralin.main.model.user.UpdateVersionInfoModel;
import com.melralin.main.util.AppUpdateChecker;
import com.melralin.main.util.LoginHelper;
import com.melralin.main.view.my.accountsafe.AccountSafetyActivity;
import com.melralin.main.widget.DialogHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private CheckedTextView receiveSwitch;
	/**
	 * Kept so onDestroy can unregister the exact instance that registerCompleteReceiver returned.
	 */
	private DownLoadManageUtil.DownLoadCompleteReceiver downloadReceiver;

	@Override
	protected void initData(Bundle savedInstanceState) {
		downloadReceiver = DownLoadManageUtil.registerCompleteReceiver(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.setting_layout;
	}

	@Override
	protected void initViews() {
		View update = findViewById(R.id.settingCheckAndUpdate);
		TextView versionText = (TextView) findViewById(R.id.settingVersion);
		// When the view exists, shows "v" before the version name, e.g. "1.4.2" becomes "v1.4.2".
		if (versionText != null) {
			String versionInfo = AppVersionUtil.getVersionName(this);
			versionText.setText("v".concat(versionInfo));
		}
		TextView userProtocal = (TextView) findViewById(R.id.settingUserProtocol);
		View receiveLayout = findViewById(R.id.settingReceiveMessage);
		receiveSwitch = (CheckedTextView) findViewById(R.id.settingSwitch);
		View exitView = findViewById(R.id.settingExit);
		View security = findViewById(R.id.settingSecurity);

		// settingSwitch gets no listener of its own; taps on its row, settingReceiveMessage,
		// toggle it.
		setOnClickListeners(this, update, userProtocal, receiveLayout, exitView, security);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.settingCheckAndUpdate:
				// RxPermissions emits a Boolean grant result, and the raw Action1 receives it as
				// Object, hence the cast in call.
				RxPermissions.getInstance(this)
						.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.subscribe(new Action1() {
					@Override
					public void call(Object o) {
						onPermissionResult((Boolean) o);
					}

					public void onPermissionResult(Boolean aBoolean) {
						if (aBoolean) {
							setupWindow();
						} else {
							ToastUtil.showShort(SettingActivity.this, "写SD卡权限未打开，请授权开启");
						}
					}
				});

				break;

			case R.id.settingUserProtocol:
				Intent intent = new Intent(this, CommonWebViewActivity.class);
				intent.putExtra("loadUrl", getString(R.string.protocal_url));
				intent.putExtra("title", "用户使用协议");
				startActivity(intent);
				break;

			case R.id.settingReceiveMessage:
				// Only the view's checked state changes; nothing in this class stores the choice.
				receiveSwitch.setChecked(!receiveSwitch.isChecked());
				break;

			case R.id.settingExit:
				DialogHelper.getInstance()
						.showDialog(getContext(), "确定退出登录？", true, new DialogHelper.DialogCallback() {
					@Override
					public void onConfirm() {
						// Logout runs only on confirm; cancel does nothing.
						LoginHelper.getInstance(SettingActivity.this).logout();
					}

					@Override
					public void onCancel() {

					}
				});
				break;

			case R.id.settingSecurity:
				startActivity(new Intent(this, AccountSafetyActivity.class));
				break;

			default:
				break;
		}
	}


	// 检查新版本
	private void setupWindow() {
		AppUpdateChecker.getInstance(SettingActivity.this).checkUpdate(true, new AppUpdateChecker.UpdateCheckListener() {
			@Override
			public void onUpdateChecked(UpdateVersionInfoModel updateInfo, boolean forceUpdate) {
				String versionInfo = AppVersionUtil.getVersionName(SettingActivity.this);
				// forceUpdate alone decides between the update dialog and the "already latest"
				// toast. updateInfo supplies the dialog's content text, download URL and latest
				// version.
				if (forceUpdate) {
					//有新版本
					AppUpdateChecker.getInstance(SettingActivity.this).showUpdateDialog("发现新版本", updateInfo.getUpdateConetnt(), updateInfo.getDownloadurl(),
							updateInfo.getLatestver());
				} else {
					ToastUtil.showShort(SettingActivity.this, "已经是最新版本");
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Must pair with the registration in initData, since Android throws
		// IllegalArgumentException when unregistering a receiver that is not registered.
		unregisterReceiver(downloadReceiver);
	}
}

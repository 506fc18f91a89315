/*
 * Share screen with buttons for three share targets and a close button. The WEiXIN and
 * WEIXIN_GROUP buttons share a text, link and bundled image through ShareManager straight away.
 * The QQ button first asks for storage write permission, then passes a 1500 ms repeat-tap guard in
 * setupWindow. It then puts the bundled image into a new temporary file on external storage and
 * shares that file's path. lastShareTime is the only state, read and updated by setupWindow.
 */
package com.melralin.main.view.my;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;

import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.util.ShareDialogUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.media.UMImage;

import app.share.ShareManager;
import cn.finalteam.toolsfinal.a_2;
import rx.functions.Action1;

import java.io.File;
import java.io.IOException;

public class UserShareActivity extends BaseActivity implements View.OnClickListener {

	private long lastShareTime;

	@Override
	protected void initData(Bundle savedInstanceState) {
		// setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
		// colour.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.setStatusBarColor(Color.parseColor("#1A94F0"));
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_user_share;
	}

	@Override
	protected void initViews() {
		View qq = findView(R.id.userShareWeiQQ);
		View wx = findView(R.id.userShareWeiXin);
		View weixinGroup = findView(R.id.userShareWeiXinGroup);
		View close = findView(R.id.userShareClose);
		setOnClickListeners(this, qq, wx, weixinGroup, close);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.userShareWeiXin:
				share(ShareDialogUtil.ShareType.WEiXIN);
				break;

			case R.id.userShareWeiXinGroup:
				share(ShareDialogUtil.ShareType.WEIXIN_GROUP);
				break;

			case R.id.userShareWeiQQ:
				shareToQQ();
				break;

			case R.id.userShareClose:
				finish();
				break;

			default:
				break;
		}
	}

	private void shareToQQ() {
		RxPermissions.getInstance(this)
				.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(new Action1() {
					@Override
					public void call(Object o) {
						onPermissionResult((Boolean) o);
					}

					public void onPermissionResult(Boolean aBoolean) {
						if (aBoolean) {
							// setupWindow returns true for a repeat tap, and then nothing is
							// shared.
							if (!setupWindow()) {
								share(ShareDialogUtil.ShareType.QQ);
							}
						} else {
							ToastUtil.showShort(UserShareActivity.this, "无法分享，请打开存储权限！");
						}
					}
				});

	}

	private void share(ShareDialogUtil.ShareType type) {
		UMImage image = new UMImage(this, R.mipmap.icon_share_content);
		ShareManager manager = ShareManager.init(this);
		switch (type) {
			case SINA_WEIBO:
				manager.shareToSina("球场通在线场馆预订，多种体育项目数千场馆，轻松享受快乐运动！".concat("http://app.venue-booking.example/app/"), image);
				break;

			case WEiXIN:
				manager.shareToWeixin("球场通", "球场通在线场馆预订，多种体育项目数千场馆，轻松享受快乐运动！", "http://app.venue-booking.example/app/", image);
				break;

			case WEIXIN_GROUP:
				manager.shareToWeixinCircle("球场通", "球场通在线场馆预订，多种体育项目数千场馆，轻松享受快乐运动！", "http://app.venue-booking.example/app/", image);
				break;

			case QQ:
				// This target is given a file path rather than a resource, so the resource is
				// decoded and passed with a new file to a_2.驶 before the path is handed to
				// ShareManager.
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_content);
				File file = createShareImageFile();
				a_2.驶(bitmap, file);
				manager.shareImageToQq(file.getPath());
				break;

			default:
				break;
		}
	}

	/**
	 * File.createTempFile builds a unique name from the prefix, generated digits and ".jpg" in the
	 * external storage root. This method returns null when that throws IOException.
	 */
	private static File createShareImageFile() {
		File shareFile = null;
		try {
			shareFile = File.createTempFile("share_app_image", ".jpg", Environment.getExternalStorageDirectory());
		} catch (IOException e) {
		}
		return shareFile;
	}

	// 距上次分享不足 1500 毫秒时视为重复点击，返回 true
	public boolean setupWindow() {
		// Rejected taps leave lastShareTime as it was, so the window runs from the last accepted
		// share. With it at 10,000, a tap at 11,200 (gap 1,200) returns true. One at 11,600 (gap
		// 1,600) returns false and stores 11,600. The first call compares against 0 and passes,
		// and so does a gap of 0 or less.
		boolean betTooFast = false;
		long thisTime;
		thisTime = System.currentTimeMillis();
		long lastClickTime = lastShareTime;
		long timeD = thisTime - lastClickTime;
		if (0 < timeD && timeD < 1500) {
			betTooFast = true;
		} else {
			lastShareTime = thisTime;
		}
		return betTooFast;
	}
}

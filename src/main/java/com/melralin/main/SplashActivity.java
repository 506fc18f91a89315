/*
 * Splash screen that runs the AutoZoomInImageView chain on its image after setting a translucent
 * status bar. When the listener's 驶(View) callback fires, it opens MainActivity and finishes, so
 * back does not return here.
 */
package com.melralin.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.carbs.android.autozoominimageview.library.AutoZoomInImageView;

import com.melralin.main.base.BaseActivity;
import com.melralin.main.view.index.MainActivity;

public class SplashActivity extends BaseActivity {

	private AutoZoomInImageView zoomImageView;

	@Override protected void initData(Bundle savedInstanceState) {
		setTranslucentStatusBar();
		// Posting defers the chain to the UI thread's message queue, so it runs after the current
		// initialisation finishes.
		zoomImageView.post(new Runnable() {
			@Override public void run() {
				zoomImageView.驶()
					.驶(0.2f)
					.驶(1000L)
					.驶(new AutoZoomInImageView.a_2() {
						@Override public void 驶(View view, float progress) {

						}

						@Override public void 驶(View view) {
							Intent intent = new Intent(SplashActivity.this, MainActivity.class);
							startActivity(intent);
							// Finishing removes the splash screen from the back stack.
							finish();
						}

						@Override public void 始(View view) {

						}
					})
					.始(800L);
			}
		});
	}

	@Override protected int getLayoutId() {
		return R.layout.splash_layout;
	}

	@Override protected void initViews() {
		zoomImageView = (AutoZoomInImageView) findViewById(R.id.splash_auto_zoomin_image_view);
	}
}

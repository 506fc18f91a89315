/*
 * Shows the images named in the "list" string extra as full-screen pages, opening at the
 * "position" extra. Each page is a PhotoView filled by Glide; tapping a photo calls onBackPressed.
 * Of the PullBackLayout callbacks, only 俅 has a body, and it finishes the activity.
 */
package com.melralin.main;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.widget.ViewPagerFixed;

import java.util.ArrayList;

import ooo.oxo.library.widget.PullBackLayout;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 描述：预览图片
 */
public class PreviewPhotoActivity extends BaseActivity implements PullBackLayout.Callback {

	private PullBackLayout pullBackLayout;

	private ViewPagerFixed viewPager;

	private ArrayList<String> photoList;

	@Override protected void initData(Bundle savedInstanceState) {
		// May be null; getCount then returns 0 and the pager shows no pages.
		photoList = getIntent().getStringArrayListExtra("list");
		int currentPosition = getIntent().getIntExtra("position", 0);
		PhotoPagerAdapter adapter = new PhotoPagerAdapter();
		viewPager.setAdapter(adapter);
		// ViewPager clamps out-of-range positions; for example, position 5 with 3 photos opens the
		// last page.
		viewPager.setCurrentItem(currentPosition);
		if (null != photoList) {
			adapter.notifyDataSetChanged();
		}
		// setStatusBarColor exists only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(Color.BLACK);
		}
	}

	@Override protected int getLayoutId() {
		return R.layout.preview_photo_layout;
	}

	@Override protected void initViews() {
		viewPager = findView(R.id.previewPhotoViewPager);
		pullBackLayout = findView(R.id.previewPhotoPuller);
		pullBackLayout.setCallback(this);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		// Handles the toolbar up arrow by closing the preview.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override public void 讬() {

	}

	@Override public void onPull(float v) {

	}

	@Override public void 賭() {

	}

	@Override public void 俅() {
		finish();
	}

	private class PhotoPagerAdapter extends PagerAdapter {

		@Override public int getCount() {
			return null == photoList ? 0 : photoList.size();
		}

		@Override public boolean isViewFromObject(View v, Object o) {
			// Each page's key object is its own view, as returned by instantiateItem.
			return v == o;
		}

		@Override public Object instantiateItem(ViewGroup container, int position) {
			// A new PhotoView is created for every page instantiation; destroyItem removes it from
			// the container.
			PhotoView item = new PhotoView(PreviewPhotoActivity.this);
			// The placeholder shows while the image loads, then the loaded image cross-fades in.
			Glide.with(PreviewPhotoActivity.this)
				.load(photoList.get(position))
				.placeholder(R.drawable.icon_default_load_image)
				.crossFade()
				.into(item);
			container.addView(item);
			// Tapping the photo closes the preview, the same as pressing back; PhotoView 1.2.4
			// never calls onOutsidePhotoTap.
			item.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override public void onPhotoTap(View view, float v, float v2) {
					onBackPressed();
				}

				public void onOutsidePhotoTap() {
					onBackPressed();
				}
			});
			return item;
		}

		@Override public void destroyItem(ViewGroup container, int position, Object meta) {
			// meta is the PhotoView returned by instantiateItem for this position.
			container.removeView((View) meta);
		}
	}
}

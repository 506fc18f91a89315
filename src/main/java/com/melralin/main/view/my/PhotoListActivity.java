/*
 * Lets the user pick one JPEG or PNG image from the external media store and returns its path to
 * the caller. initViews sets up a three-column grid, and onInitData attaches the adapter and a
 * click handler. onInitView then queries MediaStore, fills photoPaths and hands it to that
 * adapter, so onInitData has to run first. A tap sets RESULT_OK with the path under
 * "selectImagePath" and finishes. When no images are found, a text view replaces the grid.
 */
package com.melralin.main.view.my;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melralin.library.util.AppVersionUtil;
import com.melralin.library.util.DensityUtil;
import com.melralin.main.R;
import com.melralin.main.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoListActivity extends BaseActivity {

	private RecyclerView recyclerView;
	private List<String> photoPaths = new ArrayList<>();
	private PhotoGridAdapter adapter;
	private TextView stateText;

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.photo_list_layout;
	}

	@Override
	protected void initViews() {
		recyclerView = findView(R.id.photoList);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		stateText = (TextView) findViewById(R.id.photoListStateText);
	}

	@Override
	protected void onInitData() {
		adapter = new PhotoGridAdapter();
		recyclerView.setAdapter(adapter);
		recyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				Intent intent = new Intent();
				// The click parameter shadows the field, so the outer adapter is reached through
				// PhotoListActivity.this. Positions index the same list that was given to
				// setNewData.
				String path = (String) PhotoListActivity.this.adapter.getData().get(position);
				intent.putExtra("selectImagePath", path);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	protected void onInitView() {
		//扫描图片
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = getContentResolver();
		// Selects rows whose MIME type is image/jpeg or image/png, sorted by bucket display name
		// so images from one folder sit together. A null projection returns all columns, DATA
		// included.
		Cursor cursor = mContentResolver.query(mImageUri, null,
				MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[]{"image/jpeg", "image/png"},
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		// ContentResolver.query can return null. In that case the loop is skipped and the empty
		// state below is shown.
		while (cursor != null && cursor.moveToNext()) {
			String path = cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
			//获取该图片的父路径名
			String parentName = new File(path).getParentFile().getName();

			// photoPaths is never cleared here, so each call to this method appends the paths
			// again.
			photoPaths.add(path);
		}

		if (cursor != null) {
			cursor.close();
		}

		if (!photoPaths.isEmpty()) {
			adapter.setNewData(photoPaths);
		} else {
			stateText.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
			stateText.setText("暂无照片");
		}
	}


	private class PhotoGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
		public PhotoGridAdapter() {
			super(R.layout.grid_list_item_layout);
		}

		@Override
		protected void convert(BaseViewHolder baseViewHolder, String itemData) {
			bindImage(baseViewHolder, itemData);
		}

		protected void bindImage(BaseViewHolder helper, String item) {
			ImageView imageView = helper.getView(R.id.grid_list_item_image);
			ImageView selected_image_checkbox = helper.getView(R.id.grid_list_item_checkMark);
			// The checkmark is always hidden; a tap picks the image directly instead of toggling a
			// selection.
			selected_image_checkbox.setVisibility(View.GONE);

			int padding = DensityUtil.dip2px(PhotoListActivity.this, 1);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Each cell is a third of the screen width tall, making it roughly square in the
			// three-column grid. For example, a 1080 px wide screen gives 360 px cells, each inset
			// by a 1 dp margin on every side.
			layoutParams.height = AppVersionUtil.getScreenWidth(PhotoListActivity.this) / 3;
			layoutParams.setMargins(padding, padding, padding, padding);
			imageView.setLayoutParams(layoutParams);
			// The checkmark shares the same params object, so it would cover the image exactly if
			// shown.
			selected_image_checkbox.setLayoutParams(layoutParams);
			// Glide loads the path asynchronously and shows the default drawable if loading fails.
			Glide.with(PhotoListActivity.this)
					.load(item)
					.crossFade()
					.error(R.drawable.icon_default_load_image)
					.into(imageView);
		}
	}
}

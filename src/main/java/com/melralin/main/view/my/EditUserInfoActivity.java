/*
 * Edits the user's profile: avatar, nickname, birthday and sex. It is prefilled from a
 * UserInfoModel passed in the intent. A new avatar path arrives as a String on the "crop_image"
 * event channel, which is subscribed in initData and unsubscribed in onDestroy. Saving validates
 * the nickname, uploads the fields through UserApi and, on success, finishes and dispatches on
 * "update_user_info" so other screens can reload.
 */
package com.melralin.main.view.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.EventCenter.EventListener;
import com.melralin.main.util.DateUtil;
import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.UserApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.user.UserInfoModel;
import com.melralin.main.util.PickerDialogUtil;
import com.melralin.main.util.UserInfoDialog;

import java.io.File;
import java.util.Locale;

public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener {

	TextView titleText, birthdayText;
	private EditText nameEdit;
	private CheckedTextView maleCheck, femaleCheck;
	private ImageView avatarImage;
	/**
	 * Stays empty until the model or a checkbox sets it, and is sent as-is when neither box is
	 * checked.
	 */
	private String sex = "";
	/**
	 * An empty path means no new avatar was chosen, and save then passes a null file.
	 */
	String avatarPath = "";

	/**
	 * Ignores any event data that is not a String. For a path, it swaps the placeholder title for
	 * the image view, remembers the path for upload, and shows the image as a circle.
	 */
	private EventListener cropListener = new EventListener() {
		@Override
		public void onEvent(Object data) {
			if (data instanceof String) {
				String path = (String) data;
				titleText.setVisibility(View.GONE);
				avatarImage.setVisibility(View.VISIBLE);
				avatarPath = path;
				// Loading with the application context ties the request to the app's lifecycle
				// instead of this activity's.
				Glide.with(getApplicationContext())
						.load(path)
                        .asBitmap()
						.placeholder(R.mipmap.icon_default_head_image)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                avatarImage.setImageDrawable(circularBitmapDrawable);
                            }
                        });
			}
		}
	};

	@Override
	protected void initData(Bundle savedInstanceState) {
		UserInfoModel userInfoModel = (UserInfoModel) getIntent().getSerializableExtra(
				"userInfo");
		// Paired with removeListener in onDestroy. Without removal, the bus would keep a listener
		// that writes to destroyed views.
		EventBus.getInstance("crop_image").addListener(cropListener);

		showUserInfo(userInfoModel);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.edit_user_info_layout;
	}

	@Override
	protected void initViews() {
		avatarImage = (ImageView) findViewById(R.id.editUserCircleInfoImage);

		titleText = (TextView) findViewById(R.id.editUserInfoTitle);
		nameEdit = (EditText) findViewById(R.id.editUserInfoName);

		birthdayText = (TextView) findViewById(R.id.editUserInfoBirthday);
		// Starts with DateUtil's date text. showUserInfo replaces it only when the model has a
		// non-empty birthday.
		birthdayText.setText(DateUtil.getDateString("-"));
		maleCheck = (CheckedTextView) findViewById(R.id.editUserInfoMale);
		femaleCheck = (CheckedTextView) findViewById(R.id.editUserInfoFemale);
		Button submit = (Button) findViewById(R.id.editUserInfoSave);

		setOnClickListeners(this, titleText, maleCheck, femaleCheck, birthdayText,
				avatarImage, submit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping either the placeholder title or the avatar image opens the same avatar dialog.
		case R.id.editUserInfoTitle:
		case R.id.editUserCircleInfoImage:
			UserInfoDialog.showUserInfoDialog(this);
			break;
		case R.id.editUserInfoBirthday:
			PickerDialogUtil.showDatePicker(this, new cn.qqtheme.framework.a.a_2.c() {
				@Override
				public void 驶(String year, String month, String day) {
					birthdayText.setText(String.format(Locale.getDefault(),
							"%s-%s-%s", year, month, day));
				}
			});
			break;
		case R.id.editUserInfoMale:
			// The two boxes act as a radio pair: each tap records the value, checks one box and
			// clears the other.
			sex = "男";
			maleCheck.setChecked(true);
			femaleCheck.setChecked(false);
			break;
		case R.id.editUserInfoFemale:
			sex = "女";
			femaleCheck.setChecked(true);
			maleCheck.setChecked(false);
			break;
		case R.id.editUserInfoSave:
			// The save reads the checkboxes first; with neither checked the sex field is kept.
			sex = maleCheck.isChecked() ? "男" : femaleCheck.isChecked() ? "女" : sex;
			// Nothing is uploaded unless the nickname check passes.
			if (setupWindow()) {
				if (!TextUtils.isEmpty(avatarPath)) {
					saveUserInfo(new File(avatarPath), nameEdit.getText()
							.toString(), birthdayText.getText().toString(), sex);
				} else {
					saveUserInfo(null, nameEdit.getText().toString(), birthdayText
							.getText().toString(), sex);
				}
			}
			break;
		default:
			break;
		}
	}

	private void showUserInfo(UserInfoModel userInfoModel) {
		// A null model leaves every field at its default.
		if (userInfoModel != null) {
			// With no avatar the title shows and the image hides; with an avatar it is the other
			// way round.
			titleText.setVisibility(TextUtils.isEmpty(userInfoModel.getAvatar()) ? View.VISIBLE
					: View.GONE);
			avatarImage
					.setVisibility(!TextUtils.isEmpty(userInfoModel.getAvatar()) ? View.VISIBLE
							: View.GONE);
            Glide.with(getApplicationContext())
                    .load(userInfoModel.getAvatar())
                    .asBitmap()
                    .placeholder(R.mipmap.icon_default_head_image)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            avatarImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });

			nameEdit.setText(userInfoModel.getNick_name());
			if (!TextUtils.isEmpty(userInfoModel.getBirthday())) {
				birthdayText.setText(userInfoModel.getBirthday());
			}
			// A missing sex defaults to male; any value other than the two known ones leaves both
			// boxes unchecked and is saved back unchanged.
			sex = userInfoModel.getSex();
			if (TextUtils.isEmpty(userInfoModel.getSex())) {
				maleCheck.setChecked(true);
			} else {
				femaleCheck.setChecked("女".equals(userInfoModel.getSex()));
				maleCheck.setChecked("男".equals(userInfoModel.getSex()));
			}
		}
	}

	/**
	 * Rejects an empty nickname and a whitespace-only one. Example: "  " passes the first check,
	 * but trims to empty and fails the second. The name text itself is sent untrimmed.
	 */
	private boolean setupWindow() {
		if (TextUtils.isEmpty(nameEdit.getText())) {
			ToastUtil.showShort(this, "昵称有误");
			return false;
		} else if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
			ToastUtil.showShort(this, "昵称有误");
			return false;
		}
		return true;
	}

	/**
	 * On success, shows a toast, finishes the screen and dispatches null on "update_user_info". On
	 * failure, it shows the server's result string and keeps the screen open.
	 */
	protected void saveUserInfo(File avatar, String nickName, String birthday,
			String sex) {
		UserApi userApi = new UserApi(this);
		userApi.showLoadingMessage("上传中");
		userApi.editUserInfo(new BaseApi.ResponseCallback<ResultModel>() {
			@Override
			public void onResponse(ResultModel resultModel) {
				super.onResponse(resultModel);
				ToastUtil.showShort(EditUserInfoActivity.this, resultModel.isResult() ? "资料修改成功!"
						: resultModel.getResultString());
				if (resultModel.isResult()) {
					finish();
					EventBus.getInstance("update_user_info").dispatch(null);
				}
			}
		}, avatar, nickName, birthday, sex);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded, so matching the request code is left to UserInfoDialog.
		UserInfoDialog.handleImageResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the avatar dialog from outliving the activity's window.
		UserInfoDialog.dismissDialog();
		EventBus.getInstance("crop_image").removeListener(cropListener);
	}
}

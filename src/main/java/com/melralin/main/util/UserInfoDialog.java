/*
 * Shows a menu of profile-photo options read from a string array. The chosen option either opens
 * the camera or an in-app photo list, after asking for the permission it needs, and the picked
 * image then goes to the crop screen. showUserInfoDialog opens the menu. The host activity must
 * forward its onActivityResult to handleImageResult so that both photo-list and camera results
 * reach the cropper. The dialog lives in one static field shared by the click handlers,
 * dismissDialog, and a lifecycle callback that closes it when the host activity is destroyed.
 */
package com.melralin.main.util;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.library.util.DensityUtil;
import com.melralin.library.widget.ActionSheetDialog;
import com.melralin.main.R;
import com.melralin.main.view.my.PhotoListActivity;
import com.melralin.main.widget.photopicker.EasyImage;
import com.melralin.main.widget.photopicker.EasyPhotoCropActivity;
import com.log.core.LogPrinter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import rx.functions.Action1;

public class UserInfoDialog {
    private static Dialog dialog;


    /**
     * 显示个人信息编辑菜单
     *
     * @param activity 宿主
     */
    public static void showUserInfoDialog(Activity activity) {
        showEditMenu(activity);
    }


    /**
     * 处理选择图片的回调
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data intent
     */
    public static void handleImageResult(final Activity activity, int requestCode, int resultCode, Intent data) {

        // The photo-list result is recognised by a non-empty "selectImagePath" extra, whatever the
        // requestCode. The cropper is started without expecting a result, unlike the camera path
        // below.
        if (resultCode == Activity.RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("selectImagePath"))) {
            final String path = data.getStringExtra("selectImagePath");
            Intent intent = new Intent(activity, EasyPhotoCropActivity.class);
            intent.putExtra("imagePath", path);
            activity.startActivity(intent);
        }

        // Runs even after the branch above has handled the result.
        EasyImage.handleActivityResult(requestCode, resultCode, data, activity, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source) {
                // Only the message is logged; the user sees no error.
                LogPrinter.print(e.getMessage());
            }

            @Override
            public void onImagePicked(File photo, EasyImage.ImageSource source) {

                Intent intent = new Intent(activity, EasyPhotoCropActivity.class);
                intent.putExtra("imagePath", photo.getPath());
                // Request code 1 is the same code the photo-list launch uses.
                activity.startActivityForResult(intent, 1);
            }

        });


    }


    /**
     * 显示编辑个人信息的操作菜单
     *
     * @param activity
     */
    private static void showEditMenu(final Activity activity) {
        int dp_15 = DensityUtil.dip2px(activity, 15);

        LinearLayout view = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setLayoutParams(params);
        view.setBackgroundColor(Color.parseColor("#f7f8f9"));
        view.removeAllViews();
        // Menu rows come from resources. Each row's text is also its tag, which the click handler
        // compares with "拍照".
        String[] editItems = activity.getResources().getStringArray(R.array.edit_user_info_array);
        for (String item : editItems) {
            TextView itemTv = new TextView(activity);
            // The shared LayoutParams gives every row a 1dp bottom margin. The gap lets the
            // container's grey background show as a divider between rows.
            params.bottomMargin = DensityUtil.dip2px(activity, 1);
            itemTv.setLayoutParams(params);
            itemTv.setTextSize(15);
            itemTv.setText(item);
            itemTv.setTextColor(Color.parseColor("#666666"));
            itemTv.setBackgroundResource(R.drawable.bg_selector);
            itemTv.setPadding(dp_15, dp_15, dp_15, dp_15);
            itemTv.setGravity(Gravity.CENTER);
            itemTv.setTag(item);
            view.addView(itemTv);

            itemTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes before the permission request, so when permission is denied
                    // nothing is left on screen.
                    dismissDialog();

                    // Any item other than "拍照" takes the storage branch, so a new entry in the
                    // array would also open the photo list.
                    if ("拍照".equals((String) v.getTag())) {
                        RxPermissions.getInstance(activity).request(android.Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                handleResult(aBoolean);
                            }
                            public void handleResult(Boolean aBoolean) {
                                // A denied camera permission ends the flow silently.
                                if (aBoolean) {

                                    EasyImage.openCamera(activity);
                                }
                            }
                        });

                    } else {
                        RxPermissions.getInstance(activity).request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                handleResult(aBoolean);
                            }
                            public void handleResult(Boolean aBoolean) {
                                // A denied storage permission also ends the flow silently.
                                if (aBoolean) {

                                    Intent intent = new Intent(activity, PhotoListActivity.class);
                                    // The returned path comes back through handleImageResult's
                                    // "selectImagePath" branch.
                                    activity.startActivityForResult(intent, 1);
                                }
                            }
                        });

                    }
                }
            });


        }
        dialog = ActionSheetDialog.showActionSheet(activity, view);
        // Captured so the destroy callback can tell whether the static field still holds this
        // dialog or a later show has replaced it.
        final Dialog shown = dialog;
        // Registered on the Application so the sheet is dismissed when its host activity is
        // destroyed, rather than staying attached to a dead activity's window.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // The callback fires for every activity in the app, but only the host's
                // destruction matters here.
                if (a != activity) {
                    return;
                }
                // Each show registers its own callback, so the callback removes itself once its
                // host is gone.
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
                // A newer dialog from a later show is left open.
                if (dialog == shown) {
                    shown.dismiss();
                    dialog = null;
                }
            }
        });
    }


    /**
     * Nulls the field even when it was already null. After this, the destroy callback's identity
     * check finds no match and does nothing.
     */
    public static void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
        dialog = null;
    }
}

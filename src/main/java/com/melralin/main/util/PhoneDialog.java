/*
 * Builds an action sheet in code with a title row and one row per phone number, and opens the
 * dialer prefilled with the tapped number. The shown dialog is kept in a static field so the row
 * handlers and dismissDialog can close it. Each call to showPhoneDialog overwrites that field.
 */
package com.melralin.main.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.library.util.DensityUtil;
import com.melralin.library.widget.ActionSheetDialog;
import com.melralin.main.R;

public class PhoneDialog {
    private static Dialog dialog;



    public static void showPhoneDialog(Activity activity, String[] tels) {
        // 15dp converted to pixels once, then used as padding on all four sides of the title and
        // every row.
        int dp_15 = DensityUtil.dip2px(activity, 15);

        LinearLayout view = new LinearLayout(activity);
        // One LayoutParams object is shared by the container, the title and every row. Its 1dp
        // bottom margin leaves a gap below each row, where the container's grey background shows
        // through as a divider.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setLayoutParams(params);
        view.setBackgroundColor(Color.parseColor("#f7f8f9"));
        view.removeAllViews();

        TextView tvTitle = new TextView(activity);

        params.bottomMargin = DensityUtil.dip2px(activity, 1);
        tvTitle.setLayoutParams(params);
        tvTitle.setText("选择号码");
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setBackgroundColor(Color.WHITE);
        tvTitle.setPadding(dp_15, dp_15, dp_15, dp_15);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(14);

        view.addView(tvTitle);


        // An empty array gives a sheet with only the title.
        for (String tel : tels) {
            TextView phoneTv = new TextView(activity);
            params.bottomMargin = DensityUtil.dip2px(activity, 1);
            phoneTv.setLayoutParams(params);
            phoneTv.setText(tel);
            phoneTv.setTextSize(14);
            phoneTv.setTextColor(Color.parseColor("#666666"));
            phoneTv.setBackgroundResource(R.drawable.bg_selector);
            phoneTv.setPadding(dp_15, dp_15, dp_15, dp_15);
            phoneTv.setGravity(Gravity.CENTER);
            // The click handler reads the number back from this tag.
            phoneTv.setTag(tel);
            view.addView(phoneTv);
            phoneTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the static field at click time. The field is assigned below, before
                    // any row can be tapped.
                    dialog.dismiss();
                    String  number = (String) v.getTag();
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+number));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            });
        }


        dialog = ActionSheetDialog.showActionSheet(activity, view);

    }


    public static void dismissDialog(){
        if (dialog != null)
            dialog.dismiss();
    }

}

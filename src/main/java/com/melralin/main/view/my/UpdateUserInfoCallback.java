/*
 * Handles the server reply to the profile update sent by EditUserInfoActivity.
 */
package com.melralin.main.view.my;

import android.app.Activity;
import android.content.Context;

import com.melralin.main.api.BaseApi;
import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.model.ResultModel;
import com.melralin.main.util.ToastUtil;

//提交修改用户信息
class UpdateUserInfoCallback extends BaseApi.ApiCallback<ResultModel> {
     final EditUserInfoActivity activity;

    UpdateUserInfoCallback(EditUserInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResultModel resultModel) {
        super.onSuccess(resultModel);
        // On a true result it shows a toast, tells any "update_user_info_token" listener to
        // reload, sets RESULT_OK for UserActivity, then closes the editor. A false result
        // leaves the editor open.
        if(resultModel.isResult()) {
            ToastUtil.showShort(activity, "资料修改成功!");
            EventBus.getInstance("update_user_info_token").dispatch(null);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}

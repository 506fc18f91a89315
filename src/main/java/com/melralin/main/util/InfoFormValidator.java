/*
 * Checks a profile form in a fixed field order and stops at the first problem, showing a toast
 * that names it and returning false. Each check applies only while its field reports isShown, so
 * hidden fields never block saving. When valueSupplement is true, only name, birthday, gender and
 * phone are checked. Otherwise the school, grade, body, emergency contact, skills and avatar
 * checks follow. True means every applicable check passed.
 */
package com.melralin.main.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melralin.main.util.ToastUtil;
import com.melralin.main.widget.EditItemBar;

import java.util.List;

public class InfoFormValidator {

    public static boolean validate(Activity activity, EditItemBar editNickname, EditItemBar editBirthday,
                            EditItemBar editGender, EditItemBar editPhone, EditItemBar editSchool,
                            EditItemBar editGrade, EditItemBar editHeight, EditItemBar editWeight,
                            EditItemBar editBody, EditItemBar editContact1, EditItemBar editContact2,
                            EditItemBar editContactPhone1, EditItemBar editContactPhone2,
                            LinearLayout layoutSkilsSelect, List<String> selectedSkills,
                            ImageView avatarLogoView,String imagePath,boolean valueSupplement){

        // Checks run top to bottom, so the toast always reports the earliest failing field even
        // when later fields are also invalid.
        if (editNickname.isShown() && TextUtils.isEmpty(editNickname.getContent())) {
            ToastUtil.showShort(activity, "姓名不能为空");
            return false;
        }

        if (editBirthday.isShown() && TextUtils.isEmpty(editBirthday.getContent())) {
            ToastUtil.showShort(activity, "生日不能为空");
            return false;
        }

        if (editGender.isShown() && TextUtils.isEmpty(editGender.getContent())) {
            ToastUtil.showShort(activity, "性别不能为空");
            return false;
        }

        if (editPhone.isShown() && TextUtils.isEmpty(editPhone.getContent())) {
            ToastUtil.showShort(activity, "手机号不能为空");
            return false;
        }
        // The empty check above has already passed, so the content is non-empty here, and fewer
        // than 11 characters fails before the pattern check. Example: a 10-digit number stops here
        // with 手机号不正确, while an 11-character one goes on to PhoneValidator.
        if (editPhone.isShown() && editPhone.getContent().length() < 11) {
            ToastUtil.showShort(activity, "手机号不正确");
            return false;
        }
        if (editPhone.isShown() && !PhoneValidator.isValidPhone(editPhone.getContent())) {
            ToastUtil.showShort(activity, "手机号不正确");
            return false;
        }

        if (!valueSupplement) {
            if (editSchool.isShown() && TextUtils.isEmpty(editSchool.getContent())) {
                ToastUtil.showShort(activity, "学校或工作单位不能为空");
                return false;
            }

            if (editGrade.isShown() && TextUtils.isEmpty(editGrade.getContent())) {
                ToastUtil.showShort(activity, "年级不能为空");
                return false;
            }

            if (editHeight.isShown() && TextUtils.isEmpty(editHeight.getContent())) {
                ToastUtil.showShort(activity, "身高不能为空");
                return false;
            }

            if (editWeight.isShown() && TextUtils.isEmpty(editWeight.getContent())) {
                ToastUtil.showShort(activity, "体重不能为空");
                return false;
            }

            if (editBody.isShown() && TextUtils.isEmpty(editBody.getContent())) {
                ToastUtil.showShort(activity, "身体状况不能为空");
                return false;
            }

            if (editContact1.isShown() && TextUtils.isEmpty(editContact1.getContent())) {
                ToastUtil.showShort(activity, "紧急联系人1不能为空");
                return false;
            }

            if (editContact2.isShown() && TextUtils.isEmpty(editContact2.getContent())) {
                ToastUtil.showShort(activity, "紧急联系人2不能为空");
                return false;
            }

            if (editContactPhone1.isShown() && TextUtils.isEmpty(editContactPhone1.getContent())) {
                ToastUtil.showShort(activity, "紧急联系人电话1不能为空");
                return false;
            }
            // Emergency contact phones get only the empty check and the 11-character length check,
            // not the PhoneValidator pattern used for the main phone.
            if (editContactPhone1.isShown() && editContactPhone1.getContent().length() < 11) {
                ToastUtil.showShort(activity, "紧急联系人电话1不正确");
                return false;
            }

            if (editContactPhone2.isShown() && TextUtils.isEmpty(editContactPhone2.getContent())) {
                ToastUtil.showShort(activity, "紧急联系人电话2不能为空");
                return false;
            }
            if (editContactPhone2.isShown() && editContactPhone2.getContent().length() < 11) {
                ToastUtil.showShort(activity, "紧急联系人电话2不正确");
                return false;
            }

            // The skills list must be non-null whenever the skill layout is shown, since only then
            // is isEmpty called. An empty list passes while the layout is hidden.
            if (layoutSkilsSelect.isShown() && selectedSkills.isEmpty()) {
                ToastUtil.showShort(activity, "请勾选技能描述");
                return false;
            }

            // The avatar is required through imagePath, not through the image view's content: a
            // shown avatar view with a null or empty path fails.
            if (avatarLogoView.isShown() && TextUtils.isEmpty(imagePath)) {
                ToastUtil.showShort(activity, "请选择头像");
                return false;
            }
        }
        return true;
    }
}

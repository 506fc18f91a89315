/*
 * Checks InfoFormValidator.validate on a form built in code. The form has EditItemBar rows, a
 * skills layout and an avatar view, all filled with valid values before each test. Each case
 * breaks one field, expects validate to return false and reads the latest toast to learn which
 * rule failed. The boolean argument picks between the short supplement check and the full check.
 */
package com.melralin.main.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melralin.main.widget.EditItemBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InfoFormValidatorTest {

    private Activity activity;
    private EditItemBar name, birthday, gender, phone, school, grade, height, weight, body,
            contact1, contact2, contactPhone1, contactPhone2;
    private LinearLayout skills;
    private ImageView avatar;
    /**
     * A mutable list is needed because one test clears it. JUnit builds a new instance per test,
     * so every test starts with one skill ticked.
     */
    private final List<String> selectedSkills = new ArrayList<>(Arrays.asList("游泳"));

    @Before
    public void fillTheStudentForm() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        name = bar(form, "张三");
        birthday = bar(form, "2010-05-01");
        gender = bar(form, "男");
        phone = bar(form, "13800138000");
        school = bar(form, "实验小学");
        grade = bar(form, "三年级");
        height = bar(form, "140");
        weight = bar(form, "35");
        body = bar(form, "健康");
        contact1 = bar(form, "李四");
        contact2 = bar(form, "王五");
        contactPhone1 = bar(form, "13900139000");
        contactPhone2 = bar(form, "13700137000");
        skills = new LinearLayout(activity);
        form.addView(skills);
        avatar = new ImageView(activity);
        form.addView(avatar);
        activity.setContentView(form);
    }

    private EditItemBar bar(LinearLayout form, String content) {
        EditItemBar bar = new EditItemBar(activity);
        bar.setContent(content);
        form.addView(bar);
        return bar;
    }

    /**
     * Passes every field in the validator's parameter order with a fixed avatar path; only the
     * supplement flag changes between calls.
     */
    private boolean validate(boolean valueSupplement) {
        return InfoFormValidator.validate(activity, name, birthday, gender, phone, school, grade, height, weight,
                body, contact1, contact2, contactPhone1, contactPhone2, skills, selectedSkills, avatar,
                "/cache/head.jpg", valueSupplement);
    }

    /** The student's own phone must be an 11-digit mobile number. */
    @Test
    public void phoneMustBeAMobileNumber() {
        assertTrue(validate(false));

        // The bad numbers are ten digits, eleven digits with 2 as the second digit, and eleven
        // characters ending in a letter.
        for (String wrong : new String[]{"1380013800", "12800138000", "1380013800a"}) {
            phone.setContent(wrong);
            assertFalse(wrong, validate(false));
            // The toast is read after every case, so each case must fail on the phone rule and not
            // on another field.
            assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        }
    }

    /** A supplement form needs only name, birthday, gender and phone; the full form needs the rest too. */
    @Test
    public void fullFormNeedsTheStudentDetailsAndEmergencyContacts() {
        school.setContent("");
        // An empty school passes the supplement check but fails the full one, so the school is
        // checked only in the full form.
        assertTrue(validate(true));
        assertFalse(validate(false));
        assertEquals("学校或工作单位不能为空", ShadowToast.getTextOfLatestToast());

        // With the school row hidden, the empty school no longer fails. The next failure comes
        // from the second emergency phone, which has only ten digits.
        school.setVisibility(View.GONE);
        contactPhone2.setContent("1370013700");
        assertFalse(validate(false));
        assertEquals("紧急联系人电话2不正确", ShadowToast.getTextOfLatestToast());

        contactPhone2.setContent("13700137000");
        // Clearing the list leaves no skill ticked, the last rule the full form is checked against
        // here.
        selectedSkills.clear();
        assertFalse(validate(false));
        assertEquals("请勾选技能描述", ShadowToast.getTextOfLatestToast());
    }
}

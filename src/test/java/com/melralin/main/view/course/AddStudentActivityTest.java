/*
 * Drives AddStudentActivity the way the student list opens it, against the local backend with a
 * login token set after each reset. Tests fill the form's EditItemBar rows, tap the sign-up button
 * and then check the store, the latest toast or the started activity. Host.waitUntil covers the
 * loads and saves that answer later.
 */
package com.melralin.main.view.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.melralin.main.R;
import com.melralin.main.util.LoginStore;
import com.melralin.main.widget.EditItemBar;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class AddStudentActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void logIn() {
        Backend.reset();
        LoginStore.setToken("token-13800138000");
    }

    /** As the student list opens it: studentId, courseId and classId, and isEditMode for a listed student. */
    private static AddStudentActivity open(String studentId, String courseId, String classId, boolean edit) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddStudentActivity.class);
        intent.putExtra("studentId", studentId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("classId", classId);
        // isEditMode is put only for a listed student. A new student is opened with the extra left
        // out, not set to false.
        if (edit) {
            intent.putExtra("isEditMode", true);
        }
        return Robolectric.buildActivity(AddStudentActivity.class, intent).setup().get();
    }

    private static EditItemBar item(Activity activity, int id) {
        // findViewById's generic return type lets the view come back as an EditItemBar with no
        // cast.
        return activity.findViewById(id);
    }

    private static int students() {
        // Counts stored students whose _userid is 1. The reset store holds one, so a count of 1
        // after a refused save means nothing was added.
        return Backend.store().where("students", "_userid", "1").size();
    }

    /** A new student saved from the student list is stored and the list is told to reload. */
    @Test
    public void newStudentIsSavedAndReturnsOk() throws Exception {
        // Ids of 0 for student, course and class open the form for a new student.
        final AddStudentActivity activity = open("0", "0", "0", false);
        item(activity, R.id.addStudentName).setContent("小明");
        item(activity, R.id.addStudentBirthday).setContent("2016-05-01");
        item(activity, R.id.addStudentSex).setContent("女");
        item(activity, R.id.addStudentMobile).setContent("13900139000");

        activity.findViewById(R.id.addStudentSignUp).performClick();
        // The activity finishing is the sign the save answer arrived, so the result code is
        // checked only after it.
        Host.waitUntil("the student saved", () -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject saved = Backend.store().find("students", "Name", "小明");
        // The sex chosen as 女 must be stored as 0.
        assertEquals(0, saved.getIntValue("Sex"));
        assertEquals("13900139000", saved.getString("ContactPhone"));
    }

    /** Without a name nothing is sent and the form says the name is missing. */
    @Test
    public void missingNameIsRefused() {
        AddStudentActivity activity = open("0", "0", "0", false);
        activity.findViewById(R.id.addStudentSignUp).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, students());
    }

    /** Signing up a listed student for a class keeps the ticked abilities and goes on to the order. */
    @Test
    public void signUpFormGoesOnToTheOrder() throws Exception {
        final AddStudentActivity activity = open("1", "802", "903", true);
        final LinearLayout degrees = activity.findViewById(R.id.addStudentSportDegreeLayout);
        // The two sport degree choices, the student's name and the grade come from separate
        // answers. The wait covers all of them before any tap.
        Host.waitUntil("the form settings and the student", () -> degrees.getChildCount() == 2
                && "动小动".equals(item(activity, R.id.addStudentName).getContent())
                && "二年级".equals(item(activity, R.id.addStudentGrade).getContent()));

        CheckedTextView ability = (CheckedTextView) degrees.getChildAt(1);
        // Ticks the second ability choice. Its degree id, 32, is what the store must hold for the
        // student once sign-up is sent.
        ability.performClick();
        assertTrue(ability.isChecked());
        activity.findViewById(R.id.addStudentSignUp).performClick();
        // The order screen starts only after an answer arrives, so the started activity is waited
        // for rather than read at once.
        Host.waitUntil("the order screen", () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmCourseOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("studentId"));
        assertEquals("903", next.getStringExtra("classId"));
        assertEquals("32", Backend.store().find("students", "StudentId", "1")
                .getJSONArray("SportDegreeMaps").getJSONObject(0).getString("degreeId"));
    }
}

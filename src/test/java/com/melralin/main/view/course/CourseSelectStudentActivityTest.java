/*
 * Robolectric tests of the student picker, run against the local Backend, which is reset before
 * each test with a login token set. open passes course and class ids and waits until the signed-in
 * user's single student row has loaded. row and shown read that row by adapter position 0. One
 * test follows a picked student into AddStudentActivity in edit mode; the other deletes the
 * student through edit mode and the confirm dialog.
 */
package com.melralin.main.view.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melralin.main.R;
import com.melralin.main.util.LoginStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class CourseSelectStudentActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void logIn() {
        Backend.reset();
        LoginStore.setToken("token-13800138000");
    }

    private static CourseSelectStudentActivity open(String courseId, String classId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseSelectStudentActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("classId", classId);
        final CourseSelectStudentActivity activity = Robolectric.buildActivity(CourseSelectStudentActivity.class, intent).setup().get();
        // The seeded data gives this user exactly one student, so the wait looks for a count of 1.
        Host.waitUntil("the students", () -> list(activity).getAdapter().getItemCount() == 1);
        return activity;
    }

    private static RecyclerView list(CourseSelectStudentActivity activity) {
        return activity.findViewById(R.id.selectStudentRecyclerView);
    }

    private static View row(CourseSelectStudentActivity activity) {
        RecyclerView.ViewHolder holder = list(activity).findViewHolderForAdapterPosition(0);
        // row returns null while position 0 has no view holder, so shown returns false and the
        // waits try again instead of throwing.
        return holder == null ? null : holder.itemView;
    }

    private static boolean shown(CourseSelectStudentActivity activity, int id) {
        return row(activity) != null && row(activity).findViewById(id).isShown();
    }

    /** Signing up for a class, the picked student opens in the sign-up form for that class. */
    @Test
    public void pickedStudentOpensTheSignUpForm() throws Exception {
        CourseSelectStudentActivity activity = open("802", "903");
        View row = row(activity);
        assertEquals("动小动", ((TextView) row.findViewById(R.id.selectStudentItemName)).getText().toString());

        // A tap on the row passes student 1 and the class on to the sign-up form, opened in edit
        // mode.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddStudentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("studentId"));
        assertEquals("903", next.getStringExtra("classId"));
        assertTrue(next.getBooleanExtra("isEditMode", false));
    }

    /** In edit mode a student is deleted after the confirmation, and the list is left empty. */
    @Test
    public void studentIsDeletedAfterConfirming() throws Exception {
        // Ids of 0 are passed because this test only uses the student list, not any class.
        final CourseSelectStudentActivity activity = open("0", "0");
        // 编辑 in the title bar switches the list into edit mode, and the row then shows its select
        // mark.
        Screens.findText(activity.findViewById(R.id.selectStudentTitleBar), "编辑").performClick();
        Host.waitUntil("the select mark", () -> shown(activity, R.id.selectStudentItemSelectMark));
        // Selecting the row shows its delete button; the deletion is sent only after the custom
        // dialog's confirm button is tapped.
        row(activity).findViewById(R.id.selectStudentItemSelectMark).performClick();
        Host.waitUntil("the delete button", () -> shown(activity, R.id.selectStudentItemDelete));
        row(activity).findViewById(R.id.selectStudentItemDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.customDialogConfirmBtn).performClick();

        // The student row for user 1 must be gone from the store, and then the list title must
        // hide once the list is empty.
        Host.waitUntil("the student deleted", () -> Backend.store().where("students", "_userid", "1").isEmpty());
        Host.waitUntil("the empty list", () -> !activity.findViewById(R.id.selectStudentTitle).isShown());
    }
}

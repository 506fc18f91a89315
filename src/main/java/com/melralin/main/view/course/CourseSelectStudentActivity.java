/*
 * Lists the user's students, either to manage them or to pick one for the course and class given
 * by the intent; both ids being "0" means management. onInitView loads the students into the
 * students field and the adapter, and an empty result switches the screen to a centred empty state
 * through setupWindow. Adding or editing opens AddStudentActivity for a result, and any RESULT_OK
 * reply reloads the list. Deleting asks for confirmation, calls the server, then removes the row
 * locally, and falls back to the empty state when the last student goes. The title action switches
 * an edit mode on all rows.
 */
package com.melralin.main.view.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melralin.main.util.ToastUtil;
import com.melralin.library.widget.titleview.TitleBar;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.CourseApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.course.detail.StudentDataModel;
import com.melralin.main.model.course.detail.StudentInfoModel2;
import com.melralin.main.view.course.adapter.SelectStudentAdapter;
import com.melralin.main.widget.DialogHelper;
import com.melralin.main.widget.EmptyView;
import com.melralin.main.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择学员
 */
public class CourseSelectStudentActivity extends BaseActivity implements View.OnClickListener {

    private MyTitleBar titleBar;
    private LinearLayout contentLayout;
    private RecyclerView recyclerView;

    private SelectStudentAdapter adapter;

    private String courseId;
    private String classId;
    private TextView editButton;
    /**
     * Current text of the title action, which also serves as the edit-mode flag: "完成" while
     * editing, "编辑" otherwise.
     */
    private String editActionText = "编辑";

    private View titleView;

    /**
     * Holds the same student objects as the adapter rows, so changing a field on one of them
     * changes that row too.
     */
    private List<StudentInfoModel2> students = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.courseId = getIntent().getStringExtra("courseId");
        this.classId = getIntent().getStringExtra("classId");

        String title;
        // Both ids "0" give the management title; any other pair gives the selection title.
        if ("0".equals(courseId) && "0".equals(classId)) {
            title = "学员信息管理";
        } else {
            title = "选择学员信息";
        }
        this.titleBar.setTitle(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_select_student;
    }

    @Override
    protected void initViews() {

        titleBar = (MyTitleBar) findView(R.id.selectStudentTitleBar);
        contentLayout = (LinearLayout) findView(R.id.selectStudentContentLayout);
        titleView = findView(R.id.selectStudentTitle);
        recyclerView = (RecyclerView) findView(R.id.selectStudentRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off, so the list moves with its parent layout instead of scrolling
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);

        editButton = (TextView) titleBar.addAction(new TitleBar.TextAction(editActionText) {
            @Override
            public void performAction(View view) {
                // Does nothing while the list is empty. Each tap flips the text, for example from
                // "编辑" to "完成". It then marks every student for selection while the text is "完成",
                // clears each row's edit state and redraws all rows.
                if (!students.isEmpty()) {
                    editActionText = "编辑".equals(editActionText) ? "完成" : "编辑";
                    editButton.setText(editActionText);

                    for (StudentInfoModel2 studentModel : students) {
                        studentModel.setSelectMark(!"编辑".equals(editActionText));
                        studentModel.setShowEdit(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        setOnClickListeners(this, findView(R.id.selectStudentAdd));
    }

    @Override
    protected void onInitData() {
        adapter = new SelectStudentAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row opens the same editor in edit mode for that student; the result
                // comes back through onActivityResult.
                Intent editIntent = new Intent(CourseSelectStudentActivity.this, AddStudentActivity.class);
                editIntent.putExtra("courseId", courseId);
                editIntent.putExtra("classId", classId);
                StudentInfoModel2 infoModel2 = CourseSelectStudentActivity.this.adapter.getData().get(position);
                editIntent.putExtra("studentId", infoModel2.getStudentId());
                editIntent.putExtra("isEditMode", true);
                startActivityForResult(editIntent, 0x400);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                // The position is captured when the delete icon is tapped, and the student is
                // looked up in the adapter only after the user confirms.
                DialogHelper.getInstance().showDialog(CourseSelectStudentActivity.this, "确定删除学员信息",
                        true, new DialogHelper.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                StudentInfoModel2 studentInfoModel2 = CourseSelectStudentActivity.this.adapter.getData().get(position);
                                deleteStudent(studentInfoModel2.getStudentId());
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });
    }

    @Override
    protected void onInitView() {
        CourseApi api = new CourseApi(this);
        // Shows a loading indicator while the students are fetched; this method runs again after
        // every successful add or edit.
        api.showLoading();
        api.getStudents(new BaseApi.ResponseCallback<StudentDataModel>() {
            @Override
            protected void onSuccess(StudentDataModel data) {
                super.onSuccess(data);
                if (data.isResult()) {

                    // A non-empty list brings back the heading and top alignment that the empty
                    // state changed.
                    if (!data.getStudents().isEmpty()) {

                        titleView.setVisibility(View.VISIBLE);
                        setContentGravity(Gravity.NO_GRAVITY);

                        // The field is replaced rather than appended to, so a reload never doubles
                        // the entries.
                        students.clear();
                        students.addAll(data.getStudents());
                        // The adapter receives the reply's own list, while students is a separate
                        // list holding the same objects.
                        adapter.setNewData(data.getStudents());
                    } else {
                        setupWindow();
                    }
                }
            }
        });
    }

    /**
     * Puts the screen into its empty state: it leaves edit mode, centres the content, hides the
     * heading and shows the no-students view.
     */
    private void setupWindow() {

        editActionText = "编辑";
        editButton.setText("编辑");

        setContentGravity(Gravity.CENTER);

        titleView.setVisibility(View.GONE);

        adapter.setEmptyView(new EmptyView(this).setMessageAndIcon("您当前暂无学员信息", R.mipmap.icon_empty_student_card));
    }

    private void setContentGravity(int gravity) {
        // The cast needs contentLayout to sit inside a FrameLayout; otherwise it throws
        // ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.gravity = gravity;
        contentLayout.setLayoutParams(lp);
    }

    /**
     * 删除学员信息
     *
     * @param studentId 学员id
     */
    private void deleteStudent(final String studentId) {
        CourseApi api = new CourseApi(this);
        api.showLoadingMessage("删除中");
        api.deleteStudent(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            protected void onSuccess(ResultModel data) {
                super.onSuccess(data);
                // Shows either a success message or the server's message; the local list changes
                // only on success.
                ToastUtil.showShort(CourseSelectStudentActivity.this, data.isResult() ? "删除成功" : data.getResultString());

                if (data.isResult()) {
                    CourseSelectStudentActivity.this.removeStudent(studentId);
                }
            }
        }, studentId);
    }

    /**
     * 移除学员
     *
     * @param studentId 学员id
     */
    private void removeStudent(String studentId) {
        int position = findStudentIndex(studentId);
        // An id that is not found gives -1 and nothing is removed, but the empty check below still
        // runs.
        if (position >= 0) {
            students.remove(position);
            adapter.remove(position);
            adapter.notifyItemRemoved(position);
            // The rows after the removed one shift up, so their positions are refreshed. For
            // example, with 5 students, removing index 1 leaves 4 and refreshes 3 rows starting at
            // index 1. This is skipped when the last row was removed.
            if (position != students.size()) {
                adapter.notifyItemRangeChanged(position, students.size() - position);
            }
        }
        if (students.isEmpty()) {
            setupWindow();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add button is registered here, so every click starts a new student, sent with
        // id "0" and without the edit flag.
        Intent addIntent = new Intent(this, AddStudentActivity.class);
        addIntent.putExtra("studentId", "0");
        addIntent.putExtra("courseId", courseId);
        addIntent.putExtra("classId", classId);
        startActivityForResult(addIntent, 0x400);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result reloads the list from the server; the request code is not checked.
        if (resultCode == RESULT_OK) {
            onInitView();
        }
    }

    /**
     * A linear scan with no break, so when ids repeat the last match wins; it returns -1 when
     * nothing matches.
     */
    private int findStudentIndex(String studentID) {
        int result = -1;
        for (int i = 0; i < students.size(); i++) {
            StudentInfoModel2 studentInfoModel2 = students.get(i);
            if (studentID.equals(studentInfoModel2.getStudentId())) {
                result = i;
            }
        }
        return result;
    }
}

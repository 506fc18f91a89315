/*
 * Runs a course search screen whose title bar holds a search box and whose frame below shows
 * either the history and hot-keyword fragment or a result fragment. initData reads the city code
 * from the launching intent and puts the history fragment in the frame. A keyword can come from
 * the keyboard search action or from a tag tapped in the history fragment, which calls onSearch.
 * search saves a non-blank keyword once in the local SearchModel table with type 2, then swaps in
 * a result fragment that gets the city code and keyword as arguments.
 */
package com.melralin.main.view.course.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melralin.library.widget.titleview.TitleBar;
import com.melralin.main.R;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.SearchModel;
import com.melralin.main.widget.MyTitleBar;

import org.litepal.crud.DataSupport;

import java.util.List;

public class SearchCourseActivity extends BaseActivity implements TextView.OnEditorActionListener,
        SearchHistoryFragment.OnHistoryClickListener {

    /**
     * Created in setupWindow. search and onSearch both read or set its text, so setupWindow must
     * have run before either is called.
     */
    private EditText searchEdit;
    /**
     * Read from the "cityCode" intent extra and is null when the extra is absent. It is passed
     * unchanged to every result fragment.
     */
    private String cityCode;

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        cityCode = intent.getStringExtra("cityCode");
        initFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_course;
    }

    @Override
    protected void initViews() {
        MyTitleBar myTitleBar = (MyTitleBar) findView(R.id.searchCourseTitleBar);
        myTitleBar.setCustomTitle(setupWindow());

        myTitleBar.addAction(new TitleBar.TextAction("取消") {
            @Override
            public void performAction(View v) {
                finish();
            }
        });
    }

    /**
     * The frame starts out showing search history. commitAllowingStateLoss lets this transaction
     * run even after the activity's state has been saved, though it may then be lost on restore.
     */
    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        SearchHistoryFragment historyFragment = (SearchHistoryFragment) Fragment.instantiate(this,
                SearchHistoryFragment.class.getName());

        transaction.replace(R.id.searchCourseFrameLayout,historyFragment);
        transaction.commitAllowingStateLoss();
    }

    //标题栏中的搜索输入框
    public View setupWindow() {
        // Builds the custom title view. Registering this activity as the editor-action listener
        // sends keyboard search and Enter to onEditorAction.
        View view = View.inflate(this, R.layout.search_edit_layout, null);
        searchEdit = (EditText) view.findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener(this);
        final TextView hint = (TextView) view.findViewById(R.id.search_hint);
        hint.setText("搜索课程");
        // 有输入内容时隐藏提示文字
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // isEmpty is true only for zero length, so even a single space hides the hint.
                if (!TextUtils.isEmpty(editable)) {
                    hint.setVisibility(View.GONE);
                } else {
                    hint.setVisibility(View.VISIBLE);
                }
            }
        });
        return view;
    }

    // 键盘搜索键或回车键触发搜索
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is the value of EditorInfo.IME_ACTION_SEARCH. A hardware Enter key arrives instead as
        // a key event, and event is null for soft-keyboard actions.
        if (actionId == 3
                || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
           // Enter sends both a down and an up event. Searching only on down, or when there is no
           // event, runs one search per press, and returning true consumes both events.
           if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
               search();
           }
           return true;
        }
        return false;
    }

    private void search() {
        // Whitespace-only input does nothing. The query and the saved record use the untrimmed
        // text, so " yoga" and "yoga" are stored as separate entries.
        if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            // Type 2 separates course searches from other SearchModel rows, and the keyword is
            // bound through the "?" placeholder.
            List<SearchModel> searchModelDa = DataSupport.where("searchContent =? and type = 2",
                    searchEdit.getText().toString()).find(SearchModel.class);
            // A record is saved only when no identical type-2 row exists, so the history holds
            // each keyword once.
            if (searchModelDa.isEmpty()) {
                SearchModel searchModel = new SearchModel();
                searchModel.setSearchContent(searchEdit.getText().toString());
                searchModel.setType(2);

                searchModel.save();
            }
            showResultFragment(searchEdit.getText().toString());
        }
    }

    /**
     * 显示搜索结果
     *
     * @param value 搜索内容
     */
    private void showResultFragment(String value) {
        //跳转到搜索结果页面
        Bundle bundle = new Bundle();
        // SearchResultFragment.initData reads these two keys.
        bundle.putString("cityCode", cityCode);
        bundle.putString("searchValue", value);
        SearchResultFragment resultFragment = (SearchResultFragment) Fragment.instantiate(getContext(),
                SearchResultFragment.class.getName());
        resultFragment.setArguments(bundle);
        //添加碎片
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.searchCourseFrameLayout, resultFragment);
        // A plain commit throws if it runs after the activity's state has been saved, unlike the
        // commitAllowingStateLoss used in initFragment.
        transaction.commit();
    }

    @Override
    public void onSearch(String value) {
        // Setting the text also fires the TextWatcher, which hides the hint.
        searchEdit.setText(value);
        search();
        // This runs even when search() skipped a blank keyword. For a non-blank keyword, search()
        // has already replaced the frame, so it is replaced a second time with the same value.
        showResultFragment(value);
    }
}

/*
 * Shows two tag clouds: past course searches stored locally with type 2, and hot keywords fetched
 * from the server. Tapping either kind of tag passes its text to the host activity through
 * OnHistoryClickListener, and onAttach requires the host to implement it. The clear button asks
 * for confirmation, then deletes the stored records and empties the in-memory list behind the
 * history cloud. One adapter class serves both clouds and picks each label by the element's type.
 */
package com.melralin.main.view.course.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melralin.library.widget.flowlayout.FlowLayout;
import com.melralin.library.widget.flowlayout.TagAdapter;
import com.melralin.library.widget.flowlayout.TagFlowLayout;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.CourseApi;
import com.melralin.main.base.BaseFragment;
import com.melralin.main.model.HotSearchItemModel;
import com.melralin.main.model.HotSearchModel;
import com.melralin.main.model.SearchModel;
import com.melralin.main.widget.DialogHelper;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class SearchHistoryFragment extends BaseFragment implements View.OnClickListener {

    private TagFlowLayout hotTags, historyTags;
    /**
     * The same list object is handed to historyAdapter, so clearing it and notifying the adapter
     * empties the cloud. Tag positions index straight into it.
     */
    private List<SearchModel> historyList;

    /**
     * Stays null until the hot-keyword request succeeds with isResult true. Until then the hot
     * cloud has no tags, so its click handler cannot run.
     */
    private HistoryTagAdapter<HotSearchItemModel> hotAdapter;
    private HistoryTagAdapter historyAdapter;

    private OnHistoryClickListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails here, at attach time, with its
            // own toString in the message.
            listener = (OnHistoryClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    context.toString() + " must implement OnFragmentInteractionListener"
            );
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Makes LitePal create or open the database so the SearchModel table exists before the
        // query below.
        Connector.getDatabase();
        //加载搜索历史

        historyList = DataSupport.where("type =?", "2").find(SearchModel.class);
        // Loads every type-"2" record in table order. historyTags is used here, so initViews must
        // already have set it.
        historyAdapter = new  HistoryTagAdapter(historyList);
        historyTags.setAdapter(historyAdapter);

        loadHotSearch();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_course_history;
    }

    @Override
    protected void initViews(View view) {
        hotTags = (TagFlowLayout) findView(view, R.id.searchCourseHot);
        historyTags = (TagFlowLayout) findView(view, R.id.searchCourseHistory);

        setOnClickListeners(this, findView(view, R.id.searchCourseClearHistory));

        historyTags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (listener != null) {
                    // The history adapter was built from historyList, so a tag's position is also
                    // its index in that list.
                    listener.onSearch(historyList.get(position).getSearchContent());
                }
                return true;
            }
        });

        hotTags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (listener != null) {
                    // The hot adapter's items are HotSearchItemModel, so the tag text is its hot
                    // name.
                    listener.onSearch(hotAdapter.getItem(position).getHotName());
                }
                return true;
            }
        });
    }

    /**
     * 加载热门搜索
     */
    private void loadHotSearch() {
        // Shows a loading state before the request. The trailing 4 is passed to
        // getHotSearchKeywords as given.
        CourseApi api = new CourseApi(this);
        api.showLoading();
        api.getHotSearchKeywords(new BaseApi.ResponseCallback<HotSearchModel>() {
            @Override
            protected void onSuccess(HotSearchModel data) {
                super.onSuccess(data);
                // When isResult is false, the hot cloud stays empty and hotAdapter stays null.
                if (data.isResult()) {
                    hotAdapter = new HistoryTagAdapter(data.getData());
                    hotTags.setAdapter(hotAdapter);
                }
            }
        }, 4);
    }

    @Override
    public void onClick(View v) {
        // This listener is registered only on the clear-history view, so any click here means
        // clearing history.
        DialogHelper.getInstance().showDialog(getContext(), "确定清空历史吗？", true, new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                // Deletes the stored rows first, then empties the list the adapter holds. Without
                // historyList.clear(), notifyDataChanged would redraw the deleted tags.
                DataSupport.deleteAll(SearchModel.class, "type = ?", "2");
                historyList.clear();
                historyAdapter.notifyDataChanged();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    //搜索历史与热门搜索的标签适配器
    private class HistoryTagAdapter<T> extends TagAdapter<T> {

        public HistoryTagAdapter(List<T> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, T t) {
            // The parent is chosen by element type so the inflated view gets that cloud's layout
            // params. Passing false returns the view without attaching it.
            TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.search_history_item_layout,
                    t instanceof SearchModel ? historyTags : hotTags,
                    false
            );
            // An element of any other type keeps whatever text the layout defines.
            if (t instanceof SearchModel) {textView.setText(((SearchModel) t).getSearchContent());}
            if (t instanceof HotSearchItemModel) {textView.setText(((HotSearchItemModel) t).getHotName());}
            return textView;
        }
    }

    /**
     * Implemented by the host activity, which receives the tapped tag's text as the keyword.
     */
    public interface OnHistoryClickListener {
        void onSearch(String keyword);
    }

}

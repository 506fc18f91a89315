/*
 * Shows a venue's comments in a list that loads further pages as the user scrolls. initData reads
 * the venue id from the intent, fetches the first page through setupWindow and attaches the
 * adapter; onLoadMore advances page and calls setupWindow again. Each successful response is
 * appended to commentList, which the adapter reads for its count and rows. page, loadedPage and
 * canLoadMore are shared by these calls, so scrolling starts at most one page request at a time
 * and a failed page is requested again on the next scroll.
 */
package com.melralin.main.view.venues.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melralin.library.util.AppVersionUtil;
import com.melralin.main.util.DateUtil;
import com.melralin.main.widget.LoadMoreListView;
import com.melralin.library.widget.SimpleLoadingLayout;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.VenuesApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.base.ViewHolderAdapter;
import com.melralin.main.model.CommentItemInfoModel;
import com.melralin.main.model.CommentModel;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 评价列表
 */
public class VenuesCommentListActivity extends BaseActivity implements LoadMoreListView.OnLoadMoreListener {

    private LoadMoreListView commentListView;
    private SimpleLoadingLayout loadingLayout;

    private CommentListAdapter commentAdapter;
    /**
     * Set to false when onLoadMore starts a request and back to true by either callback, so scroll
     * events during a request are ignored.
     */
    private boolean canLoadMore = true;
    /**
     * Holds every loaded page in order; the adapter's getCount and bindView read it directly, and
     * it is only ever appended to.
     */
    private List<CommentItemInfoModel> commentList = new ArrayList<>();
    /**
     * Page number sent with the next request; it moves ahead in onLoadMore and falls back to
     * loadedPage on failure.
     */
    private int page = 1;
    /**
     * Last page whose request succeeded; a failed request goes back to it.
     */
    private int loadedPage = 1;
    private String venuesId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.venues_comment_list_layout;
    }

    @Override
    protected void initViews() {
        loadingLayout = findViewById(R.id.commentListLoadingLayout);
        commentListView = findViewById(R.id.commentListView);
        commentListView.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        venuesId = getIntent().getStringExtra("venuesId");
        setupWindow();
        commentAdapter = new CommentListAdapter(this);
        commentListView.setAdapter(commentAdapter);
    }

    // 获取评论列表
    private void setupWindow() {
        // Each call requests the page held in page for venuesId and appends the result; the
        // request is tied to loadingLayout.
        VenuesApi venuesApi = new VenuesApi(this);
        venuesApi.setLoadingLayout(loadingLayout);
        venuesApi.getCommentList(new BaseApi.ResponseCallback<CommentModel>() {
            @Override
            public void onSuccess(CommentModel model) {
                super.onSuccess(model);
                // Records the page that succeeded so a later failure can roll page back to it.
                loadedPage = page;
                commentListView.resetLoadState();
                // Paging is re-armed on any successful response, whatever isResult reports.
                canLoadMore = true;
                if (model.isResult()) {
                    commentList.addAll(model.getCommentList());
                    // A short page ends paging only when something has been loaded: e.g. 10 then 3
                    // items give 13 rows and turn load-more off, while an empty first page leaves
                    // it on.
                    if (!commentList.isEmpty() && model.getCommentList().size() < 10) {
                        commentListView.setCanLoadMore(false);
                    }
                    commentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Re-enables paging so a later scroll retries the same page.
                page = loadedPage;
                canLoadMore = true;
                commentListView.resetLoadState();
            }
        }, "1", venuesId, page);
    }

    // 上拉加载
    @Override
    public void onLoadMore() {
        if (canLoadMore) {
            canLoadMore = false;
            // page is advanced only with a network connection; e.g. with loadedPage 2, a scroll
            // sets page to 3, a failure puts it back to 2, and the next scroll asks for 3 again.
            if (AppVersionUtil.isNetworkAvailable(this)) {
                page++;
            }
            setupWindow();
        }
    }

    // 评价列表适配器
    private class CommentListAdapter extends ViewHolderAdapter {

        public CommentListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.venues_detail_info_comment_list_item_layout;
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            CircularImageView image = (CircularImageView) holder.findView(convertView, R.id.venuesDetailInfoListItemImage);
            TextView name = (TextView) holder.findView(convertView, R.id.venuesDetailInfoListItemName);
            SimpleRatingBar starBar = (SimpleRatingBar) holder.findView(convertView, R.id.venuesDetailInfoListItemRatingBar);
            TextView date = (TextView) holder.findView(convertView, R.id.venuesDetailInfoListItemDate);
            TextView content = (TextView) holder.findView(convertView, R.id.venuesDetailInfoListItemContent);
            // Rows come straight from commentList by position, the same list getCount sizes.
            CommentItemInfoModel item = commentList.get(position);
            // Glide loads the avatar into the circular image and falls back to the default head
            // icon on error; dontAnimate skips the fade-in.
            Glide.with(convertView.getContext()).load(item.getAvatar())
                    .dontAnimate().error(R.mipmap.icon_default_head_image).into(image);
            name.setText(item.getUsername());
            // An empty grade becomes 0 stars; any other text must parse as a float.
            starBar.setRating(Float.parseFloat(TextUtils.isEmpty(item.getGrade()) ? "0" : item.getGrade()));
            // Fallback label kept when the comment time cannot be parsed.
            String dateStr = "1分钟前";
            try {
                // The time is read as "yyyy-MM-dd HH:mm" in the China locale, then shown as a
                // relative time.
                dateStr = DateUtil.getTimeAgo(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(item.getAddtime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            date.setText(dateStr);
            // Content is treated as HTML, so markup in a comment is rendered rather than shown as
            // text.
            content.setText(Html.fromHtml(item.getContent()));
            return convertView;
        }

        @Override
        public int getCount() {
            // The row count follows commentList, so every appended page shows up after
            // notifyDataSetChanged.
            return commentList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }
}

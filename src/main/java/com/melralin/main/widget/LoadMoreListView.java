/*
 * Extends a list with a footer that shows a loading animation and a no-more-data label. When the
 * user scrolls to the end, it asks a listener for more rows. The list stays the real scroll
 * listener and forwards events to any listener set from outside. A load starts only once per
 * cycle: isLoading stays true until the caller calls resetLoadState after appending data. After
 * setCanLoadMore(false), reaching the end shows the label instead of loading.
 */
package com.melralin.main.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melralin.main.R;

/** 
*自定义listview 支持滑动底部时自动加载更多数据 
*/  
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {  
  
	private TextView noMoreView;  
	//底部加载动画
	private ImageView loadProgressBar;
	private AnimationDrawable loadingAnimation;

	/** 接口回调 */
	private OnScrollListener scrollListener;
	private OnLoadMoreListener loadMoreListener;

	
	private boolean isLoading = false;  
  
	/**
	 * Last state from onScrollStateChanged. Since 0 is the idle state, reaching the end without a
	 * user scroll starts no load.
	 */
	private int scrollState;  
	private boolean canLoadMore = true;
  
	public LoadMoreListView(Context context) {  
		super(context);
		initFooter(context);
	}  
	
	public LoadMoreListView(Context context, AttributeSet attrs) {  
		super(context, attrs);
		initFooter(context);
	}
	
	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {  
		super(context, attrs, defStyle);
		initFooter(context);
	}  
	
	private void initFooter(final Context context) {
    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(
    			Context.LAYOUT_INFLATER_SERVICE);
    	RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.load_more_footer, this, false);
    	
    	noMoreView = (TextView) layout.findViewById(R.id.no_more_textView);
    	loadProgressBar = (ImageView) layout.findViewById(R.id.load_more_progressBar);
    	// Assumes the footer's image is an AnimationDrawable; start and stop in the scroll and
    	// reset paths rely on this cast.
    	loadingAnimation = (AnimationDrawable) loadProgressBar.getDrawable();
    	
    	this.addFooterView(layout);
    	layout.setOnClickListener(null);
    	// Calls super because the override below only stores the outside listener and would never
    	// install this list.
    	super.setOnScrollListener(this);
	}
  
    @Override  
    public void setAdapter(ListAdapter adapter) {  
        super.setAdapter(adapter);  
    }  
  
    @Override  
    public void setOnScrollListener(OnScrollListener listener) {  
        this.scrollListener = listener;  
    }  
  
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {  
        this.loadMoreListener = listener;  
    }  
  
    @SuppressLint("ShowToast") 
	@Override  
    public void onScroll(AbsListView view, int firstVisibleItem,  
            int visibleItemCount, int totalItemCount) {  
        if(scrollListener != null) {  
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);  
        }
        
        if(loadMoreListener != null) {  
            // Compares with the count minus one; the count already includes headers and the footer.
            // Example: one header, 20 rows and the footer give a count of 22, so a load triggers
            // when position 21, the footer, is the last visible one.
            boolean loadMore = view.getLastVisiblePosition() == (view.getCount()-1);  
            if(!isLoading && loadMore && scrollState != 0) {
            	if(!canLoadMore) {
            		noMoreView.setVisibility(View.VISIBLE);
            	} else {
            		// 滑动到底部且可以加载更多时, 显示加载动画
        			loadProgressBar.setVisibility(View.VISIBLE);
        			loadingAnimation.start();
        			
        			noMoreView.setVisibility(View.GONE);
            		// 设置正在加载
        			isLoading = true;
            		notifyLoadMore();
            	}
        	}  
        }  
    }  
  
    @Override  
    public void onScrollStateChanged(AbsListView view, int scrollState) {  
        this.scrollState = scrollState;  
        if(scrollListener != null ){  
            scrollListener.onScrollStateChanged(view, scrollState);  
        }  
    }
    
    
    public void setCanLoadMore(final boolean canLoadMore) {
    	this.canLoadMore = canLoadMore;
		noMoreView.setVisibility(this.canLoadMore ? View.GONE : View.VISIBLE);
    }
    
    public void notifyLoadMore() {
    	com.app.log.Logger.log("onLoadMore");
        if(loadMoreListener != null ){  
        	loadMoreListener.onLoadMore();  
        }
    }
    
    /**
     * Must be called after each load finishes; until then isLoading blocks every further request.
     */
    public void resetLoadState() {
		isLoading = false;
		loadingAnimation.stop();
		loadProgressBar.setVisibility(View.GONE);  
    }

	
	/** 自定义listview回调接口 */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	public int getListViewScrollY() {
		View c = getChildAt(0);
		if (c == null) {
			return 0;
		}

		int firstVisiblePosition = getFirstVisiblePosition();
		int top = c.getTop();
		// Estimates the scroll offset by taking every row to be as tall as the first child.
		// Example: first visible position 0 with its top at -30 gives 30.
		return -top + firstVisiblePosition * c.getHeight() + (firstVisiblePosition < 1 ? 0 : getHeight());
	}

	
}

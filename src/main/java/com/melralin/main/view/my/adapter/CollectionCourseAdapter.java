/*
 * Fills each row of a course favourites list from a CollectionItemModel: convert hands the row to
 * bindCourse, which loads the cover image, sets the texts, picks labels and colours from flags and
 * numeric codes, and attaches click handlers. Edit state is kept on the model itself through
 * showEditMark and showCancel, so it survives row recycling and rebinding. Tapping the edit mark
 * moves the model into cancel mode and redraws the row. Cancel taps and ordinary row taps go, with
 * the adapter position, to an optional CollectionItemListener.
 */
package com.melralin.main.view.my.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melralin.library.util.DensityUtil;
import com.melralin.main.R;
import com.melralin.main.model.user.CollectionItemModel;

/**
 * 课程
 * CollectionCourseAdapter
 */

public class CollectionCourseAdapter extends BaseQuickAdapter<CollectionItemModel, BaseViewHolder> {
    /**
     * Optional; while it is null, cancel taps and row taps do nothing.
     */
    private CollectionItemListener listener;

    public CollectionCourseAdapter() {
        super(R.layout.collection_course_item_layout);
    }

    public void setListener(CollectionItemListener listener){
        this.listener=listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectionItemModel collectionItemModel) {
        bindCourse(holder,collectionItemModel);
    }
    /**
     * Each choice of visibility, text and colour below sets a value in both outcomes, because a
     * recycled holder would otherwise keep the previous model's look.
     */
    protected void bindCourse(BaseViewHolder holder,CollectionItemModel model){
        ImageView imageView = (ImageView) holder.getView(R.id.collection_course_item_image);
        // The image is requested at 90 by 75 dp converted to pixels; if loading fails, the default
        // image is shown.
        Glide.with(holder.itemView.getContext())
                .load(model.getVenuesImage())
                .override(DensityUtil.dip2px(holder.itemView.getContext(), 90F), DensityUtil.dip2px(holder.itemView.getContext(), 75F))
                .crossFade()
                .error(R.drawable.icon_default_load_image)
                .into(imageView);
        holder.setText(R.id.collection_course_list_item_name, model.getName());
        holder.setText(R.id.collection_course_list_item_sport_item, model.getSportItemList());
        holder.setText(R.id.collection_course_list_item_price, String.format("¥ %s", model.getCoursePrice()));

        TextView isApply = (TextView) holder.getView(R.id.collection_course_list_item_canBook);
        View editImage = holder.getView(R.id.collection_course_item_select_mark);
        View cancelImage = holder.getView(R.id.collection_course_item_cancel);

        editImage.setVisibility(model.isShowEditMark()?View.VISIBLE:View.GONE);
        cancelImage.setVisibility(model.isShowCancel()?View.VISIBLE:View.GONE);

        isApply.setText(model.isApply() ? "可报名" : "停止报名");
        // Green when enrolment is open and red otherwise, matching the label set just above.
        int bgColor=model.isApply()?Color.parseColor("#63C051"):Color.parseColor("#FE6565");
        isApply.setBackgroundColor(bgColor);

        // Tag code 10 selects the first label on a yellow background; every other code, including
        // 0, gets the second label on blue.
        holder.setText(R.id.collection_course_list_item_course_tag,
                model.getCourseTag()==10?"场馆自营":"青禾课程");
        holder.setBackgroundColor(R.id.collection_course_list_item_course_tag,
                model.getCourseTag()==10?Color.parseColor("#F4BE01"):Color.parseColor("#189CFB"));

        // Starts empty so that a code outside 1 to 4 clears the type text left behind by a
        // recycled row.
        String courseTypeStr="";
        switch (model.getCourseType()){
            case 1:
                courseTypeStr="每周上课";
                break;
            case 2:
                courseTypeStr="预约上课";
                break;
            case 3:
                courseTypeStr="普通上课";
                break;
            case 4:
                courseTypeStr="拼团课程";
                break;
        }
        holder.setText(R.id.collection_course_list_item_course_type, courseTypeStr);

        // A true status shows a dark name and a red price; false greys the name and the price. The
        // sport-item colour is the same in both cases.
        if(model.isStatus()){
            holder.setTextColor(R.id.collection_course_list_item_name,Color.parseColor("#333333"));
            holder.setTextColor(R.id.collection_course_list_item_sport_item,Color.parseColor("#999999"));
            holder.setTextColor(R.id.collection_course_list_item_price,Color.parseColor("#FB5F45"));
        }
        else {
            holder.setTextColor(R.id.collection_course_list_item_name,Color.parseColor("#666666"));
            holder.setTextColor(R.id.collection_course_list_item_sport_item,Color.parseColor("#999999"));
            holder.setTextColor(R.id.collection_course_list_item_price,Color.parseColor("#999999"));
        }
        // Only changes the model and rebinds. For example, showEditMark true and showCancel false
        // become false and true, and notifyItemChanged reruns convert, which hides the edit mark
        // and shows the cancel mark.
        editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.setShowEditMark(false);
                model.setShowCancel(true);
                CollectionCourseAdapter.this.notifyItemChanged(holder.getLayoutPosition());
            }
        });

        // Reports only the position; removing the item and refreshing the list are left to the
        // listener.
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CollectionCourseAdapter.this.listener !=null)
                    CollectionCourseAdapter.this.listener.onCancelClick(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is false for views set to GONE, so row taps are passed on only while
                // neither the edit mark nor the cancel mark is visible.
                if(CollectionCourseAdapter.this.listener!=null&&!editImage.isShown()&&!cancelImage.isShown())
                    CollectionCourseAdapter.this.listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }
}

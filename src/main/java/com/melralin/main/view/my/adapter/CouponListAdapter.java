/*
 * Binds coupon rows whose look depends on two adapter-level switches: valid, fixed at
 * construction, and showStatus, set afterwards. bindCoupon fills in the amount, the texts and an
 * optional block of range details, tints the side strip image, and then sizes the whole row from
 * the length of the detail text. A row with no first left detail is always laid out at 120 dp.
 * With one, the height grows in steps with the text length, and the line limit of the detail text
 * grows along with it.
 */
package com.melralin.main.view.my.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melralin.library.util.DensityUtil;
import com.melralin.main.util.SpannableUtil;
import com.melralin.main.R;
import com.melralin.main.model.CouponInfoModel;

/**
 * 我的优惠券适配器
 *
 */

public class CouponListAdapter extends BaseQuickAdapter<CouponInfoModel, BaseViewHolder> {
    /**
     * When true, the status icon is shown, the amount is grey and the strip tint is #DDDDDD; when
     * false, the icon is hidden, the amount is blue and the tint is the accent colour.
     */
    private boolean valid;
    /**
     * The status icon's image is replaced only when this is true; otherwise the icon keeps
     * whatever image it already has.
     */
    private boolean showStatus;

    public CouponListAdapter(boolean valid) {
        super(R.layout.coupon_list_item);
        this.valid = valid;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponInfoModel couponInfoModel) {
        bindCoupon(holder,couponInfoModel);
    }

    protected void bindCoupon(BaseViewHolder holder,CouponInfoModel couponInfoModel){
        TextView moneyTV = (TextView) holder.getView(R.id.coupon_list_money);
        TextView moneyDescTV = (TextView) holder.getView(R.id.coupon_list_money_desc);
        TextView nameTV = (TextView) holder.getView(R.id.coupon_list_name);
        TextView limitTV = (TextView) holder.getView(R.id.coupon_list_limit);
        TextView descTV = (TextView) holder.getView(R.id.coupon_list_desc);
        ImageView statusIV = (ImageView) holder.getView(R.id.coupon_list_statusImage);
        View dividerV = holder.getView(R.id.coupon_list_divider);
        View leftDescLayout=holder.getView(R.id.coupon_list_limit_desc_limit_layout);
        TextView leftDescNameTV = (TextView) holder.getView(R.id.coupon_list_desc_limit_name);
        TextView leftDescTV = (TextView) holder.getView(R.id.coupon_list_desc_limit_content);
        ImageView imageView = (ImageView) holder.getView(R.id.coupon_list_left);

        // The amount must not be null, because concat is called on it.
        String money = couponInfoModel.getCouponMoneyAmount().concat("元");
        // The range passed starts at the appended 元 and runs to the end of the string: "20"
        // becomes "20元", giving the range 2 to 3.
        moneyTV.setText(SpannableUtil.buildColorSpan(money, moneyTV.getCurrentTextColor(), 13, money.indexOf("元"), money.length()));
        moneyDescTV.setText(couponInfoModel.getSatisfyHowMuchReduce());
        nameTV.setText(couponInfoModel.getCouponName());
        limitTV.setText(String.format("%s\n%s", couponInfoModel.getLimitPhone(), couponInfoModel.getLimitDate()));
        descTV.setText(couponInfoModel.getLimitRange());

        if(TextUtils.isEmpty(couponInfoModel.getLimitRangeDetailLeft1())){
            dividerV.setVisibility(View.GONE);
            leftDescLayout.setVisibility(View.GONE);
        }else {
            dividerV.setVisibility(View.VISIBLE);
            leftDescLayout.setVisibility(View.VISIBLE);
            // A non-empty second left detail makes both columns two lines, pairing left 1 with
            // right 1 and left 2 with right 2.
            if(!TextUtils.isEmpty(couponInfoModel.getLimitRangeDetailLeft2())){
                leftDescNameTV.setText(String.format("%s\n%s",
                        couponInfoModel.getLimitRangeDetailLeft1(),
                        couponInfoModel.getLimitRangeDetailLeft2()));
                leftDescTV.setText(String.format("%s\n%s",
                        couponInfoModel.getLimitRangeDetailRight1(),
                        couponInfoModel.getLimitRangeDetailRight2()));
            }
            else {
                leftDescNameTV.setText(couponInfoModel.getLimitRangeDetailLeft1());
                leftDescTV.setText(couponInfoModel.getLimitRangeDetailRight1());
            }
        }

        statusIV.setVisibility(valid?View.VISIBLE:View.GONE);
        moneyTV.setTextColor(valid?Color.parseColor("#666666"):Color.parseColor("#179cfb"));
        if(showStatus){
            // Coupon state 1 picks the invalid icon; any other state picks the used icon.
            statusIV.setImageResource(couponInfoModel.getCouponState()==1? R.mipmap.icon_coupon_invalid :R.mipmap.icon_coupon_used);
        }

        Context context=holder.itemView.getContext();

        int bgColor=valid? Color.parseColor("#DDDDDD")
                :ContextCompat.getColor(context, R.color.color_accent);

        // The strip image depends on whether the detail block is shown, and it is tinted with the
        // colour chosen above.
        Drawable drawable=TextUtils.isEmpty(couponInfoModel.getLimitRangeDetailLeft1())?
                ContextCompat.getDrawable(context,R.mipmap.icon_sport_card_right)
                :ContextCompat.getDrawable(context, R.mipmap.icon_coupon_with_desc_bg);
        drawable=tintDrawable(drawable, ColorStateList.valueOf(bgColor));

        imageView.setImageDrawable(drawable);

        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 根据限制说明的长度调整条目高度
        int height=DensityUtil.dip2px(context, 120F);
        // Length of the right-hand detail text. For example, 0 gives 140 dp, 5 gives 160, 30 gives
        // 190, 100 gives 200, 120 gives 260 with 8 lines, and 150 or more gives 300 with 12 lines.
        int len=leftDescTV.getText().toString().length();
        // A recycled row may carry a raised line limit, so the layout's 4 lines are restored first.
        leftDescTV.setMaxLines(4);
        if (len==0) {
            height=DensityUtil.dip2px(context, 140F);
        }else if (len<10) {
            height=DensityUtil.dip2px(context, 160F);
        }else if (len<60) {
            height=DensityUtil.dip2px(context, 190F);
        }else if (len<=100) {
            height=DensityUtil.dip2px(context, 200F);
        }else if (len<150) {
            height=DensityUtil.dip2px(context, 260F);
            leftDescTV.setMaxLines(8);
        }else {
            height=DensityUtil.dip2px(context, 300F);
            leftDescTV.setMaxLines(12);
        }
        // With no first left detail the detail block is hidden, so the height computed above is
        // ignored and 120 dp is used.
        layoutParams.height=TextUtils.isEmpty(couponInfoModel.getLimitRangeDetailLeft1())? DensityUtil.dip2px(context, 120F):height;
        int margin=DensityUtil.dip2px(context, 7F);
        layoutParams.setMargins(margin, margin, margin, margin);

        // New params replace whatever the row had before, with full width and a 7 dp margin on
        // every side.
        holder.itemView.setLayoutParams(layoutParams);

        // The cast requires the image's params to be RelativeLayout ones; only the width is
        // changed, to 10 dp.
        RelativeLayout.LayoutParams imageViewParams=(RelativeLayout.LayoutParams)imageView.getLayoutParams();
        imageViewParams.width= DensityUtil.dip2px(context,10F);
        imageView.setLayoutParams(imageViewParams);
    }
    /**
     * Wrapping and mutate give the drawable its own state, so the tint does not reach other
     * drawables loaded from the same resource.
     */
    private Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable tinted = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(tinted, colors);
        return tinted;
    }
}

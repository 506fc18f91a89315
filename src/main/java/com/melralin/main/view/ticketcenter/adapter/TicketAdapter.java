/*
 * Fills each ticket row with the stadium name, a date line, a status or validation code, two side
 * images tinted with the ticket's own colour, and an icon loaded with Glide. showStatus, fixed in
 * the constructor, chooses status text in grey or the validation code in the accent colour.
 * tintDrawable wraps each side drawable so that it can carry the tint.
 */
package com.melralin.main.view.ticketcenter.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melralin.main.R;
import com.melralin.main.model.ticketcenter.TicketListItem;

public class TicketAdapter extends BaseQuickAdapter<TicketListItem, BaseViewHolder> {

    private boolean showStatus;

    public TicketAdapter(boolean showStatus) {
        super(R.layout.ticket_center_ticket_list_item);
        this.showStatus = showStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketListItem item) {
        helper.setText(R.id.ticket_center_ticket_item_name, item.getStadiumname());
        // A product class type of "3" labels the date as a booking date; any other value, null
        // included, labels it a validity date.
        helper.setText(R.id.ticket_center_ticket_item_validate_time, "3".equals(item.getProductclasstype())
                ? "预定日期：".concat(item.getValidtime()) : "有效期：".concat(item.getValidtime()));
        helper.setText(R.id.ticket_center_ticket_item_validate_code, showStatus ? item.getStatus() : item.getValidatecode());
        helper.setTextColor(R.id.ticket_center_ticket_item_validate_code, showStatus
                ? Color.parseColor("#888888") : ContextCompat.getColor(helper.itemView.getContext(), R.color.color_accent));
        ImageView left = helper.getView(R.id.ticket_center_ticket_item_left);
        ImageView right = helper.getView(R.id.ticket_center_ticket_item_right);
        Context context = helper.itemView.getContext();
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_sport_card_right);
        // A null or empty colour falls back to the blue default; any non-empty value is passed to
        // parseColor as given, for example "#179cfb".
        int color = Color.parseColor(TextUtils.isEmpty(item.getSportitembgcolor()) ? "#179cfb" : item.getSportitembgcolor());

        // Both side images are tinted with the same colour, so each row's edges match its ticket.
        left.setImageDrawable(tintDrawable(drawable, ColorStateList.valueOf(color)));
        right.setImageDrawable(tintDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sport_card_left)
                , ColorStateList.valueOf(color)));
        Glide.with(helper.itemView.getContext())
                .load(item.getSportitemico())
                .centerCrop()
                .placeholder(R.mipmap.icon_default_head_image)
                .into((ImageView) helper.getView(R.id.ticket_center_ticket_item_image));
    }

    /**
     * DrawableCompat.wrap returns a drawable that accepts a tint list on older platform versions;
     * the tint is set on the wrapped copy, and that copy is returned.
     */
    private Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }
}

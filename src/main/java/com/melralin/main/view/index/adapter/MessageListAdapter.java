/*
 * Binds message rows through BaseQuickAdapter: each item's content and add time fill text views,
 * and its FLG code picks the icon and title shown.
 */
package com.melralin.main.view.index.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melralin.main.R;
import com.melralin.main.model.message.MessageItemModel;

public class MessageListAdapter extends BaseQuickAdapter<MessageItemModel, BaseViewHolder> {
    public MessageListAdapter() {
        super(R.layout.message_list_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageItemModel item) {
        fillMessageItem(helper, item);
    }

    protected void fillMessageItem(BaseViewHolder helper, MessageItemModel item) {
        ImageView flgImage = helper.getView(R.id.message_item_image);
        helper.setText(R.id.message_item_content, item.getContent());

        String flg = "";
        // FLG 1, 2 and 3 map to password change, refund and feedback. Any other value gives an
        // empty title and leaves the image as it was last set on the reused view.
        switch (item.getFLG()){
            case 1:
                flgImage.setImageResource(R.mipmap.icon_message_password);
                flg = "修改密码";
                break;
            case 2:
                flgImage.setImageResource(R.mipmap.icon_message_refund);
                flg = "退款";
                break;
            case 3:
                flgImage.setImageResource(R.mipmap.icon_message_system);
                flg = "意见反馈";
                break;
        }
        helper.setText(R.id.message_item_title,flg);

        helper.setText(R.id.message_item_date, item.getAddTime());
    }
}

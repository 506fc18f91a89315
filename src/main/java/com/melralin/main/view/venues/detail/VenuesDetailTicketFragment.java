/*
 * Shows a venue's bookable tickets grouped by sport, with one tab per sport item taken from the
 * detail result set through setDetailResult. Picking a tab requests that sport's ticket list and
 * service data; the ticket reply replaces the stored ticket list and redraws the rows, and the
 * service reply is dispatched on the "updateVenuesServiceData" event bus channel. Rows start
 * collapsed to three, and the see-more view expands them. Tapping a row that still has stock opens
 * either the no-date-limit or the date-limit order screen, chosen by the ticket's product class
 * type.
 */
package com.melralin.main.view.venues.detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melralin.main.EventCenter.EventBus;
import com.melralin.library.util.DensityUtil;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.VenuesApi;
import com.melralin.main.base.BaseFragment;
import com.melralin.main.model.SportItemModel;
import com.melralin.main.model.venues.VenuesDetailPriceModel;
import com.melralin.main.model.venues.VenuesDetailResultModel;
import com.melralin.main.model.venues.VenuesServiceDataListModel;
import com.melralin.main.model.venues.VenuesTicketListModel;
import com.melralin.main.view.venues.order.VenuesDateLimitOrderActivity;
import com.melralin.main.view.venues.order.VenuesNoDateLimitOrderActivity;

public class VenuesDetailTicketFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    private TabLayout tabLayout;

    private LinearLayout ticketLayout;

    private View seeMoreView;

    private VenuesDetailResultModel detailResult;

    /**
     * Counter for ticket requests: each request takes the next value, and a reply is applied only
     * if no newer request has started since.
     */
    private int ticketRequestId;

    /**
     * Counter for service requests, used the same way as ticketRequestId so that only the latest
     * tab's services are dispatched.
     */
    private int serviceRequestId;

    public void setDetailResult(VenuesDetailResultModel detailResult) {
        this.detailResult = detailResult;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Tabs are added in a posted runnable, so they are built after the tab layout is attached.
        // Adding the first tab makes TabLayout select it, which calls onTabSelected through the
        // listener set in initViews and loads that sport's data.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                addSportTabs();
            }
        });
        // Draws the ticket list already held in detailResult, or the empty message, before any tab
        // request comes back.
        refreshTickets(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.venues_detail_ticket_fragment_layout;
    }

    @Override
    protected void initViews(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.venuesDetailTicketFragmentTabLayout);
        ticketLayout = (LinearLayout) view.findViewById(R.id.venuesDetailTicketFragmentTicketLayout);
        seeMoreView = view.findViewById(R.id.venuesDetailTicketFragmentSeeMore);
        tabLayout.addOnTabSelectedListener(this);
        seeMoreView.setOnClickListener(this);
    }

    /**
     * 添加对应的运动项目
     */
    private void addSportTabs() {
        if (detailResult != null && detailResult.getVenuesDetailModel() != null && !detailResult.getVenuesDetailModel().getSportItemList().isEmpty()) {
            // Four or more sports make the tabs scrollable. Fewer than four share the width as
            // fixed tabs.
            tabLayout.setTabMode(detailResult.getVenuesDetailModel().getSportItemList().size() >= 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
            for (SportItemModel itemModel : detailResult.getVenuesDetailModel().getSportItemList()) {
                tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView(itemModel)));
                //设置key
                tabLayout.setTag(itemModel.getItemKey());
            }
        }
    }

    /**
     * 加载特定运动项目的门票列表
     *
     * @param sportKey 类型key
     */
    private void loadTicketList(String sportKey) {
        // The value is captured in the callback so a late reply from an earlier tab can be told
        // apart from the current one. For example, switching tabs quickly sends requests 1 and 2,
        // and a reply for 1 arriving after request 2 is dropped.
        final int requestId = ++ticketRequestId;
        VenuesApi api = new VenuesApi(this);
        api.getVenuesProducts(new BaseApi.ResponseCallback<VenuesTicketListModel>() {
            @Override
            protected void onResponse(VenuesTicketListModel responseData) {
                super.onResponse(responseData);
                if (responseData.isResult() && requestId == ticketRequestId) {
                    // The stored ticket list is replaced before redrawing, so refreshTickets
                    // always renders from detailResult. The redraw starts collapsed again.
                    detailResult.setTicketlist(responseData.getTicketList());
                    refreshTickets(false);
                }
            }
        }, detailResult.getVenuesDetailModel().getStadiumid(), sportKey);
    }

    /**
     * 刷新门票列表
     *
     * @param viewAll 查看全部
     */
    private void refreshTickets(boolean viewAll) {
        // Rows are cleared first, so each call rebuilds the list from scratch and never appends to
        // earlier rows.
        ticketLayout.removeAllViews();
        // Covers both a missing detail result and an empty ticket list. Instead of rows, one
        // centred grey message is shown and the see-more view is hidden.
        if (detailResult == null || detailResult.getTicketlist().isEmpty()) {
            //没有门票数据
            seeMoreView.setVisibility(View.GONE);
            int padding = DensityUtil.dip2px(getActivity(), 12);
            TextView textView = new TextView(getActivity());
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(Color.parseColor("#CCCCCC"));
            textView.setText("该场馆暂不支持预订此项目");
            textView.setGravity(Gravity.CENTER);
            ticketLayout.addView(textView);
            return;
        }
        //是否第一次显示三条选项
        boolean firstShow = !viewAll && detailResult.getTicketlist().size() > 3;
        //查看更多按钮显示
        seeMoreView.setVisibility(firstShow ? View.VISIBLE : View.GONE);
        // Caps the collapsed view at three rows.
        int firstSize = detailResult.getTicketlist().size() > 3 ? 3 : detailResult.getTicketlist().size();
        // Worked example with 5 tickets: collapsed gives firstShow true, size 3 and lastIndex 2,
        // so the third row has no divider. Expanded gives size 5 and lastIndex 4. With 2 tickets,
        // firstShow is false and both modes show 2 rows.
        int size = viewAll ? detailResult.getTicketlist().size() : firstSize;
        for (int i = 0; i < size; i++) {
            VenuesDetailPriceModel priceModel = detailResult.getTicketlist().get(i);
            int lastIndex = viewAll ? detailResult.getTicketlist().size() - 1 : firstSize - 1;
            // Only the last row drawn loses its divider, so there is no line under the bottom of
            // the list.
            ticketLayout.addView(createTicketView(priceModel, i != lastIndex));
        }
    }

    /**
     * 创建门票列表
     *
     * @param ticketModel 门票数据
     * @param showLine    是否显示分割线
     */
    private View createTicketView(VenuesDetailPriceModel ticketModel, boolean showLine) {
        View ticketView = LayoutInflater.from(getActivity()).inflate(R.layout.include_venues_ticket_list_layout, ticketLayout, false);
        View layout = ticketView.findViewById(R.id.include_ticket_layout);
        TextView nameView = (TextView) ticketView.findViewById(R.id.include_ticket_name);
        TextView priceView = (TextView) ticketView.findViewById(R.id.include_ticket_price);
        TextView resultView = (TextView) ticketView.findViewById(R.id.include_ticket_result);
        TextView descView = (TextView) ticketView.findViewById(R.id.include_ticket_desc);
        TextView marketPrice = (TextView) ticketView.findViewById(R.id.include_ticket_market_price);
        View diver = ticketView.findViewById(R.id.include_ticket_divider);
        //分割线是否显示
        diver.setVisibility(showLine ? View.VISIBLE : View.GONE);
        // A per-use time of "0" is shown as unlimited. Any other value is shown as minutes per
        // use.
        descView.setText("0".equals(ticketModel.getMainproductpertime()) ? "无限制" : String.format("%s分钟/次", ticketModel.getMainproductpertime()));
        nameView.setText(ticketModel.getMainproductshortname());
        nameView.setTextSize(15);
        priceView.setText(ticketModel.getMainproductsaleprice().concat("元"));
        marketPrice.setText(ticketModel.getMainproductbaseprice().concat("元"));
        // ORs the strike-through flag into the existing flags, so the market price is crossed out
        // and keeps its other paint settings.
        marketPrice.setPaintFlags(marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The remaining count must be integer text, because parseInt throws on anything else. Zero
        // or below marks the row as fully booked, with grey styling.
        int part = Integer.parseInt(ticketModel.getProductrestcount());
        resultView.setText(part <= 0 ? "预定已满" : "立即预订");
        if (part <= 0) {
            resultView.setBackgroundResource(R.drawable.shape_gray_solid_bg_with_corner_20);
            resultView.setTextColor(Color.parseColor("#888888"));
        } else {
            resultView.setBackgroundResource(R.drawable.shape_gray_border_corners_20);
            resultView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_accent));
        }
        // The row's model is stored as the view tag so the click handler can read the ticket that
        // was clicked.
        layout.setTag(ticketModel);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    VenuesDetailPriceModel price = (VenuesDetailPriceModel) v.getTag();
                    long count = Long.parseLong(price.getProductrestcount());
                    // Fully booked rows ignore taps. Only class type "1" (no date limit) or "3"
                    // (date limit) opens an order screen, and other types do nothing.
                    if (count >= 1) {
                        if ("1".equals(price.getProductclasstype())) {
                            //无日期限制
                            Intent intent = new Intent(getActivity(), VenuesNoDateLimitOrderActivity.class);
                            intent.putExtra("venues_id", detailResult.getVenuesDetailModel().getStadiumid());
                            intent.putExtra("product_id", price.getMainproductid());
                            intent.putExtra("productClassType", price.getProductclasstype());
                            intent.putExtra("sportItemKey", price.getSportkey());
                            intent.putExtra("ground_id", price.getGroudId());
                            startActivity(intent);
                        }
                        if ("3".equals(price.getProductclasstype())) {
                            //日期限制
                            Intent intent = new Intent(getActivity(), VenuesDateLimitOrderActivity.class);
                            intent.putExtra("venues_id", detailResult.getVenuesDetailModel().getStadiumid());
                            intent.putExtra("product_id", price.getMainproductid());
                            intent.putExtra("productClassType", price.getProductclasstype());
                            intent.putExtra("sportItemKey", price.getSportkey());
                            // The date-limit screen also gets the product name and the venue
                            // address, which the no-date-limit screen does not receive.
                            intent.putExtra("productName", price.getMainproductname());
                            intent.putExtra("ground_id", price.getGroudId());
                            intent.putExtra("address", detailResult.getVenuesDetailModel().getStadiumaddress());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        return ticketView;
    }

    /**
     * 加载服务信息
     *
     * @param sportKey 类型key
     */
    private void loadServiceData(String sportKey) {
        final int requestId = ++serviceRequestId;
        VenuesApi api = new VenuesApi(this);
        api.getVenuesServices(new BaseApi.ResponseCallback<VenuesServiceDataListModel>() {
            @Override
            protected void onResponse(VenuesServiceDataListModel responseData) {
                super.onResponse(responseData);
                if (responseData.isResult() && requestId == serviceRequestId) {
                    // Services are not drawn here. The reply is only broadcast, so whatever
                    // listens on this channel updates its own view.
                    EventBus.getInstance("updateVenuesServiceData").dispatch(responseData);
                }
            }
        }, detailResult.getVenuesDetailModel().getStadiumid(), sportKey);
    }

    /**
     * 创建运动项目tab切换view
     *
     * @param itemModel 数据
     */
    private View createTabView(final SportItemModel itemModel) {
        View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_layout, tabLayout, false);
        ImageView imageView = (ImageView) tabView.findViewById(R.id.tabImage);
        TextView tabText = (TextView) tabView.findViewById(R.id.tabText);
        // Glide shows the default sport icon until the picture loads, then cross-fades into it.
        Glide.with(getActivity())
                .load(itemModel.getItemPic())
                .placeholder(R.mipmap.icon_default_sport_icon)
                .crossFade()
                .into(imageView);
        tabText.setText(itemModel.getItemName());
        return tabView;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int index = tab.getPosition();
        // The tab position is used as an index into the same sport list the tabs were built from,
        // so the two orders must stay in step.
        String itemKey = detailResult.getVenuesDetailModel().getSportItemList().get(index).getItemKey();
        //加载特定运动项目下的门票列表
        loadTicketList(itemKey);

        //更新服务信息
        loadServiceData(itemKey);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * The only view given this listener is the see-more view, so any click here expands the full
     * ticket list.
     */
    @Override
    public void onClick(View v) {
        //查看更多
        refreshTickets(true);
    }
}

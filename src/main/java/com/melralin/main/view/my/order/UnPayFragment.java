/*
 * Shows the user's first unpaid order as a summary card and opens the full unpaid list when the
 * card is tapped. Each time the fragment becomes visible, loadData requests page 1 of "notpay"
 * orders. UnPayRequestCallback then either fills the card or switches the loading layout to its
 * empty state. A listener on the "update_unpay_fragment_token" bus can trigger a reload from
 * elsewhere. It is added in initData and removed in onDestroyView, so the bus holds no reference
 * to a destroyed view.
 */
package com.melralin.main.view.my.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melralin.main.R;
import com.melralin.main.api.UserApi2;
import com.melralin.main.base.BaseFragment;
import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.EventCenter.EventListener;
import com.melralin.main.model.OrderInfoModel;
import com.melralin.main.model.user.AllOrderListModel;
import com.melralin.main.widget.LoadingLayout;

public class UnPayFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created with the fragment and kept for its whole life, so the same instance can be removed
     * from the bus later.
     */
    private final EventListener tokenListener = new UnPayTokenListener(this);
    private View rootLayout;
    private ImageView flagImage;
    private TextView contentText, stadiumName;

    /**
     * Package-visible so UnPayTokenListener and UnPayRequestCallback can read and change its view
     * state.
     */
    LoadingLayout loadingLayout;

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getInstance("update_unpay_fragment_token").addListener(tokenListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.unpay_fragment_layout;
    }

    @Override
    protected void initView(View view) {
        loadingLayout = (LoadingLayout) view.findViewById(R.id.unpayFragmentLoadingLayout);
        // State view 2 is the empty state; UnPayRequestCallback switches to it when the list comes
        // back empty.
        final TextView emptyText = (TextView) loadingLayout.getStateView(2).findViewById(R.id.myCollectEmptyText);
        emptyText.setText("没有待付款订单");
        flagImage = (ImageView) view.findViewById(R.id.unpayFragmentFlagImage);
        contentText = (TextView) view.findViewById(R.id.unpayFragmentContent);
        stadiumName = (TextView) view.findViewById(R.id.unPayFragmentName);
        rootLayout = view.findViewById(R.id.unpayFragmentLayout);
        setClickListeners(this, rootLayout, view.findViewById(R.id.unpayFragmentCancelOrder), view.findViewById(R.id.unpayFragmentDoPay));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The request runs again on every switch to this page, not only the first time.
        if (isVisibleToUser) {
            loadData();
        }
    }

    /**
     * Package-visible so UnPayTokenListener can call it when a bus event arrives.
     */
    final void loadData() {
        final UserApi2 userApi = new UserApi2(this);
        userApi.setLoadingLayout(loadingLayout);
        userApi.showLoading(getActivity());
        // Always asks for page 1, because only the first order is ever shown.
        userApi.getOrderList(new UnPayRequestCallback(this, getActivity()), "notpay", 1);
    }

    void showOrders(AllOrderListModel model) {
        rootLayout.setVisibility(View.VISIBLE);
        // The callback calls this only after checking that the list is not empty, so index 0
        // exists.
        final OrderInfoModel.OrderInfo orderInfo = model.getOrderInfoList().get(0);
        stadiumName.setText(orderInfo.getStadiumname());
        contentText.setText(orderInfo.getProductClassName());
        Glide.with(getActivity()).load(orderInfo.getSportItemIcon()).into(flagImage);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.unpayFragmentLayout:
                // Only the card itself is handled here.
                startActivity(new Intent(getActivity(), UnPayActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same bus key as initData, so the listener added there is the one removed.
        if (tokenListener != null) {
            EventBus.getInstance("update_unpay_fragment_token").removeListener(tokenListener);
        }
    }
}

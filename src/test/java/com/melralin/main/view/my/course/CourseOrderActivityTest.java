/*
 * Robolectric tests for the course order list. Each test runs against a local backend that is
 * started once per class and reset before every test. They check which orders each tab lists, that
 * a row opens the detail or payment screen for its status, that a failed next page loads after a
 * retry, and how an unpaid order is cancelled or refused from its payment page. The helpers `list`
 * and `orderIds` read the rows straight from the adapter's data.
 */
package com.melralin.main.view.my.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melralin.main.R;
import com.melralin.main.model.user.course.CourseContractItem;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.course.Screens;
import com.melralin.main.view.my.Orders;
import com.melralin.main.view.my.adapter.CourseOrderAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class CourseOrderActivityTest {

    @BeforeClass
    public static void startBackend() {
        // The backend is started once for the class; each test then only resets its stored data.
        Backend.start();
    }

    @Before
    public void signIn() {
        // Resetting first gives every test the same seeded orders, so the expected ids such as
        // 7103 and 7101 do not depend on the order the tests run in.
        Backend.reset();
        LoginStore.setToken("token-13800138000");
    }

    @Test
    public void paidTabListsThePaidOrderAndOpensItsDetail() {
        Host host = Host.launch(CourseOrderActivity.class).settle();
        // The first tab shows both seeded orders, newest id first.
        assertEquals("[7103, 7101]", orderIds(host).toString());
        ((TabLayout) host.current().findViewById(R.id.courseOrderTabLayout)).getTabAt(1).select();
        host.settle();
        assertEquals("[7101]", orderIds(host).toString());

        list(host).findViewHolderForAdapterPosition(0).itemView.performClick();
        CourseOrderDetailActivity detail = host.await(CourseOrderDetailActivity.class);
        assertEquals("7101", detail.getIntent().getStringExtra("orderId"));
        // The detail screen gets the order's status as an int extra; 2 is the value that goes with
        // the paid order here.
        assertEquals(2, detail.getIntent().getIntExtra("orderStatus", 0));
    }

    /** A next page that fails is asked for again by a tap on the retry footer. */
    @Test
    public void failedPageIsLoadedOnRetry() throws Exception {
        // Cloning keeps the stored 7101 row unchanged while copies 7201 to 7210 are added, giving
        // 12 orders in all: a first page of 10 and a second page of 2.
        JSONObject paid = Backend.store().find("courseorders", "MainContractID", "7101");
        for (int i = 1; i <= 10; i++) {
            JSONObject order = (JSONObject) paid.clone();
            order.put("MainContractID", String.valueOf(7200 + i));
            Backend.store().insert("courseorders", order);
        }
        Host host = Host.launch(CourseOrderActivity.class).settle();
        final RecyclerView list = list(host);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertEquals(10, adapter.getData().size());

        Screens.retryAFailedNextPage(list);
        // The wait passes only when the 2 remaining orders are appended after the retry, taking
        // the data from 10 rows to 12.
        Host.waitUntil("the second page", () -> adapter.getData().size() == 12);
    }

    @Test
    public void anUnpaidOrderIsCancelledFromItsPaymentPage() throws Exception {
        // A freshly placed course order is unpaid and newest, so it is expected at position 0 of
        // the list.
        String orderId = Orders.orderCourse();
        Host host = Host.launch(CourseOrderActivity.class).settle();
        assertEquals(orderId, orderIds(host).get(0));
        list(host).findViewHolderForAdapterPosition(0).itemView.performClick();
        host.await(CourseOrderUnPayActivity.class);
        // Settling after the await lets the payment page fill in its texts before they are read.
        host.settle();
        // within its 15 minutes the order is offered for payment, not timed out
        assertTrue(host.texts().toString(), host.texts().contains("立即支付：1200.00 元"));
        assertFalse(host.texts().contains("订单已超时"));

        ((android.support.v4.view.ViewPager) host.current().findViewById(R.id.courseOrderUnPayViewPager)).setCurrentItem(1);
        host.settle();
        host.current().findViewById(R.id.courseUnPayInfoFragmentCancelOrder).performClick();
        host.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.customDialogConfirmBtn).performClick();
        // Once the cancel is confirmed the app returns to the order list, which is then settled so
        // it can reload.
        host.await(CourseOrderActivity.class);
        host.settle();

        // Both the stored status (3) and the list label are checked, so the cancel must reach the
        // backend as well as the screen.
        assertEquals(3, Backend.store().find("courseorders", "MainContractID", orderId).getIntValue("OrderStatus"));
        assertTrue(host.texts().contains("已取消"));
    }

    @Test
    public void payingAnOrderThatCanNoLongerBePaidClosesThePage() throws Exception {
        String orderId = Orders.orderCourse();
        Host host = Host.launch(CourseOrderActivity.class).settle();
        list(host).findViewHolderForAdapterPosition(0).itemView.performClick();
        host.await(CourseOrderUnPayActivity.class);
        host.settle();
        // The status is changed in the store only after the payment page has loaded, so the page
        // still offers payment for an order the backend now holds as cancelled.
        Backend.store().find("courseorders", "MainContractID", orderId).put("OrderStatus", 3);

        host.current().findViewById(R.id.coursePrePayBtn).performClick();
        host.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.customDialogConfirmBtn).performClick();
        // Confirming payment on the stale order must bring the user back to the order list.
        assertEquals(CourseOrderActivity.class, host.await(CourseOrderActivity.class).getClass());
    }

    private static RecyclerView list(Host host) {
        return host.current().findViewById(R.id.courseOrderRecyclerView);
    }

    /**
     * Ids are read from the adapter's data rather than from the views, so rows that are off screen
     * are counted too.
     */
    private static List<String> orderIds(Host host) {
        List<String> ids = new ArrayList<>();
        for (CourseContractItem item : ((CourseOrderAdapter) list(host).getAdapter()).getData()) {
            ids.add(item.getMainContractID());
        }
        return ids;
    }
}

/*
 * Drives ConfirmCourseOrderActivity for student 1 in class 903 of course 802, against the local
 * backend with a login token set after each reset. open waits until both the coupon row and the
 * mobile field have text, taken as the sign that the order, student and coupon data have loaded.
 * The tests then commit and check whether the store gained an unpaid order (OrderStatus 1) or an
 * open unpaid order stopped a new one.
 */
package com.melralin.main.view.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melralin.main.R;
import com.melralin.main.model.CouponInfoModel;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.my.CouponListActivity;
import com.melralin.main.view.my.course.CourseOrderUnPayActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class ConfirmCourseOrderActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void logIn() {
        Backend.reset();
        LoginStore.setToken("token-13800138000");
    }

    /** As the sign-up form opens it, for student 1 in class 903 of course 802. */
    private static ConfirmCourseOrderActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmCourseOrderActivity.class);
        intent.putExtra("courseId", "802");
        intent.putExtra("studentId", "1");
        intent.putExtra("classId", "903");
        final ConfirmCourseOrderActivity activity = Robolectric.buildActivity(ConfirmCourseOrderActivity.class, intent).setup().get();
        Host.waitUntil("the order, student and coupons", () -> coupon(activity).length() > 0
                && ((TextView) activity.findViewById(R.id.confirmCourseOrderMobile)).length() > 0);
        return activity;
    }

    private static CharSequence coupon(Activity activity) {
        // The coupon row is an item bar whose text sits in its inner itembar_content view. The
        // lookup starts from that row so no other bar's content is picked.
        return ((TextView) activity.findViewById(R.id.confirmCourseOrderCoupon).findViewById(R.id.itembar_content)).getText();
    }

    private static List<JSONObject> unpaidOrders() {
        return Backend.store().where("courseorders", "OrderStatus", 1);
    }

    /** A coupon picked on the coupon screen lowers the price and goes with the created order. */
    @Test
    public void orderWithPickedCouponIsCreatedAndGoesToPayment() throws Exception {
        // The reset store holds an unpaid order. Removing it lets commit create a new order
        // instead of showing the open one, which is the case the second test covers.
        Backend.store().table("courseorders").removeAll(unpaidOrders());
        ConfirmCourseOrderActivity activity = open();
        assertEquals("浦东网球中心", ((TextView) activity.findViewById(R.id.confirmCourseOrderName)).getText().toString());
        // Before any pick, the coupon row shows how many coupons can be used, here one.
        assertEquals("1张可使用", coupon(activity).toString());

        activity.findViewById(R.id.confirmCourseOrderCoupon).performClick();
        Intent couponList = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponListActivity.class.getName(), couponList.getComponent().getClassName());
        CouponInfoModel picked = new CouponInfoModel();
        picked.setCouponID("301");
        picked.setCouponMoneyAmount("20");
        // Hands back the coupon screen's result directly, as if the coupon with id 301 worth 20
        // had been picked there.
        shadowOf(activity).receiveResult(couponList, Activity.RESULT_OK, new Intent().putExtra("couponInfo", picked));
        // The shown real price drops by the coupon amount to 1780.00, and the created order must
        // carry the same PayPrice.
        assertEquals("实付 1780.00元", ((TextView) activity.findViewById(R.id.confirmCourseOrderRealPrice)).getText().toString());

        activity.findViewById(R.id.confirmCourseOrderCommit).performClick();
        Host.waitUntil("the order created", () -> !unpaidOrders().isEmpty());
        JSONObject order = unpaidOrders().get(0);
        assertEquals("301", order.getString("_discountid"));
        assertEquals(1780f, order.getFloatValue("PayPrice"), 0.001f);
        // The payment screen opens only after the create answer. Its orderId extra must be the new
        // order's MainContractID.
        Host.waitUntil("the payment screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseOrderUnPayActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(order.getString("MainContractID"), payment.getStringExtra("orderId"));
    }

    /** With an unpaid order still open, committing shows that order instead of creating another. */
    @Test
    public void openUnpaidOrderIsShownAndNoNewOneIsCreated() throws Exception {
        ConfirmCourseOrderActivity activity = open();
        // The order count before commit is the baseline. The unpaid order left in the reset store
        // must keep commit from adding one.
        int orders = Backend.store().table("courseorders").size();

        activity.findViewById(R.id.confirmCourseOrderCommit).performClick();
        Host.waitUntil("the unpaid order dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(orders, Backend.store().table("courseorders").size());
        // No activity has started, so no payment screen opened for a new order.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

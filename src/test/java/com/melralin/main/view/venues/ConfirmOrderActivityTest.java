/*
 * Robolectric tests of the order confirmation screen, launched with the extras the course slot
 * grid sends for one place on a slot. Opening the screen creates the order on the backend, so each
 * test reads the stored order and slot rows to check the effects. Cancelling returns the place and
 * closes the screen. Paying first checks the phone number, and a result on the WeChat pay event
 * channel leads to the contract signing and the ticket link. A full slot shows the refusal and
 * creates no order.
 */
package com.melralin.main.view.venues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.R;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.my.ticket.SportCardActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import host.Host;

/** The order screen as the course slot grid opens it: the order is made when it opens. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() {
        Backend.reset();
        LoginStore.setToken("token-13800138000");
    }

    @Test
    public void cancellingTheOrderGivesItsPlaceBackAndClosesTheScreen() {
        // Opening the screen for slot T4901 books one place, so the slot's saledcount goes from 0
        // to 1.
        Host host = Host.launch(booking("T4901")).settle();
        // This keeps the stored row object itself, and the backend's status change after
        // cancelling is then read from it without a new lookup.
        JSONObject order = lastOrder();
        assertEquals("1", slot("T4901").getString("saledcount"));

        // The title bar's right button asks for confirmation, and the dialog's positive button
        // performs the cancel.
        host.current().findViewById(R.id.right_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        // Status 3 marks the order cancelled, saledcount drops back to 0, and a null current
        // activity means the screen finished.
        assertEquals(3, order.getIntValue("OrderStatus"));
        assertEquals("0", slot("T4901").getString("saledcount"));
        // The phone field starts with the signed-in number, and each pay tap below is checked
        // against the latest toast.
        assertEquals(null, host.current());
    }

    @Test
    public void payAsksForAGoodPhoneThenOffersThePaymentWhichTheStandInCancels() {
        Host host = Host.launch(booking("T4901")).settle();
        EditText mobile = host.current().findViewById(R.id.includePayViewMobile);
        assertEquals("13800138000", mobile.getText().toString());

        // An empty number and an 11-digit number that fails the format check each stop the payment
        // with their own toast, before any dialog opens.
        mobile.setText("");
        host.current().findViewById(R.id.includePayViewDoPay).performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        mobile.setText("12345678901");
        host.current().findViewById(R.id.includePayViewDoPay).performClick();
        assertEquals("不正确的手机号", ShadowToast.getTextOfLatestToast());

        // A valid number opens the payment dialog showing the amount of 680.00.
        mobile.setText("13900139000");
        host.current().findViewById(R.id.includePayViewDoPay).performClick();
        AlertDialog payment = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(host.texts().contains("支付金额：680.00元"));
        // The positive button here ends without paying: the order stays at status 1 and no payment
        // result dialog appears.
        payment.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertEquals(1, lastOrder().getIntValue("OrderStatus"));
        assertFalse(host.texts().contains("支付结果"));
    }

    @Test
    public void paidOrderHasItsContractSignedAndOffersTheTickets() {
        Host host = Host.launch(booking("T4901")).settle();
        JSONObject order = lastOrder();
        // paid at the payment provider, whose answer comes on the WeChat result channel
        order.put("OrderStatus", 2);
        // Dispatching on this channel makes the screen check the order, and because the order
        // already reads status 2 it signs the contract, marking _signed.
        EventBus.getInstance("weixin_pay_result_token").dispatch(null);
        host.settle();
        assertTrue(order.getBooleanValue("_signed"));
        assertTrue(host.texts().contains("支付成功，票券信息稍后请留意短信通知！"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(host.await(SportCardActivity.class));
    }

    @Test
    public void fullSlotShowsTheRefusalInPlaceOfTheOrder() {
        // Slot T4903 has no free place, so the refusal text replaces the order, with no cancel
        // action and no order stored at status 1.
        Host host = Host.launch(booking("T4903")).settle();
        assertTrue(host.texts().contains("名额不足"));
        assertFalse(host.texts().contains("取消订单"));
        assertTrue(Backend.store().where("orders", "OrderStatus", 1).isEmpty());
    }

    /** The extras CourseDateLimitOrderActivity's pay button puts, for one place on a slot. */
    private static Intent booking(String slotId) {
        // The slot is looked up first so the ground and coach ids come from the seeded slot; an
        // unknown slot id makes slot return null and this line throw.
        JSONObject slot = slot(slotId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class);
        intent.putExtra("venues_id", "1003");
        intent.putExtra("product_id", "3901");
        intent.putExtra("productClassType", "2");
        intent.putExtra("count", "1");
        intent.putExtra("product_time_id", slotId);
        intent.putExtra("ground_id", slot.getString("groundid"));
        intent.putExtra("coachId", slot.getString("classcoachid"));
        intent.putExtra("selectedVenuesIds", "");
        return intent;
    }

    private static JSONObject slot(String slotId) {
        // Only the first classproducts row's _slots array is searched, and the result is null when
        // no goodstimeid matches.
        for (Object o : Backend.store().table("classproducts").get(0).getJSONArray("_slots")) {
            if (((JSONObject) o).getString("goodstimeid").equals(slotId)) return (JSONObject) o;
        }
        return null;
    }

    private static JSONObject lastOrder() {
        // The last row in the orders table is taken as the order opened most recently, and an
        // empty table throws here.
        List<JSONObject> orders = Backend.store().table("orders");
        return orders.get(orders.size() - 1);
    }
}

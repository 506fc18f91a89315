package com.melralin.main.view.my.order;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.VenuesOrderApi;
import com.melralin.main.fragment.ContextProvider;
import com.melralin.main.model.venues.CreateVenuesOderResultModel;
import com.melralin.main.util.LoginStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class TicketBookedOrderDetailActivityTest {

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
    public void bookedTicketShowsItsVenueAndPrice() throws Exception {
        String orderId = bookTicket();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketBookedOrderDetailActivity.class);
        intent.putExtra("orderStatus", 1);
        intent.putExtra("orderId", orderId);
        List<String> texts = Host.launch(intent).settle().texts();

        assertTrue(texts.toString(), texts.contains("待支付"));
        assertTrue(texts.contains(orderId));
        JSONObject order = Backend.store().find("orders", "OrderId", orderId);
        assertTrue(texts.contains(order.getString("StadiumName")));
        assertTrue(texts.contains(String.format(Locale.getDefault(), "¥ %.2f", order.getFloatValue("PayPrice"))));
        assertTrue(texts.contains("x1"));
    }

    /** A ticket order made the way the venue booking screens make it. */
    static String bookTicket() throws InterruptedException {
        final CreateVenuesOderResultModel[] created = new CreateVenuesOderResultModel[1];
        new VenuesOrderApi(new ContextProvider() {
            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public String 始() {
                return "HttpTaskKey_test";
            }
        }).createVenuesOrder(new BaseApi.ResponseCallback<CreateVenuesOderResultModel>() {
            @Override
            protected void onResult(CreateVenuesOderResultModel model) {
                created[0] = model;
            }
        }, "4002", "", "1002", "", "", "1", "1", "", "", "");
        long end = System.currentTimeMillis() + 10000;
        while (created[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(created[0].getResultString(), created[0].isResult());
        return created[0].getOrderId();
    }
}

package com.melralin.main.view.my;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.melralin.main.api.BaseApi;
import com.melralin.main.api.OrderApi;
import com.melralin.main.api.VenuesOrderApi;
import com.melralin.main.fragment.ContextProvider;
import com.melralin.main.model.venues.CreateVenuesOderResultModel;

import org.robolectric.RuntimeEnvironment;

/** Unpaid orders made the way the booking screens make them, for the order screens to show. */
public class Orders {

    /** One ticket of venue 1002, as the venue booking screens order it. */
    public static String bookTicket() throws InterruptedException {
        Answer answer = new Answer();
        new VenuesOrderApi(PAGE).createVenuesOrder(answer, "3004", "T4002", "1002", "", "", "1", "1", "", "", "");
        return answer.await();
    }

    /** A place in class 901 of course 801 for student 1, as ConfirmCourseOrderActivity orders it. */
    public static String orderCourse() throws InterruptedException {
        Answer answer = new Answer();
        new OrderApi(PAGE).createCourseOrder(answer, "801", "901", "1", "0", "");
        return answer.await();
    }

    private static final ContextProvider PAGE = new ContextProvider() {
        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public String 始() {
            return "HttpTaskKey_test";
        }
    };

    private static class Answer extends BaseApi.ResponseCallback<CreateVenuesOderResultModel> {
        CreateVenuesOderResultModel model;

        @Override
        protected void onResult(CreateVenuesOderResultModel model) {
            this.model = model;
        }

        String await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (model == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertTrue(model.getResultString(), model.isResult());
            return model.getOrderId();
        }
    }
}

package com.melralin.main.view.my;

import static org.junit.Assert.assertTrue;

import com.melralin.main.api.Answer;
import com.melralin.main.api.OrderApi;
import com.melralin.main.api.VenuesOrderApi;
import com.melralin.main.model.venues.CreateVenuesOderResultModel;

/** Unpaid orders made the way the booking screens make them, for the order screens to show. */
public class Orders {

    /** One ticket of venue 1002, as the venue booking screens order it. */
    public static String bookTicket() throws Exception {
        Answer<CreateVenuesOderResultModel> answer = new Answer<CreateVenuesOderResultModel>() {};
        new VenuesOrderApi(Answer.page()).createVenuesOrder(answer, "3004", "T4002", "1002", "", "", "1", "1", "", "", "");
        return orderId(answer.await());
    }

    /** A place in class 901 of course 801 for student 1, as ConfirmCourseOrderActivity orders it. */
    public static String orderCourse() throws Exception {
        Answer<CreateVenuesOderResultModel> answer = new Answer<CreateVenuesOderResultModel>() {};
        new OrderApi(Answer.page()).createCourseOrder(answer, "801", "901", "1", "0", "");
        return orderId(answer.await());
    }

    private static String orderId(CreateVenuesOderResultModel model) {
        assertTrue(model.getResultString(), model.isResult());
        return model.getOrderId();
    }
}

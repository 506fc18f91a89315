/*
 * Checks VenuesApi's list, detail and comment calls against the local backend, and how failures
 * reach the caller. A refused request still delivers a model whose isResult is false and whose
 * message text is kept. A request that never reaches a server delivers no model and leaves a
 * network failure code. The store is reset before each test, and only the comment test sets a
 * login token.
 */
package com.melralin.main.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melralin.main.model.BookingSelectionModel;
import com.melralin.main.model.CommentModel;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.SortRuleEnum;
import com.melralin.main.model.SportItemModel;
import com.melralin.main.model.venues.VenuesDetailResultModel;
import com.melralin.main.model.venues.VenuesListItemModel;
import com.melralin.main.model.venues.VenuesListModel;
import com.melralin.main.model.venues.VenuesStyleModel;
import com.melralin.main.util.LoginStore;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class VenuesApiTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void resetBackend() {
        Backend.reset();
    }

    @Test
    public void venueListHoldsTheSportsVenuesOfTheCityPageByPage() throws Exception {
        VenuesApi api = new VenuesApi(Answer.page());
        BookingSelectionModel selection = new BookingSelectionModel();
        selection.setSportItem("basketball");

        Answer<VenuesListModel> first = new Answer<VenuesListModel>() {};
        // Arguments are the user point, the sport filter, the distance sort value, the city code
        // and the page number.
        api.getVenuesList(first, "121.47,31.23", selection, SortRuleEnum.Distance.getValue(), "310100", 1);
        List<String> ids = new ArrayList<>();
        for (VenuesListItemModel venue : first.await().getVenuesListItemModelList()) {
            ids.add(venue.getStadiumid());
        }
        // The ids are sorted before comparing, so only which venues came back is checked, not
        // their distance order.
        ids.sort(null);
        assertEquals(Arrays.asList("1001", "1004"), ids);

        Answer<VenuesListModel> second = new Answer<VenuesListModel>() {};
        api.getVenuesList(second, "121.47,31.23", selection, SortRuleEnum.Distance.getValue(), "310100", 2);
        // Both matching venues fit on page 1, so page 2 must come back empty rather than repeat
        // them.
        assertTrue(second.await().getVenuesListItemModelList().isEmpty());
    }

    @Test
    public void venueDetailCarriesTheVenueItsSportsAndTickets() throws Exception {
        Answer<VenuesDetailResultModel> detail = new Answer<VenuesDetailResultModel>() {};
        // The detail is asked for with badminton, yet the sport list must hold both badminton and
        // basketball in that order.
        new VenuesApi(Answer.page()).getVenuesDetail(detail, "1001", "badminton");

        VenuesDetailResultModel model = detail.await();
        assertTrue(model.isResult());
        assertEquals("徐汇羽毛球馆", model.getVenuesDetailModel().getStadiumname());
        List<String> sports = new ArrayList<>();
        for (SportItemModel sport : model.getVenuesDetailModel().getSportItemList()) {
            sports.add(sport.getItemKey());
        }
        assertEquals(Arrays.asList("badminton", "basketball"), sports);
        assertFalse(model.getTicketlist().isEmpty());
    }

    @Test
    public void addedCommentIsListedFirst() throws Exception {
        // Adding a comment needs this login. Without it the same call is refused, as the
        // refused-request test shows.
        LoginStore.setToken("token-13800138000");
        VenuesApi api = new VenuesApi(Answer.page());

        Answer<ResultModel> added = new Answer<ResultModel>() {};
        api.addComment(added, "1", "1002", "灯光很亮", "5", "4", "5", "0");
        assertTrue(added.await().isResult());

        Answer<CommentModel> listed = new Answer<CommentModel>() {};
        api.getCommentList(listed, "1", "1002", 1);
        CommentModel comments = listed.await();
        // The new comment must be first on page 1. It carries the username of the logged-in user,
        // which the request never sends.
        assertEquals("灯光很亮", comments.getCommentList().get(0).getContent());
        assertEquals("动动", comments.getCommentList().get(0).getUsername());
    }

    @Test
    public void refusedRequestReachesTheCallerWithItsMessage() throws Exception {
        Answer<ResultModel> added = new Answer<ResultModel>() {};
        new VenuesApi(Answer.page()).addComment(added, "1", "1002", "灯光很亮", "5", "4", "5", "0");

        assertFalse(added.await().isResult());
        assertEquals("请先登录", added.data.getResultString());
    }

    @Test
    public void unreachableServerEndsInFailure() throws Exception {
        VenuesApi api = new VenuesApi(Answer.page());
        // Points the API at a local port the request cannot connect to, so the failure path runs
        // instead of a server answer.
        api.setBaseUrl("http://127.0.0.1:1");
        Answer<VenuesStyleModel> answer = new Answer<VenuesStyleModel>() {};
        api.getSportExtends(answer);

        // On a network failure no model is delivered, so await returns null and the cause is read
        // from failureCode.
        assertNull(answer.await());
        assertEquals(BaseHttpRequestCallback.ERROR_NETWORK, answer.failureCode);
    }
}

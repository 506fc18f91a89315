/*
 * Exercises UserApi2's favourite calls against the local backend: a venue is added, found through
 * the favourites listing, then cancelled and found missing. Every call hands its result to an
 * Answer, and await() yields the delivered model. The anonymous subclass form keeps the type
 * argument readable through reflection.
 */
package com.melralin.main.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melralin.main.model.ResultModel;
import com.melralin.main.model.user.CollectionItemModel;
import com.melralin.main.model.user.MyCollectionModel;
import com.melralin.main.util.LoginStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class UserApi2Test {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void logIn() {
        // The store is reset before each test, so a favourite left by an earlier test cannot make
        // the contains checks pass or fail by accident.
        Backend.reset();
        LoginStore.setToken("token-13800138000");
    }

    @Test
    public void favouriteIsAddedListedAndCancelled() throws Exception {
        UserApi2 api = new UserApi2(Answer.page());
        Answer<ResultModel> added = new Answer<ResultModel>() {};
        api.addFavorite(added, "1", "1002");
        assertTrue(added.await().isResult());
        assertTrue(favouriteVenues(api).contains("1002"));

        Answer<ResultModel> cancelled = new Answer<ResultModel>() {};
        api.cancelFavorite(cancelled, "1", "1002", "");
        assertTrue(cancelled.await().isResult());
        assertFalse(favouriteVenues(api).contains("1002"));
    }

    private static List<String> favouriteVenues(UserApi2 api) throws Exception {
        Answer<MyCollectionModel> listed = new Answer<MyCollectionModel>() {};
        api.getUserFavorites(listed, 1, 1);
        List<String> ids = new ArrayList<>();
        // Only object ids are kept, so the assertions test membership and not listing order.
        for (CollectionItemModel item : listed.await().getCollectionItemModelList()) {
            ids.add(item.getObjectid());
        }
        return ids;
    }
}

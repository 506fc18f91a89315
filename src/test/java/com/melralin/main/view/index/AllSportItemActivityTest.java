/*
 * Follows the home grid's last cell to AllSportItemActivity, where the title action saves the
 * picked sports for the signed-in user and the home grid then leads with them. Before each test
 * the Backend is reset, a token for 13800138000 is stored and location and storage permission are
 * granted. Host launches MainActivity, settle() runs pending work, and await returns the started
 * activity of the given class.
 */
package com.melralin.main.view.index;

import static com.melralin.main.view.login.LoginActivityTest.titleAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.melralin.main.R;
import com.melralin.main.util.LoginStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class AllSportItemActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Runs before each test; the token is for the user whose _sportitems entry is checked at the
     * end.
     */
    @Before
    public void signIn() {
        Backend.reset();
        LoginStore.setToken("token-13800138000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void favouritesPickedUnderAllSportsAreSavedAndLeadTheHomeGrid() {
        Host host = Host.launch(MainActivity.class).settle();
        GridView grid = host.current().findViewById(R.id.mainFragmentGridView);
        // Eight cells; the last one, index 7, opens the full sport list.
        assertEquals(8, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(7), 7, 0);
        AllSportItemActivity all = host.await(AllSportItemActivity.class);
        assertNotNull(all);
        host.settle();

        // Index 0 is the title bar's first right-hand action, unwrapped from a badge frame by
        // titleAction when one is present.
        View action = titleAction(all, 0);
        // Two clicks with no sport picked must end on the toast saying at least one sport is
        // required.
        action.performClick();
        action.performClick();
        host.settle();
        assertEquals("必须至少选择一个运动项目！", ShadowToast.getTextOfLatestToast());

        RecyclerView sports = all.findViewById(R.id.allSportItemRecyclerView);
        // Each tap is followed by settle so the row's state is updated before the next tap or the
        // save.
        sports.findViewHolderForAdapterPosition(3).itemView.performClick();
        host.settle();
        sports.findViewHolderForAdapterPosition(1).itemView.performClick();
        host.settle();
        action.performClick();
        host.settle();

        // The save reaches the user record's _sportitems as a list of string ids.
        assertEquals(Arrays.asList("2", "4"), Backend.store().userByMobile("13800138000").getJSONArray("_sportitems"));
        assertTrue(all.isFinishing());
        // Looked up again from host.current() once AllSportItemActivity is finishing; the first
        // cell must now show 篮球.
        grid = host.current().findViewById(R.id.mainFragmentGridView);
        assertEquals("篮球", ((TextView) grid.getChildAt(0).findViewById(R.id.homeFragmentHeaderGridItemText)).getText().toString());
    }
}

/*
 * Starts the photo preview with three image addresses and position 2. It checks that the pager has
 * one page per address and opens on the tapped one.
 */
package com.melralin.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PreviewPhotoActivityTest {

    @Test
    public void everyPhotoIsAPageStartingAtTheTappedOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewPhotoActivity.class)
                .putExtra("list", new ArrayList<>(Arrays.asList("http://img.example/1.jpg", "http://img.example/2.jpg", "http://img.example/3.jpg")))
                .putExtra("position", 2);
        PreviewPhotoActivity activity = Robolectric.buildActivity(PreviewPhotoActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.previewPhotoViewPager);

        // Three pages for three addresses, so none is dropped or duplicated.
        assertEquals(3, pager.getAdapter().getCount());
        // Positions are zero-based, so 2 is the third address.
        assertEquals(2, pager.getCurrentItem());
    }
}

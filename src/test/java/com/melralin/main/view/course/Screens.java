package com.melralin.main.view.course;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import host.Host;

/** Tapping list rows, finding views and retrying a failed page, for the screen tests. */
public class Screens {

    /** A finger tap on the row at the adapter position, as an item touch listener receives it. */
    public static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first text view under root showing exactly that text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The last image view under view: in a title bar, the action added last. */
    public static ImageView lastImage(View view) {
        ImageView last = view instanceof ImageView ? (ImageView) view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = lastImage(((ViewGroup) view).getChildAt(i));
                if (found != null) last = found;
            }
        }
        return last;
    }

    /** Scrolls to the end of the list and waits until the footer offers a retry. */
    public static void scrollToRetryFooter(final RecyclerView list) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.waitUntil("the retry footer", () -> findText(list, "加载失败，请点我重试") != null);
    }

    /** Lets the next page fail while the backend can't be reached, then taps the footer's retry. */
    public static void retryAFailedNextPage(RecyclerView list) throws Exception {
        String url = System.getProperty("melralin.api.url");
        System.setProperty("melralin.api.url", "http://127.0.0.1:1");
        try {
            scrollToRetryFooter(list);
        } finally {
            System.setProperty("melralin.api.url", url);
        }
        findText(list, "加载失败，请点我重试").performClick();
    }
}

/*
 * Host stand-in: plays the Android system for the app under Robolectric, for the start command
 * (StartApp) and the tests. It launches an activity and then each activity the app starts (with
 * its request code, handing the result back when the started one finishes), lets the main looper
 * and its clock run while the backend stand-in answers on its own threads, tells which activity
 * shows and the texts on it, and draws the screen into a PNG.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class Host {

    /** The activities on the back stack, the one showing last. */
    private final List<Entry> stack = new ArrayList<>();

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        boolean resumed = true;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    public static Host launch(Intent intent) {
        Host host = new Host();
        host.start(intent, -1);
        return host;
    }

    public static Host launch(Class<? extends Activity> activity) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    public Activity current() {
        return stack.isEmpty() ? null : top().controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T current(Class<T> type) {
        return type.isInstance(current()) ? (T) current() : null;
    }

    /** One step: 100 ms of the looper's clock, then the activities the app started or finished. */
    public void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (!stack.isEmpty() && current().isFinishing()) {
                finishTop();
            } else if (!stack.isEmpty()) {
                top().controller.pause().stop();
                top().resumed = false;
            }
            start(started.intent, started.requestCode);
        }
        while (!stack.isEmpty() && current().isFinishing()) {
            finishTop();
            if (!stack.isEmpty() && !current().isFinishing() && !top().resumed) {
                top().controller.restart().resume().visible();
                top().resumed = true;
            }
        }
    }

    private Entry top() {
        return stack.get(stack.size() - 1);
    }

    /** Destroys the finishing top activity and hands its result to the one below, if it asked. */
    private void finishTop() {
        Entry done = stack.remove(stack.size() - 1);
        if (done.resumed) done.controller.pause().stop();
        done.controller.destroy();
        if (!stack.isEmpty() && done.requestCode >= 0) {
            ShadowActivity finished = shadowOf(done.controller.get());
            shadowOf(current()).callOnActivityResult(done.requestCode, finished.getResultCode(), finished.getResultIntent());
        }
    }

    /**
     * Steps until the showing activity and its texts stay the same for two seconds of clock; a
     * running number (a countdown) does not count as a change.
     */
    public Host settle() {
        long deadline = System.currentTimeMillis() + 30000;
        String last = "";
        int quiet = 0;
        while (quiet < 20 && System.currentTimeMillis() < deadline) {
            step();
            String now = current() + "\n" + texts().toString().replaceAll("[0-9]+", "#");
            quiet = now.equals(last) ? quiet + 1 : 0;
            last = now;
            pause();
        }
        return this;
    }

    /** Steps until the given activity shows, or 30 s have passed. */
    public <T extends Activity> T await(Class<T> type) {
        long deadline = System.currentTimeMillis() + 30000;
        while (current(type) == null && System.currentTimeMillis() < deadline) {
            step();
            pause();
        }
        return current(type);
    }

    /**
     * Runs the main looper until done holds, at most 10 s, for code that waits on one answer
     * rather than on the screen; answers come back on OkHttp's threads.
     */
    public static void waitUntil(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.call()) throw new AssertionError("timed out waiting for " + what);
    }

    /** The texts shown, top-down: the showing dialog's, else the activity's. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        if (current() != null) {
            collect(current().getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** Draws the showing activity into a PNG; needs @GraphicsMode(NATIVE). */
    public void screenshot(File file) throws IOException {
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(new Entry(Robolectric.buildActivity(type, intent).setup(), requestCode));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent(), e);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Real time for the backend stand-in's answers to come back. */
    private static void pause() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

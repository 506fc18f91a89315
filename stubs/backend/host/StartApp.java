/*
 * The start command (README): starts the backend stand-in, lets the host stand-in launch the app's
 * launcher activity (SplashActivity) the way the system does, with the permissions it asks for
 * granted, runs the looper until the screen settles, prints which activity shows and the texts on
 * it, and saves a screenshot (property start.screenshot, default target/start-screen.png).
 * Run it with: mvn -q test -Dtest=StartApp
 * Its name matches none of surefire's test patterns, so a plain `mvn test` does not run it.
 */
package host;

import android.Manifest;
import android.app.Activity;

import com.melralin.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Host host = Host.launch(SplashActivity.class).settle();

        Activity shown = host.current();
        System.out.println("Showing: " + (shown == null ? "nothing" : shown.getClass().getName()));
        for (String text : host.texts()) {
            System.out.println("  " + text);
        }
        if (shown != null) {
            File file = new File(System.getProperty("start.screenshot", "target/start-screen.png"));
            host.screenshot(file);
            System.out.println("Screenshot: " + file.getAbsolutePath());
        }
    }
}

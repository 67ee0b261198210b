/*
 * After one main-looper idle, pops each started intent and builds that activity with it, which may
 * queue more starts. For each one it prints the title and, when the first content child is a
 * TextView, its text; the latest toast is printed last.
 */
package free.qr.code.scanner.generator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import free.qr.code.scanner.generator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the phone: launches MainActivity as the launcher would, then each activity that the app
 * starts, printing what it shows. Started by the README with -Dtest=LaunchApp -Dcamera.frame=<picture>.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the queued main-thread work once: the first frame's analysis and whatever it posts.
        // A later frame would come 100 ms after a close, which is never reached, so a picture
        // without a code gives no start.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null) {
            System.out.println("no code seen");
        }
        // getNextStartedActivity removes the intent it returns, so the loop ends once no start is
        // left, including starts requested by screens built inside the loop.
        for (; started != null; started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started).setup().get();
            System.out.println("== " + screen.getTitle());
            // Only the first child of the content view is checked; it matches ScanResultActivity's
            // single TextView, while other screens print only their title.
            if (((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0) instanceof TextView text) {
                System.out.println(text.getText());
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}

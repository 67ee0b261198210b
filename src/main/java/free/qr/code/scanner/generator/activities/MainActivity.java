/*
 * Adds the scanning fragment as the window's whole content, and only on a fresh start.
 */
package free.qr.code.scanner.generator.activities;

import android.app.Activity;
import android.os.Bundle;

/** The app's start: shows the camera's QRScanFragment. */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated with saved state, the fragment manager restores the
        // fragment itself, so adding it again would stack a second scanner.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new QRScanFragment()).commit();
        }
    }
}

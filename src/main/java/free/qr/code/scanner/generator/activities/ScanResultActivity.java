/*
 * Builds its only view, a TextView, from two intent extras and the object held in TempSavedResult,
 * so any intent carrying those extras can open it.
 */
package free.qr.code.scanner.generator.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import free.qr.code.scanner.generator.utils.TempSavedResult;

/** Shows the scanned code: its TYPE as the title, its BARCODE_TYPE and the schema's fields. */
public class ScanResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("TYPE"));
        TextView resultText = new TextView(this);
        // The schema comes from the shared slot, not the intent, so it is whatever the last scan
        // stored; missing values print as null. A Wi-Fi scan gives "QR_CODE\nNetwork:
        // home\nPassword: secret\nEncryption: WPA".
        resultText.setText(getIntent().getSerializableExtra("BARCODE_TYPE") + "\n" + TempSavedResult.getInstance().getSchemaInstance());
        setContentView(resultText);
    }
}

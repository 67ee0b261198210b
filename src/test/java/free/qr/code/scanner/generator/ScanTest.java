/*
 * Encodes text into a barcode picture with ZXing, names that picture as the camera's frame, starts
 * MainActivity, and checks the started intent's TYPE and BARCODE_TYPE extras and the saved
 * schema's text. Every scan builds a fresh MainActivity and reads the shared TempSavedResult and
 * the started-activity queue right after it, so each check sees the latest scan. The last test
 * drives frame timing: a blank picture, then a code, then quiet.
 */
package free.qr.code.scanner.generator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;

import free.qr.code.scanner.generator.activities.MainActivity;
import free.qr.code.scanner.generator.activities.ScanResultActivity;
import free.qr.code.scanner.generator.utils.TempSavedResult;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Scans pictures of codes through MainActivity, as the camera shows them. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * Writes the picture as a temporary PNG and names it in the camera.frame property, which is
     * read afresh for every frame; changing the property mid-test changes what the next frame
     * shows.
     */
    private void show(BitMatrix picture) throws Exception {
        File file = File.createTempFile("frame", ".png");
        file.deleteOnExit();
        MatrixToImageWriter.writeToPath(picture, "png", file.toPath());
        System.setProperty("camera.frame", file.getPath());
    }

    /**
     * Pops the oldest queued start, so each call sees a later one; null means none is left.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Encodes the payload at 400 by 200 pixels, starts the app, then runs the queued main-thread
     * work once, which covers the first frame's analysis and what it posts.
     */
    private Intent scan(BarcodeFormat format, String contents) throws Exception {
        show(new MultiFormatWriter().encode(contents, format, 400, 200));
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return started();
    }

    /**
     * The schema check needs a stored object; an empty slot fails with a NullPointerException
     * rather than an assertion error.
     */
    private Intent assertScan(BarcodeFormat format, String contents, String type, BarcodeFormat barcodeType,
            String schema) throws Exception {
        Intent intent = scan(format, contents);
        assertEquals(type, intent.getStringExtra("TYPE"));
        assertEquals(barcodeType, intent.getSerializableExtra("BARCODE_TYPE"));
        assertEquals(schema, TempSavedResult.getInstance().getSchemaInstance().toString());
        return intent;
    }

    @Test
    public void wifiCodeOpensItsResultScreen() throws Exception {
        Intent intent = assertScan(BarcodeFormat.QR_CODE, "WIFI:T:WPA;S:home;P:secret;;", "Wifi", BarcodeFormat.QR_CODE,
                "Network: home\nPassword: secret\nEncryption: WPA");
        // Opens the result screen from the very intent the scan produced, as the system would.
        Activity screen = Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();
        assertEquals("Wifi", screen.getTitle());
        assertEquals("QR_CODE\nNetwork: home\nPassword: secret\nEncryption: WPA",
                ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        // The second scan overwrites the saved schema, so only the WEP network is seen.
        assertScan(BarcodeFormat.QR_CODE, "WIFI:T:WEP;S:old;P:key12;;", "Wifi", BarcodeFormat.QR_CODE,
                "Network: old\nPassword: key12\nEncryption: WEP");
    }

    @Test
    public void linkAndMessageCodes() throws Exception {
        assertScan(BarcodeFormat.QR_CODE, "https://example.com/a", "Url", BarcodeFormat.QR_CODE, "URL: https://example.com/a");
        assertScan(BarcodeFormat.QR_CODE, "tel:+15551234", "Phone", BarcodeFormat.QR_CODE, "Phone: +15551234");
        // The SMSTO payload splits at its second colon into number and message.
        assertScan(BarcodeFormat.QR_CODE, "SMSTO:+15551234:Hello", "Sms", BarcodeFormat.QR_CODE,
                "Number: +15551234\nMessage: Hello");
        // The MATMSG fields TO, SUB and BODY become the address, subject and body.
        assertScan(BarcodeFormat.QR_CODE, "MATMSG:TO:ann@example.com;SUB:Hi;BODY:See you;;", "Email",
                BarcodeFormat.QR_CODE, "Email: ann@example.com\nSubject: Hi\nBody: See you");
    }

    @Test
    public void productCodes() throws Exception {
        // The 978 prefix makes ZXing read this EAN-13 as an ISBN; the UPC-A below stays a plain
        // product.
        assertScan(BarcodeFormat.EAN_13, "9780306406157", "ISBN", BarcodeFormat.EAN_13, "Barcode: 9780306406157");
        assertScan(BarcodeFormat.UPC_A, "036000291452", "Product", BarcodeFormat.UPC_A, "Barcode: 036000291452");
    }

    @Test
    public void textCodes() throws Exception {
        assertScan(BarcodeFormat.CODE_128, "HELLO128", "Text", BarcodeFormat.CODE_128, "Text: HELLO128");
        assertScan(BarcodeFormat.QR_CODE, "Hello world", "Text", BarcodeFormat.QR_CODE, "Text: Hello world");
        // A vehicle identification number is a payload of no ML Kit type.
        assertScan(BarcodeFormat.CODE_39, "1M8GDM9AXKP042788", "Unknown", BarcodeFormat.QR_CODE,
                "Text: 1M8GDM9AXKP042788");
    }

    @Test
    public void geoContactAndEventCodes() throws Exception {
        // A geo: URI gives latitude first, then longitude.
        assertScan(BarcodeFormat.QR_CODE, "geo:48.85,2.35", "Map", BarcodeFormat.QR_CODE,
                "Latitude: 48.85\nLongitude: 2.35");
        // The MECARD name "Doe,John" comes out reordered as "John Doe".
        assertScan(BarcodeFormat.QR_CODE, "MECARD:N:Doe,John;ORG:Acme;TEL:5551234;EMAIL:john@acme.com;"
                + "URL:https://acme.com;ADR:1 Main St;;", "Contact", BarcodeFormat.QR_CODE, "Name: John Doe\n"
                + "Company: Acme\nPhone: 5551234\nAddress: 1 Main St\nWebsite: https://acme.com\nEmail: john@acme.com");
        assertScan(BarcodeFormat.QR_CODE, "BEGIN:VEVENT\nSUMMARY:Meeting\nDTSTART:20261216T090500\n"
                + "DTEND:20261216T100700\nLOCATION:Room 1\nORGANIZER:MAILTO:boss@acme.com\nDESCRIPTION:Plans\n"
                + "END:VEVENT", "Event", BarcodeFormat.QR_CODE, "Summary: Meeting\nOrganizer: boss@acme.com\n"
                + "Start: 20261216T090500\nEnd: 20261216T100700\nLocation: Room 1\nDescription: Plans");
        assertScan(BarcodeFormat.QR_CODE, "MECARD:N:Roe,Ann;;", "Contact", BarcodeFormat.QR_CODE,
                "Name: Ann Roe\nCompany: null\nPhone: null\nAddress: \nWebsite: null\nEmail: null");
        // With no DTEND, the end shown equals the start.
        assertScan(BarcodeFormat.QR_CODE, "BEGIN:VEVENT\nDTSTART:20261216T120000\nEND:VEVENT", "Event",
                BarcodeFormat.QR_CODE, "Summary: null\nOrganizer: null\nStart: 20261216T120000\nEnd: 20261216T120000\nLocation: null\nDescription: null");
    }

    @Test
    public void driverLicenceIsNotSupported() throws Exception {
        // The payload begins with "@" and a newline and contains "ANSI ", which the barcode
        // reports as a driver's licence; the app answers with a toast.
        Intent intent = scan(BarcodeFormat.PDF_417, "@\n\u001e\rANSI 636000090002DL00410278ZV03190008DLDAQD1234\nDCSDOE\n");
        assertEquals("Not supported", ShadowToast.getTextOfLatestToast());
        assertNull(intent.getStringExtra("TYPE"));
    }

    @Test
    public void cameraShowsNextFrameUntilOneCodeIsSeen() throws Exception {
        // An empty BitMatrix draws an all-white picture with no code, so nothing starts.
        show(new BitMatrix(200, 200));
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        assertNull(started());
        show(new MultiFormatWriter().encode("Hello world", BarcodeFormat.QR_CODE, 200, 200));
        // The next frame is read 100 ms after the blank one was closed, and it now shows the code.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Text", started().getStringExtra("TYPE"));
        // A second later nothing new has started: the scan cleared the analyzer, so no frames
        // followed.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(started());
    }
}

/*
 * Runs ML Kit barcode detection on camera frames and turns each detected barcode into one of the
 * app's format objects, then opens the scan result screen. CameraX hands each frame to analyze,
 * which wraps the frame's media image with its rotation and passes it to scanInput together with
 * the frame's proxy. When detection succeeds, scanInput reads each barcode's value type, and for
 * the product and text types also its format. It builds the matching format object and stores it
 * in the TempSavedResult singleton. It then starts ScanResultActivity with extras naming the
 * content kind and the ZXing BarcodeFormat, and notifies the listener. The stored object is set
 * before the activity is started, and the frame's proxy is closed once the detection task
 * finishes.
 */
package free.qr.code.scanner.generator.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.Image;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;

import free.qr.code.scanner.generator.activities.ScanResultActivity;
import free.qr.code.scanner.generator.interfaces.ScanSuccessListener;
import free.qr.code.scanner.generator.utils.TempSavedResult;
import free.qr.code.scanner.generator.utils.formates.BARCODES;
import free.qr.code.scanner.generator.utils.formates.EMail;
import free.qr.code.scanner.generator.utils.formates.GeoLocation;
import free.qr.code.scanner.generator.utils.formates.ICalendar;
import free.qr.code.scanner.generator.utils.formates.IEvent;
import free.qr.code.scanner.generator.utils.formates.SMS;
import free.qr.code.scanner.generator.utils.formates.TEXT;
import free.qr.code.scanner.generator.utils.formates.Telephone;
import free.qr.code.scanner.generator.utils.formates.UrlLink;
import free.qr.code.scanner.generator.utils.formates.VistingCard;
import free.qr.code.scanner.generator.utils.formates.Wifi;

import java.util.ArrayList;
import java.util.List;

/**
 * Analyzer that CameraX calls with each frame; a single scanner client and the given context and
 * listener are kept for every frame this instance processes.
 */
public class BarcodeProcessor implements ImageAnalysis.Analyzer {

    /**
     * Called once for each barcode after its result activity has been started.
     */
    private final ScanSuccessListener listener;
    /**
     * Used to build the result intent, to show the unsupported-type toast and to start the
     * activity.
     */
    private Context context;
    /**
     * Client made with default options, created once when the processor is built and reused for
     * every frame.
     */
    private final BarcodeScanner scanner = BarcodeScanning.getClient();

    public BarcodeProcessor(Context context, ScanSuccessListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * When the proxy holds no media image, nothing is scanned for that frame.
     */
    @Override
    public void analyze(@NonNull ImageProxy image) {
        // ImageProxy.getImage is an opt-in experimental CameraX API, so the lint error for using
        // it without opting in is suppressed here.
        @SuppressLint("UnsafeOptInUsageError") Image mediaImage = image.getImage();
        if (mediaImage != null) {
            // The frame's rotation is passed along so that ML Kit reads the image in its upright
            // orientation.
            InputImage img = InputImage.fromMediaImage(mediaImage, image.getImageInfo().getRotationDegrees());
            scanInput(img, image);
        }
    }

    /**
     * Detection runs asynchronously: process returns a Task, and the listeners attached below run
     * when it finishes. The proxy is passed in only so those listeners can close it, which
     * releases the frame so the analyzer can receive later frames.
     */
    public void scanInput(InputImage image, ImageProxy imageProxy) {
        scanner.process(image).addOnSuccessListener(barcodeList -> {
            // One intent serves the whole detection result, so extras written for a later barcode
            // in the list replace those with the same key from an earlier one. An empty list
            // starts no activity and does not call the listener.
            Intent intent = new Intent(context, ScanResultActivity.class);
            // Marks the result as coming from a live scan.
            intent.putExtra("FROM_HISTORY", false);
            for (Barcode barcode : barcodeList) {
                // The value type selects the branch below; the format is used only to choose the
                // ZXing format in the ISBN, product and text branches.
                int valueType = barcode.getValueType();
                int format = barcode.getFormat();
                String rawValue = barcode.getRawValue();
                Log.d("RawData", "analyze: " + rawValue);
                // The raw value is attached for every barcode, whatever its type.
                intent.putExtra("RAWDATA", rawValue);
                Log.d("ScanCode", "Format: " + barcode.getFormat() + " value: " + barcode.getValueType());
                // Each handled type builds its format object and stores it in the singleton, then
                // sets TYPE and BARCODE_TYPE. Types without structured content are reported as
                // QR_CODE.
                switch (valueType) {
                    // An unparsed barcode keeps its display value as plain text.
                    case Barcode.TYPE_UNKNOWN:
                        String unknownValue = barcode.getDisplayValue();
                        TEXT unknownText = new TEXT();
                        unknownText.setText(unknownValue);
                        TempSavedResult.getInstance().setSchemaInstance(unknownText);
                        intent.putExtra("TYPE", "Unknown");
                        intent.putExtra("BARCODE_TYPE", BarcodeFormat.QR_CODE);
                        break;
                    case Barcode.TYPE_WIFI:
                        String ssid = barcode.getWifi().getSsid();
                        String password = barcode.getWifi().getPassword();
                        int type = barcode.getWifi().getEncryptionType();
                        // Stays empty for any encryption type other than the three checked below.
                        String encrypt = "";
                        // For example, an encryption type of TYPE_WPA stores "WPA".
                        if (type == Barcode.WiFi.TYPE_OPEN) {
                            encrypt = "OPEN";
                        } else if (type == Barcode.WiFi.TYPE_WPA) {
                            encrypt = "WPA";
                        } else if (type == Barcode.WiFi.TYPE_WEP) {
                            encrypt = "WEP";
                        }
                        intent.putExtra("TYPE", "Wifi");
                        intent.putExtra("BARCODE_TYPE", BarcodeFormat.QR_CODE);
                        Wifi wifi = new Wifi();
                        wifi.setSsid(ssid);
                        wifi.setPassword(password);
                        wifi.setEncryption(encrypt);
                        TempSavedResult.getInstance().setSchemaInstance(wifi);
                        break;
                    case Barcode.TYPE_URL:
                        // The parsed URL string is stored as is.
                        String url = barcode.getUrl().getUrl();
                        intent.putExtra("TYPE", "Url");
                        intent.putExtra("BARCODE_TYPE", BarcodeFormat.QR_CODE);
                        UrlLink urlLink = new UrlLink();
                        urlLink.setUrl(url);
                        TempSavedResult.getInstance().setSchemaInstance(urlLink);
                        break;
                    case Barcode.TYPE_PHONE:
                        // The number is taken as ML Kit parsed it, with no reformatting.
                        String phone = barcode.getPhone().getNumber();
                        Telephone telephone = new Telephone();
                        telephone.setTelephone(phone);
                        TempSavedResult.getInstance().setSchemaInstance(telephone);
                        intent.putExtra("TYPE", "Phone");
                        intent.putExtra("BARCODE_TYPE", BarcodeFormat.QR_CODE);
                        break;
                    case Barcode.TYPE_SMS:
                        String number = barcode.getSms().getPhoneNumber();
                        String msg = barcode.getSms().getMessage();
                        SMS sms = new SMS();
                        sms.setNumber(number);
                        // The SMS message body is stored in the subject field of the SMS object.
                        sms.setSubject(msg);
                        TempSavedResult.getInstance().setSchemaInstance(sms);
                        intent.putExtra("TYPE", "Sms");
                        intent.putExtra("BARCODE_TYPE", BarcodeFormat.QR_CODE);
                        break;
                    case Barcode.TYPE_EMAIL:
                        // Address, subject and body are copied into the EMail object unchanged.
                        String address = barcode.getEmail().getAddress();
                        String subject = barcode.getEmail().getSubject();
                        String body = barcode.getEmail().getBody();
                        intent.putExtra("TYPE", "Email");
                        intent.putExtra("BARCODE_TYPE", BarcodeFormat.QR_CODE);
                        EMail email = new EMail();
                        email.setMailSubject(subject);
                        email.setEmail(address);
                        email.setMailBody(body);
                        TempSavedResult.getInstance().setSchemaInstance(email);
                        break;
                    case Barcode.TYPE_ISBN:
                        // Only an EAN-13 ISBN sets the extras and the stored object. An ISBN in
                        // any other format adds no TYPE, BARCODE_TYPE or schema instance.
                        if(format == Barcode.FORMAT_EAN_13) {
                            intent.putExtra("TYPE", "ISBN");
                            intent.putExtra("BARCODE_TYPE", BarcodeFormat.EAN_13);
                            String barcod = barcode.getDisplayValue();
                            BARCODES barcodes = new BARCODES();
                            barcodes.setBarcode(barcod);
                            TempSavedResult.getInstance().setSchemaInstance(barcodes);
                        }
                        break;
                    case Barcode.TYPE_PRODUCT:

                        // Maps the ML Kit product format to the matching ZXing format; UPC-A,
                        // UPC-E and EAN-8 are reported as "Product". Product formats other than
                        // these four set nothing.
                        if(format == Barcode.FORMAT_UPC_A) {
                            intent.putExtra("TYPE", "Product");
                            intent.putExtra("BARCODE_TYPE", BarcodeFormat.UPC_A);
                            String barcod = barcode.getDisplayValue();
                            BARCODES barcodes = new BARCODES();
                            barcodes.setBarcode(barcod);
                            TempSavedResult.getInstance().setSchemaInstance(barcodes);
                        }else if(format == Barcode.FORMAT_UPC_E){
                                intent.putExtra("TYPE", "Product");
                                intent.putExtra("BARCODE_TYPE", BarcodeFormat.UPC_E);
                                String barcod = barcode.getDisplayValue();
                                BARCODES barcodes = new BARCODES();
                                barcodes.setBarcode(barcod);
                                TempSavedResult.getInstance().setSchemaInstance(barcodes);
                        }else if(format == Barcode.FORMAT_EAN_13){
                            intent.putExtra("TYPE", "ISBN");
                            intent.putExtra("BARCODE_TYPE", BarcodeFormat.EAN_13);
                            String barcod = barcode.getDisplayValue();
                            BARCODES barcodes = new BARCODES();
                            barcodes.setBarcode(barcod);
                            TempSavedResult.getInstance().setSchemaInstance(barcodes);
                        }else if(format == Barcode.FORMAT_EAN_8) {
                                intent.putExtra("TYPE", "Product");
                                intent.putExtra("BARCODE_TYPE", BarcodeFormat.EAN_8);
                                String barcod = barcode.getDisplayValue();
                                BARCODES barcodes = new BARCODES();
                                barcodes.setBarcode(barcod);
                                TempSavedResult.getInstance().setSchemaInstance(barcodes);
                        }
                        break;
                    case Barcode.TYPE_TEXT:
                        // TYPE is set to "Text" before the format is checked, so it applies to
                        // every branch below.
                        intent.putExtra("TYPE", "Text");
                        // Each listed one-dimensional or stacked format is mapped to its ZXing
                        // counterpart. The display value is stored as text in every case.
                        if (format == Barcode.FORMAT_CODABAR) {
                            intent.putExtra("BARCODE_TYPE", BarcodeFormat.CODABAR);
                            String barcod = barcode.getDisplayValue();
                            TEXT text = new TEXT();
                            text.setText(barcod);
                            TempSavedResult.getInstance().setSchemaInstance(text);
                        } else if (format == Barcode.FORMAT_CODE_39) {
                            intent.putExtra("BARCODE_TYPE", BarcodeFormat.CODE_39);
                            String barcod = barcode.getDisplayValue();
                            TEXT text = new TEXT();
                            text.setText(barcod);
                            TempSavedResult.getInstance().setSchemaInstance(text);
                        } else if (format == Barcode.FORMAT_CODE_93){
                            intent.putExtra("BARCODE_TYPE", BarcodeFormat.CODE_93);
                            String barcod = barcode.getDisplayValue();
                            TEXT text = new TEXT();
                            text.setText(barcod);
                            TempSavedResult.getInstance().setSchemaInstance(text);
                        } else if (format == Barcode.FORMAT_CODE_128) {
                            intent.putExtra("BARCODE_TYPE", BarcodeFormat.CODE_128);
                            String barcod = barcode.getDisplayValue();
                            TEXT text = new TEXT();
                            text.setText(barcod);
                            TempSavedResult.getInstance().setSchemaInstance(text);
                        } else if (format == Barcode.FORMAT_AZTEC) {
                            intent.putExtra("BARCODE_TYPE", BarcodeFormat.AZTEC);
                            String barcod = barcode.getDisplayValue();
                            TEXT text = new TEXT();
                            text.setText(barcod);
                            TempSavedResult.getInstance().setSchemaInstance(text);
                        } else if (format == Barcode.FORMAT_PDF417) {
                            intent.putExtra("BARCODE_TYPE", BarcodeFormat.PDF_417);
                            String barcod = barcode.getDisplayValue();
                            TEXT text = new TEXT();
                            text.setText(barcod);
                            TempSavedResult.getInstance().setSchemaInstance(text);
                        } else if (format == Barcode.FORMAT_ITF) {
                            intent.putExtra("BARCODE_TYPE", BarcodeFormat.ITF);
                            String barcod = barcode.getDisplayValue();
                            TEXT text = new TEXT();
                            text.setText(barcod);
                            TempSavedResult.getInstance().setSchemaInstance(text);
                        }else{
                            intent.putExtra("BARCODE_TYPE", BarcodeFormat.QR_CODE);
                            String barcod = barcode.getDisplayValue();
                            TEXT text = new TEXT();
                            text.setText(barcod);
                            TempSavedResult.getInstance().setSchemaInstance(text);
                        }
                        break;
                    case Barcode.TYPE_GEO:
                        // Latitude and longitude are read as doubles and turned into strings with
                        // String.valueOf.
                        double lat = barcode.getGeoPoint().getLat();
                        double longitude = barcode.getGeoPoint().getLng();

                        String latStr = String.valueOf(lat);
                        String lngStr = String.valueOf(longitude);
                        // The list holds an empty first entry, then latitude, then longitude; a
                        // point at 48.85, 2.35 gives ["", "48.85", "2.35"].
                        List<String> points = new ArrayList<>();
                        points.add("");
                        points.add(latStr);
                        points.add(lngStr);
                        GeoLocation geoLocation = new GeoLocation();
                        geoLocation.setPoints(points);
                        TempSavedResult.getInstance().setSchemaInstance(geoLocation);
                        intent.putExtra("BARCODE_TYPE", BarcodeFormat.QR_CODE);
                        intent.putExtra("TYPE", "Map");
                        break;
                    case Barcode.TYPE_CONTACT_INFO:
                        // Only the first phone, first address, first URL and first email are kept.
                        // Each of phone, URL and email is null when its list is empty.
                        String contactName = barcode.getContactInfo().getName().getFormattedName();
                        String company = barcode.getContactInfo().getOrganization();
                        String phoneNumber = barcode.getContactInfo().getPhones().size() > 0 ? barcode.getContactInfo().getPhones().get(0).getNumber() : null;
                        // The array is sized to the address count and replaced by the first
                        // address's lines when any address exists. With no addresses it stays
                        // empty, and the join below gives an empty string.
                        String[] addresses = new String[barcode.getContactInfo().getAddresses().size()];
                        if (barcode.getContactInfo().getAddresses().size() > 0) {
                            addresses = barcode.getContactInfo().getAddresses().get(0).getAddressLines();
                        }
                        String website = barcode.getContactInfo().getUrls().size() > 0 ? barcode.getContactInfo().getUrls().get(0) : null;
                        String contactEmail = barcode.getContactInfo().getEmails().size() > 0 ? barcode.getContactInfo().getEmails().get(0).getAddress() : null;
                        VistingCard visitingCard = new VistingCard();
                        visitingCard.setName(contactName);
                        visitingCard.setCompany(company);
                        visitingCard.setPhoneNumber(phoneNumber);
                        // Address lines are joined with commas and no spaces; the lines "1 Main
                        // St" and "Springfield" give "1 Main St,Springfield".
                        visitingCard.setAddress(TextUtils.join(",", addresses));
                        visitingCard.setWebsite(website);
                        visitingCard.setEmail(contactEmail);
                        TempSavedResult.getInstance().setSchemaInstance(visitingCard);
                        intent.putExtra("TYPE", "Contact");
                        intent.putExtra("BARCODE_TYPE", BarcodeFormat.QR_CODE);
                        break;
                    case Barcode.TYPE_CALENDAR_EVENT:
                        // Description, location, organizer, status and summary are read from the
                        // parsed event. Of these, status is not copied into the IEvent.
                        String description = barcode.getCalendarEvent().getDescription();
                        String location = barcode.getCalendarEvent().getLocation();
                        String organizer = barcode.getCalendarEvent().getOrganizer();
                        String status = barcode.getCalendarEvent().getStatus();
                        String summary = barcode.getCalendarEvent().getSummary();

                        // Start date and time parts are read as separate integers and formatted
                        // into a compact date-time string below.
                        int day = barcode.getCalendarEvent().getStart().getDay();
                        int month = barcode.getCalendarEvent().getStart().getMonth();
                        int year = barcode.getCalendarEvent().getStart().getYear();
                        int hours = barcode.getCalendarEvent().getStart().getHours();
                        int minutes = barcode.getCalendarEvent().getStart().getMinutes();

                        // An event with no end ends when it starts.
                        Barcode.CalendarDateTime end = barcode.getCalendarEvent().getEnd() != null
                                ? barcode.getCalendarEvent().getEnd() : barcode.getCalendarEvent().getStart();
                        int e_day = end.getDay();
                        int e_month = end.getMonth();
                        int e_year = end.getYear();
                        int e_hours = end.getHours();
                        int e_minutes = end.getMinutes();

                        // The event object gathers the parsed fields and is wrapped in an
                        // ICalendar before it is stored.
                        IEvent iEvent = new IEvent();
                        iEvent.setOrganizer(organizer);
                        iEvent.setSummary(summary);

                        // Month, day, hours and minutes are padded to two digits; month 3 and day 7
                        // give "03" and "07".
                        String mon = (month < 10) ? "0" + month : month + "";
                        String d = (day < 10) ? "0" + day : day + "";
                        String h = (hours < 10) ? "0" + hours : hours + "";
                        String min = (minutes < 10) ? "0" + minutes : minutes + "";
                        // The start string is year, month and day followed by "T", hours, minutes
                        // and "00"; year 2000, month 3, day 7, hours 9, minutes 5 give
                        // "20000307T090500".
                        iEvent.setStart(year + mon + d + "T" + h + min + "00");

                        // The padding variables are reused for the end time, so the start string
                        // must already be built before they are overwritten.
                        mon = (e_month < 10) ? "0" + e_month : e_month + "";
                        d = (e_day < 10) ? "0" + e_day : e_day + "";
                        h = (e_hours < 10) ? "0" + e_hours : e_hours + "";
                        min = (e_minutes < 10) ? "0" + e_minutes : e_minutes + "";
                        // Same layout as the start string; with no end in the code, it equals the
                        // start string.
                        iEvent.setEnd(e_year + mon + d + "T" + h + min + "00");
                        iEvent.setDescription(description);
                        iEvent.setLocation(location);
                        // The ICalendar, not the bare event, is what the singleton holds for this
                        // type.
                        ICalendar iCalendar = new ICalendar(iEvent);
                        TempSavedResult.getInstance().setSchemaInstance(iCalendar);
                        // The "Event" kind with QR_CODE tells the result screen which layout to
                        // use for this content.
                        intent.putExtra("TYPE", "Event");
                        intent.putExtra("BARCODE_TYPE", BarcodeFormat.QR_CODE);
                        break;

                    // An unhandled value type shows a short toast. The loop still goes on to start
                    // the result activity below for this barcode.
                    default:
                        Toast.makeText(context, "Not supported", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Runs once for every barcode in the list, after its object has been stored, and
                // the listener is told only after the activity has been started.
                context.startActivity(intent);
                listener.onScanSuccess();
            }
        }).addOnCompleteListener(task -> imageProxy.close()).addOnFailureListener(e -> imageProxy.close());
    }
}

/*
 * Stand-in for ML Kit's Barcode (its detector is native code): ML Kit's documented constant values,
 * and getters that read ZXing's Result and the payload that ZXing's ResultParser parses from it.
 */
package com.google.mlkit.vision.barcode;

import static com.google.zxing.BarcodeFormat.*;
import static com.google.zxing.client.result.ParsedResultType.*;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class Barcode {

    public static final int FORMAT_UNKNOWN = -1;
    public static final int FORMAT_CODE_128 = 1;
    public static final int FORMAT_CODE_39 = 2;
    public static final int FORMAT_CODE_93 = 4;
    public static final int FORMAT_CODABAR = 8;
    public static final int FORMAT_DATA_MATRIX = 16;
    public static final int FORMAT_EAN_13 = 32;
    public static final int FORMAT_EAN_8 = 64;
    public static final int FORMAT_ITF = 128;
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_UPC_A = 512;
    public static final int FORMAT_UPC_E = 1024;
    public static final int FORMAT_PDF417 = 2048;
    public static final int FORMAT_AZTEC = 4096;

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_CONTACT_INFO = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_ISBN = 3;
    public static final int TYPE_PHONE = 4;
    public static final int TYPE_PRODUCT = 5;
    public static final int TYPE_SMS = 6;
    public static final int TYPE_TEXT = 7;
    public static final int TYPE_URL = 8;
    public static final int TYPE_WIFI = 9;
    public static final int TYPE_GEO = 10;
    public static final int TYPE_CALENDAR_EVENT = 11;
    public static final int TYPE_DRIVER_LICENSE = 12;

    // ZXing's format for each FORMAT_* bit, lowest first.
    private static final List<BarcodeFormat> FORMATS = Arrays.asList(CODE_128, CODE_39, CODE_93, CODABAR,
            DATA_MATRIX, EAN_13, EAN_8, ITF, QR_CODE, UPC_A, UPC_E, PDF_417, AZTEC);
    // ZXing's parsed type at the index of each TYPE_* value from TYPE_CONTACT_INFO to TYPE_CALENDAR_EVENT.
    private static final List<ParsedResultType> TYPES = Arrays.asList(null, ADDRESSBOOK, EMAIL_ADDRESS, ISBN, TEL,
            PRODUCT, SMS, TEXT, URI, WIFI, GEO, CALENDAR);

    private final Result result;
    private final ParsedResult parsed;

    Barcode(Result result) {
        this.result = result;
        this.parsed = ResultParser.parseResult(result);
    }

    public int getFormat() {
        int bit = FORMATS.indexOf(result.getBarcodeFormat());
        return bit < 0 ? FORMAT_UNKNOWN : 1 << bit;
    }

    public int getValueType() {
        // A driver's licence in AAMVA form: "@", a newline, then an "ANSI " header.
        if (getRawValue().startsWith("@\n") && getRawValue().contains("ANSI ")) {
            // Only the type is reported for a licence: ML Kit's Barcode also has getDriverLicense
            // to read the licence's fields, which this stub lacks.
            return TYPE_DRIVER_LICENSE;
        }
        return Math.max(TYPE_UNKNOWN, TYPES.indexOf(parsed.getType()));
    }

    public String getRawValue() {
        return result.getText();
    }

    public String getDisplayValue() {
        return getValueType() == TYPE_UNKNOWN ? getRawValue() : parsed.getDisplayResult();
    }

    public WiFi getWifi() {
        return parsed instanceof WifiParsedResult wifi ? new WiFi(wifi) : null;
    }

    public UrlBookmark getUrl() {
        return parsed instanceof URIParsedResult uri ? new UrlBookmark(uri) : null;
    }

    public Phone getPhone() {
        return parsed instanceof TelParsedResult tel ? new Phone(tel.getNumber()) : null;
    }

    public Sms getSms() {
        return parsed instanceof SMSParsedResult sms ? new Sms(sms) : null;
    }

    public Email getEmail() {
        return parsed instanceof EmailAddressParsedResult email ? new Email(first(email.getTos()), email) : null;
    }

    public GeoPoint getGeoPoint() {
        return parsed instanceof GeoParsedResult geo ? new GeoPoint(geo) : null;
    }

    public ContactInfo getContactInfo() {
        return parsed instanceof AddressBookParsedResult book ? new ContactInfo(book) : null;
    }

    public CalendarEvent getCalendarEvent() {
        return parsed instanceof CalendarParsedResult event ? new CalendarEvent(event, getRawValue()) : null;
    }

    private static String first(String[] values) {
        return values == null || values.length == 0 ? null : values[0];
    }

    private static List<String> list(String[] values) {
        return values == null ? new ArrayList<>() : Arrays.asList(values);
    }

    public static class WiFi {
        public static final int TYPE_OPEN = 1;
        public static final int TYPE_WPA = 2;
        public static final int TYPE_WEP = 3;

        private final WifiParsedResult wifi;

        WiFi(WifiParsedResult wifi) {
            this.wifi = wifi;
        }

        public String getSsid() {
            return wifi.getSsid();
        }

        public String getPassword() {
            return wifi.getPassword();
        }

        public int getEncryptionType() {
            String type = wifi.getNetworkEncryption();
            if (type.equalsIgnoreCase("WEP")) {
                return TYPE_WEP;
            }
            return type.isEmpty() || type.equalsIgnoreCase("nopass") ? TYPE_OPEN : TYPE_WPA;
        }
    }

    public static class UrlBookmark {
        private final URIParsedResult uri;

        UrlBookmark(URIParsedResult uri) {
            this.uri = uri;
        }

        public String getUrl() {
            return uri.getURI();
        }
    }

    /**
     * ML Kit's Phone also has getType; this one holds the number alone.
     */
    public static class Phone {
        private final String number;

        Phone(String number) {
            this.number = number;
        }

        public String getNumber() {
            return number;
        }
    }

    public static class Sms {
        private final SMSParsedResult sms;

        Sms(SMSParsedResult sms) {
            this.sms = sms;
        }

        public String getPhoneNumber() {
            return first(sms.getNumbers());
        }

        public String getMessage() {
            return sms.getBody();
        }
    }

    /**
     * Unlike ML Kit's Email, this one has no getType.
     */
    public static class Email {
        private final String address;
        private final EmailAddressParsedResult message;

        Email(String address, EmailAddressParsedResult message) {
            this.address = address;
            this.message = message;
        }

        public String getAddress() {
            return address;
        }

        public String getSubject() {
            return message == null ? null : message.getSubject();
        }

        public String getBody() {
            return message == null ? null : message.getBody();
        }
    }

    public static class GeoPoint {
        private final GeoParsedResult geo;

        GeoPoint(GeoParsedResult geo) {
            this.geo = geo;
        }

        public double getLat() {
            return geo.getLatitude();
        }

        public double getLng() {
            return geo.getLongitude();
        }
    }

    public static class ContactInfo {
        private final AddressBookParsedResult book;

        ContactInfo(AddressBookParsedResult book) {
            this.book = book;
        }

        public PersonName getName() {
            return new PersonName(first(book.getNames()));
        }

        public String getOrganization() {
            return book.getOrg();
        }

        public List<Phone> getPhones() {
            return list(book.getPhoneNumbers()).stream().map(Phone::new).collect(Collectors.toList());
        }

        public List<Address> getAddresses() {
            return list(book.getAddresses()).stream().map(Address::new).collect(Collectors.toList());
        }

        public List<String> getUrls() {
            return list(book.getURLs());
        }

        public List<Email> getEmails() {
            return list(book.getEmails()).stream().map(address -> new Email(address, null)).collect(Collectors.toList());
        }
    }

    /**
     * ML Kit's PersonName also splits the name into first, middle, last, prefix and suffix; this
     * stub keeps only the formatted name.
     */
    public static class PersonName {
        private final String formattedName;

        PersonName(String formattedName) {
            this.formattedName = formattedName;
        }

        public String getFormattedName() {
            return formattedName;
        }
    }

    public static class Address {
        private final String address;

        Address(String address) {
            this.address = address;
        }

        public String[] getAddressLines() {
            return address.split("\n");
        }
    }

    public static class CalendarEvent {
        private static final Pattern STATUS = Pattern.compile("(?m)^STATUS:([^\r\n]*)");

        private final CalendarParsedResult event;
        private final String rawValue;

        CalendarEvent(CalendarParsedResult event, String rawValue) {
            this.event = event;
            this.rawValue = rawValue;
        }

        public String getDescription() {
            return event.getDescription();
        }

        public String getLocation() {
            return event.getLocation();
        }

        public String getOrganizer() {
            return event.getOrganizer();
        }

        public String getStatus() {
            Matcher status = STATUS.matcher(rawValue);
            return status.find() ? status.group(1) : null;
        }

        public String getSummary() {
            return event.getSummary();
        }

        public CalendarDateTime getStart() {
            return new CalendarDateTime(event.getStartTimestamp());
        }

        public CalendarDateTime getEnd() {
            return event.getEndTimestamp() < 0 ? null : new CalendarDateTime(event.getEndTimestamp());
        }
    }

    public static class CalendarDateTime {
        private final Calendar time = Calendar.getInstance();

        /**
         * ML Kit's CalendarDateTime also has getSeconds, isUtc and getRawValue, none of which
         * exist in this stub.
         */
        CalendarDateTime(long millis) {
            time.setTimeInMillis(millis);
        }

        public int getYear() {
            return time.get(Calendar.YEAR);
        }

        public int getMonth() {
            return time.get(Calendar.MONTH) + 1;
        }

        public int getDay() {
            return time.get(Calendar.DAY_OF_MONTH);
        }

        public int getHours() {
            return time.get(Calendar.HOUR_OF_DAY);
        }

        public int getMinutes() {
            return time.get(Calendar.MINUTE);
        }
    }
}

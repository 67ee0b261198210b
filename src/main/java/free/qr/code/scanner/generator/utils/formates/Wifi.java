/*
 * Holds a network's SSID, password and encryption as strings and shows them as three labelled
 * lines, e.g. "Network: home\nPassword: secret\nEncryption: WPA".
 */
package free.qr.code.scanner.generator.utils.formates;

public class Wifi {

    private String ssid;
    private String password;
    private String encryption;

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    @Override
    public String toString() {
        return "Network: " + ssid + "\nPassword: " + password + "\nEncryption: " + encryption;
    }
}

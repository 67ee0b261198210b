package free.qr.code.scanner.generator.utils.formates;

public class Wifi {

    private String ssid;
    private String authentication;
    private String psk;

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    @Override
    public String toString() {
        return "Network: " + ssid + "\nPassword: " + authentication + "\nEncryption: " + psk;
    }
}

/*
 * Holds a scanned link, shown as one line that starts with "URL: ".
 */
package free.qr.code.scanner.generator.utils.formates;

public class UrlLink {

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "URL: " + url;
    }
}

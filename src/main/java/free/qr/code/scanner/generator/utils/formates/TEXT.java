/*
 * Holds plain text, and also any payload of unknown type, shown as one "Text: " line.
 */
package free.qr.code.scanner.generator.utils.formates;

public class TEXT {

    private String text;

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "Text: " + text;
    }
}

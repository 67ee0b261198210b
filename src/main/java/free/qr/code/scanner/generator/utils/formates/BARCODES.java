/*
 * Holds a product or ISBN code's value, shown as one "Barcode: " line.
 */
package free.qr.code.scanner.generator.utils.formates;

public class BARCODES {

    private String barcode;

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    @Override
    public String toString() {
        return "Barcode: " + barcode;
    }
}

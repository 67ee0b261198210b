/*
 * Holds a phone number, shown as "Phone: +15551234" after a tel:+15551234 scan.
 */
package free.qr.code.scanner.generator.utils.formates;

public class Telephone {

    private String telephone;

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    @Override
    public String toString() {
        return "Phone: " + telephone;
    }
}

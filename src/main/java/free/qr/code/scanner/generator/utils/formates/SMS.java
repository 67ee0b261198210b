/*
 * Holds a phone number and a message; the text given to setSubject is shown under the label
 * Message, as in "Number: +15551234\nMessage: Hello".
 */
package free.qr.code.scanner.generator.utils.formates;

public class SMS {

    private String number;
    private String subject;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public String toString() {
        return "Number: " + number + "\nMessage: " + subject;
    }
}

/*
 * Collects an e-mail's address, subject and body through separate setters and shows them as three
 * labelled lines; any field never set prints as null.
 */
package free.qr.code.scanner.generator.utils.formates;

public class EMail {

    private String email;
    private String mailSubject;
    private String mailBody;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMailSubject(String mailSubject) {
        this.mailSubject = mailSubject;
    }

    public void setMailBody(String mailBody) {
        this.mailBody = mailBody;
    }

    @Override
    public String toString() {
        return "Email: " + email + "\nSubject: " + mailSubject + "\nBody: " + mailBody;
    }
}

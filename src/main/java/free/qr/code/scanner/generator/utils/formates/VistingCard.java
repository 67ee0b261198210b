/*
 * Collects a contact's name, company, phone, address, website and e-mail through setters and shows
 * them as six labelled lines in that order.
 */
package free.qr.code.scanner.generator.utils.formates;

public class VistingCard {

    private String name;
    private String company;
    private String phoneNumber;
    private String address;
    private String website;
    private String email;

    public void setName(String name) {
        this.name = name;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        // Unset fields print as null; for a MECARD that holds only a name, ScanTest expects "Name:
        // Ann Roe", then nulls and an empty address.
        return "Name: " + name + "\nCompany: " + company + "\nPhone: " + phoneNumber + "\nAddress: " + address
                + "\nWebsite: " + website + "\nEmail: " + email;
    }
}

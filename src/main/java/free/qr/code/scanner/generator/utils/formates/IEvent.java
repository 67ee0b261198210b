/*
 * Collects a calendar event's six text fields through setters and shows them as labelled lines in
 * a fixed order: summary, organizer, start, end, location, description.
 */
package free.qr.code.scanner.generator.utils.formates;

public class IEvent {

    private String summary;
    private String organizer;
    private String start;
    private String end;
    private String location;
    private String description;

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // Unset fields print as null; for an event with only DTSTART, ScanTest expects "Summary:
        // null", the start repeated as End, and nulls after it.
        return "Summary: " + summary + "\nOrganizer: " + organizer + "\nStart: " + start + "\nEnd: " + end
                + "\nLocation: " + location + "\nDescription: " + description;
    }
}

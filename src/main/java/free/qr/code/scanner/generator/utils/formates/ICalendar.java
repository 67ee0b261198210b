/*
 * Wraps one IEvent and shows exactly its text; a null event makes toString throw.
 */
package free.qr.code.scanner.generator.utils.formates;

public class ICalendar {

    private final IEvent event;

    public ICalendar(IEvent event) {
        this.event = event;
    }

    @Override
    public String toString() {
        return event.toString();
    }
}

/*
 * Shows a location's latitude and longitude from a string list, which must be set and hold at
 * least three entries.
 */
package free.qr.code.scanner.generator.utils.formates;

import java.util.List;

public class GeoLocation {

    // Latitude at index 1, longitude at index 2.
    private List<String> points;

    public void setPoints(List<String> points) {
        this.points = points;
    }

    @Override
    public String toString() {
        return "Latitude: " + points.get(1) + "\nLongitude: " + points.get(2);
    }
}

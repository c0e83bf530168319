/*
 * Parses a comma-separated string into latitude and longitude bounds, read in the order minLat,
 * maxLat, minLon, maxLon.
 */
package co.prividor.app.lcs;

public final class GeoRange {
    public double minLat;
    public double maxLat;
    public double minLon;
    public double maxLon;

    private GeoRange(double minLat, double maxLat, double minLon, double maxLon) {
        this.minLat = minLat;
        this.maxLat = maxLat;
        this.minLon = minLon;
        this.maxLon = maxLon;
    }

    /**
     * Returns null for null input, for fewer than four fields, or when any of the first four
     * fields is not a number; fields after the fourth are ignored. Example: "4,53,73,135" gives
     * latitudes 4 to 53 and longitudes 73 to 135.
     */
    public static GeoRange parse(String str) {
        try {
            if (str != null) {
                String[] valStrs = str.split(",");
                if (valStrs != null && valStrs.length > 3) {
                    double minLat = Double.parseDouble(valStrs[0]);
                    double maxLat = Double.parseDouble(valStrs[1]);
                    double minLon = Double.parseDouble(valStrs[2]);
                    double maxLon = Double.parseDouble(valStrs[3]);
                    return new GeoRange(minLat, maxLat, minLon, maxLon);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Turns a distance in kilometres into a short Chinese label: under 1 gives "within 1 km" and over
 * 100 gives "beyond 100 km". Anything else gives the truncated whole number; for example, 5.7
 * gives "5公里内".
 */
package co.prividor.app.util;

/**
 * A distance format util. Outgoing conversion from a distance value to a
 * readable string. 
 */
public final class DistanceFormat {
	
	/**
	 * Format a distance to readable string. 
	 * 
	 * @param distance a distance value
	 * 
	 * @return a readable string
	 */
	public static String formatDistance(double distance) {
		String retValue = null; 
		if (distance < 1) {
			retValue = "1公里内";
		} else if (distance > 100) {
			retValue = "100公里外";
		} else {
			retValue = String.valueOf((int)distance) + "公里内";
		}	
		return retValue;
	}

}

/*
 * Tells whether text parses as an int; null, empty and out-of-range input all give false.
 */
package torretro.de.krisp.krispyroleplay.utils;

public class Utils {

    public static boolean isIntegerParsable(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

/*
 * Removes line breaks from a string.
 */
package udaipur.gyamate.co.in.gymate.utils;

public class StringUtils {

    public static String removeNextLine(String json) {
        // Drops \r\n pairs first, then lone \n; a lone \r stays, and null input throws.
        String jsonString = json.replace("\r\n", "")
                                .replace("\n" ,"");
        return jsonString;
    }
}

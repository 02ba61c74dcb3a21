/*
 * Declares an empty utility class with no fields or methods.
 */
package udaipur.gyamate.co.in.gymate.utils;

public class DateHelper {

}

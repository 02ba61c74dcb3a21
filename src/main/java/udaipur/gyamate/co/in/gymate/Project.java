/*
 * Holds one compile-time DEBUG switch, set to true.
 */
package udaipur.gyamate.co.in.gymate;

public class Project {
    public static final boolean DEBUG=true;
}

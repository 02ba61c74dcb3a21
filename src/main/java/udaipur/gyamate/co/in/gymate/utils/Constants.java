/*
 * Defines integer codes for completion status and for admin versus customer roles.
 */
package udaipur.gyamate.co.in.gymate.utils;

public class Constants {

    public static final int COMPLETE = 1;
    public static final int INCOMPLETE = 0;
    public static final int RES_ADMIN = 1;
    public static final int RES_CUSTOMER = 2;
}

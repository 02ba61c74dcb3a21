/*
 * Holds the custom C2D_MESSAGE permission name as a constant.
 */
package udaipur.gyamate.co.in.gymate;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.prgguru.example.permission.C2D_MESSAGE";
    }
}

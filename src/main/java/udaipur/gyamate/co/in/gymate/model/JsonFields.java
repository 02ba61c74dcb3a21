package udaipur.gyamate.co.in.gymate.model;

/**
 * Keys used to read workout rows returned by the server.
 */
public class JsonFields {
    // json field names
    public static final String WORKOUT_DESC = "description";
    public static final String WORKOUT_TIME = "time";
    public static final String WORKOUT_INTENSITY = "intensity";
    public static final String WORKOUT_DISTANCE = "distance";
    public static final String WORKOUT_MUSCLE = "muscle";
    public static final String WORKOUT_EQUIPMENT = "equipment";
    public static final String WORKOUT_SETS = "sets";
    /**
     * "repes" and "wt" must match the server's spelling exactly.
     */
    public static final String WORKOUT_REPES = "repes";
    public static final String WORKOUT_WEIGHT = "wt";
    /**
     * Shared by cardio and strength rows.
     */
    public static final String WORKOUT_POINTS = "points";

    // strength shares the same time key as the time key of workout
    public static final String WORKOUT_STRENGTH_TIME = "time";
}

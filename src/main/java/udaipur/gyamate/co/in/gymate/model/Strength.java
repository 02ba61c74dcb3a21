/*
 * Strength workout entries with distance and intensity on top of the Workout fields, plus a
 * loader. getStrengthList sends the same POST as Cardio's loader, with the session's uid and
 * user_id, but tags WorkoutJSONAsync with STRENGTH_TAG and its own key list. It then maps each
 * returned key/value map to a new Strength and passes the whole list to the registered listener.
 */
package udaipur.gyamate.co.in.gymate.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

import udaipur.gyamate.co.in.gymate.async.WorkoutJSONAsync;

public class Strength extends Workout {
    private Context context;
    /**
     * Given to WorkoutJSONAsync in the position where Cardio passes "cardio".
     */
    public static final String STRENGTH_TAG = "strength";
    private String distance;
    private String intensity;
    /**
     * Stays null until setOnLoadCompleteListner runs. The completion callback calls it without a
     * check, so set it before the load finishes.
     */
    private OnLoadCompleteListner mListner = null;
    public interface OnLoadCompleteListner{
        public void onLoadComplete(ArrayList<Strength> listArray);
    }
    public void setOnLoadCompleteListner(OnLoadCompleteListner listener){
        this.mListner  = listener;
    }

    public Strength(Context context) {
        super();
        this.context = context;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getIntensity() {
        return intensity;
    }

    public void setIntensity(String intensity) {
        this.intensity = intensity;
    }
    /**
     * Seven keys. Compared with Cardio's list, sets, repes and wt are swapped for time, distance
     * and intensity.
     */
    public ArrayList<String> getFields() {
        ArrayList<String> fields = new ArrayList<>();
        fields.add(JsonFields.WORKOUT_DESC);
        fields.add(JsonFields.WORKOUT_MUSCLE);
        fields.add(JsonFields.WORKOUT_EQUIPMENT);
        // strength shares the same time key as the time key of workout
        fields.add(JsonFields.WORKOUT_STRENGTH_TIME);
        fields.add(JsonFields.WORKOUT_DISTANCE);
        fields.add(JsonFields.WORKOUT_INTENSITY);
        fields.add(JsonFields.WORKOUT_POINTS);
        return fields;
    }
    public void getStrengthList(){

        // Both ids default to empty strings when missing from the session preferences.
        SharedPreferences prefs = context.getSharedPreferences("session",Context.MODE_PRIVATE);
        WorkoutJSONAsync dataLoader = new WorkoutJSONAsync(context, STRENGTH_TAG, getFields());
        RequestPackage params = new RequestPackage();
        params.setUri("https://api.fitclub.example/workout-card.php");
        params.setMethod("POST");
        params.setParams("uid", prefs.getString("uid", ""));
        params.setParams("user_id", prefs.getString("user_id", ""));
        dataLoader.execute(params);

        // Attached after execute; each map becomes one new Strength.
        dataLoader.setOnAsyncCompleteListner(new WorkoutJSONAsync.OnAsyncCompleteListner() {
            @Override
            public void onAsyncComplete(ArrayList<HashMap<String, String>> resultValues) {
                ArrayList<Strength> list = new ArrayList<>();
                for(int i=0; i<resultValues.size(); i++) {
                    HashMap<String, String> value = resultValues.get(i);
                    // Keys missing from a map give null through HashMap.get, which leaves that
                    // field null.
                    Strength item = new Strength(context);

                    item.setDesc(value.get(JsonFields.WORKOUT_DESC));
                    item.setMuscle(value.get(JsonFields.WORKOUT_MUSCLE));
                    item.setEquipment(value.get(JsonFields.WORKOUT_EQUIPMENT));
                    // strength shares the same time key as the time key of workout
                    item.setTime(value.get(JsonFields.WORKOUT_TIME));
                    item.setDistance(value.get(JsonFields.WORKOUT_DISTANCE));
                    item.setIntensity(value.get(JsonFields.WORKOUT_INTENSITY));
                    item.setPoints(value.get(JsonFields.WORKOUT_POINTS));
                    list.add(item);
                }
                // Fires once with the whole list, which is empty when there are no rows.
                mListner.onLoadComplete(list);
            }
        });
    }
}

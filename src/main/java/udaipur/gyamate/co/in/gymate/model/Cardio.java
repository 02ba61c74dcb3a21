/*
 * Cardio workout entries with sets, repes and weight on top of the Workout fields, plus a loader
 * that fetches them. getCardioList posts the session's uid and user_id through WorkoutJSONAsync,
 * tagged "cardio" and given the key list from getFields. It then turns each returned key/value map
 * into a new Cardio and hands the whole list to the registered listener.
 */
package udaipur.gyamate.co.in.gymate.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import udaipur.gyamate.co.in.gymate.async.WorkoutJSONAsync;

public class Cardio extends Workout {
    private Context context;
    private String sets;
    private String repes;
    private String weight;
    /**
     * Null until setOnLoadCompleteListner runs. The completion callback calls it without a check,
     * so set the listener on the instance before its load completes.
     */
    private OnLoadCompleteListner mListner;
    public Cardio(Context context) {
        super();
        this.context = context;
        this.mListner = null;
    }
    public String getSets() {
        return sets;
    }
    public void setSets(String sets) {
        this.sets = sets;
    }
    public String getRepes() {
        return repes;
    }
    public void setRepes(String repes) {
        this.repes = repes;
    }
    public String getWeight() {
        return weight;
    }
    public void setWeight(String weight) {
        this.weight = weight;
    }
    /**
     * Seven keys, in the order they are handed to the loader; weight is read from the key wt, as
     * JsonFields defines it.
     */
    public ArrayList<String> getFields() {
        ArrayList<String> fields = new ArrayList<>();
        fields.add(JsonFields.WORKOUT_DESC);
        fields.add(JsonFields.WORKOUT_MUSCLE);
        fields.add(JsonFields.WORKOUT_EQUIPMENT);
        fields.add(JsonFields.WORKOUT_SETS);
        fields.add(JsonFields.WORKOUT_REPES);
        fields.add(JsonFields.WORKOUT_WEIGHT);
        fields.add(JsonFields.WORKOUT_POINTS);
        return fields;
    }
    public interface OnLoadCompleteListner{
        public void onLoadComplete(ArrayList<Cardio> listArray);
    }
    public void setOnLoadCompleteListner(OnLoadCompleteListner listener){
        this.mListner  = listener;
    }
    public void getCardioList(){
        // Both ids come from the session preferences and are sent as empty strings when absent.
        SharedPreferences prefs = context.getSharedPreferences("session",Context.MODE_PRIVATE);
        WorkoutJSONAsync dataLoader = new WorkoutJSONAsync(context,"cardio", getFields());
        RequestPackage params = new RequestPackage();
        params.setUri("https://api.fitclub.example/workout-card.php");
        params.setMethod("POST");
        params.setParams("uid",prefs.getString("uid",""));
        params.setParams("user_id",prefs.getString("user_id",""));
        dataLoader.execute(params);



        // Registered after execute; each map in resultValues becomes one new Cardio.
        dataLoader.setOnAsyncCompleteListner(new WorkoutJSONAsync.OnAsyncCompleteListner() {
            @Override
            public void onAsyncComplete(ArrayList<HashMap<String, String>> resultValues) {
                ArrayList<Cardio> list = new ArrayList<Cardio>();
                for(int i=0; i<resultValues.size(); i++) {
                    HashMap<String, String> value = resultValues.get(i);
                    Cardio item = new Cardio(context);
                    // Only prints each pair to standard output; no values are taken from this
                    // loop.
                    for (Map.Entry<String, String> pair : value.entrySet())
                    {
                        System.out.println(pair.getKey() + " = " + pair.getValue());

                    }
                    // HashMap.get returns null for a missing key, which leaves that field null on
                    // the item.
                    item.setDesc(value.get(JsonFields.WORKOUT_DESC));
                    item.setMuscle(value.get(JsonFields.WORKOUT_MUSCLE));
                    item.setEquipment(value.get(JsonFields.WORKOUT_EQUIPMENT));
                    item.setSets(value.get(JsonFields.WORKOUT_SETS));
                    item.setRepes(value.get(JsonFields.WORKOUT_REPES));
                    item.setWeight(value.get(JsonFields.WORKOUT_WEIGHT));
                    item.setPoints(value.get(JsonFields.WORKOUT_POINTS));
                    list.add(item);
                }
                // Called once with the whole list, which is empty when there are no rows.
                mListner.onLoadComplete(list);
            }
        });
    }

}

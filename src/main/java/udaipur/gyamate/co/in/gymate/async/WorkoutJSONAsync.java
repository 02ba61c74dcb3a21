/*
 * Fetches a workout list off the main thread and turns each workout into a string map keyed by the
 * field names given at construction. A progress dialog is shown before the request and dismissed
 * on the main thread afterwards. The results then go to the listener from
 * setOnAsyncCompleteListner, which must be set before the task finishes.
 */
package udaipur.gyamate.co.in.gymate.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import udaipur.gyamate.co.in.gymate.model.RequestPackage;
import udaipur.gyamate.co.in.gymate.utils.HttpManager;

/**
 * <p/>
 * An {@link android.os.AsyncTask} subclass for handling asynchronous task requests
 * for workouts.
 */
public class WorkoutJSONAsync extends AsyncTask<RequestPackage, Void, ArrayList<HashMap<String, String>>> {

    private ProgressDialog dialog;
    private OnAsyncCompleteListner mListner;
    private Context context;
    /**
     * Names to copy out of each workout object; each becomes a key in that workout's map.
     */
    private ArrayList<String> fields = new ArrayList<>();
    private String tag;
    private ArrayList<HashMap<String, String>> resultValues = new ArrayList<>();

    public WorkoutJSONAsync(Context context, String tag, ArrayList<String> fields) {
        this.context = context;
        this.mListner = null;
        this.fields = fields;
        this.tag = tag;
    }

    public void setOnAsyncCompleteListner(OnAsyncCompleteListner mListner) {
        this.mListner = mListner;
    }

    public interface OnAsyncCompleteListner {
        void onAsyncComplete(ArrayList<HashMap<String, String>> results);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = new ProgressDialog(context);
        dialog.setTitle("Loading...");
        dialog.setMessage("Please wait...");
        dialog.show();
    }

    @Override
    protected ArrayList<HashMap<String, String>> doInBackground(RequestPackage... params) {
        // Only the first RequestPackage is used.
        String result = HttpManager.getData(params[0]);

        try {
            resultValues.clear();
            // Expected shape: an object whose member named by tag holds an array "workout". With
            // tag "legs" and fields [name], {"legs":{"workout":[{"name":"Squat"}]}} gives
            // [{name=Squat}].
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jObj = jsonObject.getJSONObject(tag);
            Log.e(" json", tag);
            JSONArray jArray = jObj.getJSONArray("workout");

            for (int j = 0; j < jArray.length(); j++) {

                JSONObject workoutObject = jArray.getJSONObject(j);
                HashMap<String, String> value = new HashMap<>();

                for (String field : fields) {
                    // getString turns numbers into text. It throws if the field is missing, which
                    // ends parsing and drops the workout being built.
                    value.put(field, workoutObject.getString(field));
                    Log.e(field, workoutObject.getString(field));
                }

                resultValues.add(value);

            }

        } catch (JSONException e) {
            // On a parse error, the maps completed so far are still returned.
            e.printStackTrace();
        }

        return resultValues;

    }

    @Override
    protected void onPostExecute(ArrayList<HashMap<String, String>> resultValues) {
        super.onPostExecute(resultValues);
        dialog.dismiss();
        mListner.onAsyncComplete(resultValues);
    }

}

/*
 * Lists past plan payments, each with invoice number, total, paid and due amounts and receipt
 * date. Building the view starts a background POST; the JSON reply is parsed on the main thread
 * into PreviousPlan items that are bound through PreviousPlanAdapter. The items live in one static
 * list shared by all instances, which every load clears and refills, and tearing down the view
 * cancels the task.
 */
package udaipur.gyamate.co.in.gymate.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import udaipur.gyamate.co.in.gymate.R;
import udaipur.gyamate.co.in.gymate.adapter.PreviousPlanAdapter;
import udaipur.gyamate.co.in.gymate.model.Plan;
import udaipur.gyamate.co.in.gymate.model.PreviousPlan;
import udaipur.gyamate.co.in.gymate.model.RequestPackage;
import udaipur.gyamate.co.in.gymate.utils.HttpManager;

public class PreviousPlanFragment extends ListFragment {
    private Activity mActivity = getActivity();
    /**
     * Static, so every instance of the fragment reads the same list; parseJSON clears it first, so
     * a reload replaces the items rather than appending to them.
     */
    private static ArrayList<PreviousPlan> prevPlans = new ArrayList<>();
    private PreviousPlanAdapter adapter;
    private PreviousPlanAsync load;
    public static final String PREV_PLAN_TAG = "prev_plan";
    /**
     * Keys in the reply: PLAN names the array, and the rest name fields of each entry, so the keys
     * with spaces must match the server's text exactly.
     */
    public abstract class PreviousJsonColumn implements BaseColumns {
        public static final String SALE_INVOICE_NO = "Sale Inv No";
        public static final String TOTAL_AMOUNT = "Total Amount";
        public static final String DUE_AMOUNT = "Due Amount";
        public static final String RECIEPT_DATE = "Receipt Date";
        public static final String PLAN = "plan";
        public static final String PAID_AMOUNT = "Paid Amount";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // The load starts before the view is returned, but its result is delivered later on the
        // main thread, by which time getView() is set for the snackbar.
        final View v = inflater.inflate(R.layout.previous_plan_fragment,null);
        init();
        return  v;
    }

    private void init() {
        loadPrevPlans();
    }

    public void loadPrevPlans(){
        // A fresh task is made on each call, since an AsyncTask can be executed only once.
        load = new PreviousPlanAsync();
        RequestPackage params = new RequestPackage();
        params.setUri("https://api.fitclub.example/previous-plan.php");
        params.setMethod("POST");
        load.execute(params);
    }

    /** A load still under way when the view goes is dropped; the next view loads again. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        load.cancel(false);
    }

    private class PreviousPlanAsync extends AsyncTask<RequestPackage,Void, String>{

        public PreviousPlanAsync() {
            super();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(RequestPackage... params) {
            // Runs off the main thread, and only params[0] is used.
            String result =  HttpManager.getData(params[0]);
            System.out.println(result+"----------------------------");
            return result;
        }

        /**
         * Rebuilds the shared list. A reply with plan_available 1 and a plan array of two objects
         * yields two items, and any other availability leaves the list empty and shows a snackbar.
         * A JSONException ends parsing where it happens, and items added before it stay, since the
         * adapter is bound after the try in either case.
         */
        private void parseJSON(String result){
            prevPlans.clear();
            try {
                JSONObject jObj = new JSONObject(result);
                if(jObj.getInt("plan_available") == Plan.AVAILABLE) {
                    JSONArray jArray = jObj.getJSONArray(PreviousJsonColumn.PLAN);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject = jArray.getJSONObject(i);
                        // getString throws if a key is absent, which ends the loop at this entry.
                        PreviousPlan prevPlan = new PreviousPlan(getActivity());
                        prevPlan.setDueAmount(jsonObject.getString(PreviousJsonColumn.DUE_AMOUNT));
                        prevPlan.setPaidAmount(jsonObject.getString(PreviousJsonColumn.PAID_AMOUNT));
                        prevPlan.setInvoiceNumber(jsonObject.getString(PreviousJsonColumn.SALE_INVOICE_NO));
                        prevPlan.setRecieveDate(jsonObject.getString(PreviousJsonColumn.RECIEPT_DATE));
                        prevPlan.setTotalAmount(jsonObject.getString(PreviousJsonColumn.TOTAL_AMOUNT));
                        prevPlans.add(prevPlan);

                    }
                }else {
                    Log.e("No previous plan","No previous plans");
                    Snackbar.make(getView(),"No previous plans",Snackbar.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter = new PreviousPlanAdapter(getActivity(),prevPlans);
            setListAdapter(adapter);

        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, so binding views and the adapter here is allowed.
            super.onPostExecute(result);
            parseJSON(result);

        }
    }
}

/*
 * Shows the signed-in user's plans in a RecyclerView. onCreateView attaches an adapter over an
 * empty list, builds a POST request from the session's user_id and uid, and starts a LoadPlans
 * task. The task shows a progress dialog, fetches the reply and parses it into Plan objects. On
 * the main thread it hands them to a callback that swaps in a new adapter. The hosting activity
 * must implement OnFragmentInteractionListener, or onAttach throws.
 */
package udaipur.gyamate.co.in.gymate.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import udaipur.gyamate.co.in.gymate.R;
import udaipur.gyamate.co.in.gymate.adapter.PlanRecyclerAdapter;
import udaipur.gyamate.co.in.gymate.model.Plan;
import udaipur.gyamate.co.in.gymate.model.RequestPackage;
import udaipur.gyamate.co.in.gymate.utils.HttpManager;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PlansFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PlansFragment extends Fragment {
    private static final String RESULT_ARG = "result";

    private static String result;

    private RecyclerView mListView;

    private PlanRecyclerAdapter mAdapter;

    private OnFragmentInteractionListener mListener;

    private RequestPackage params;

    private SharedPreferences prefs;

    /**
     * Starts empty so the list can be shown before loading ends; the load callback replaces it
     * with the task's list.
     */
    private ArrayList<Plan> plans = new ArrayList<>();

    public PlansFragment() {
        // Required empty public constructor
    }

    public static PlansFragment newInstance() {
        PlansFragment fragment = new PlansFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_plans, container, false);
        mListView = (RecyclerView) view.findViewById(android.R.id.list);
        // false means the RecyclerView's own size may change as its content changes.
        mListView.setHasFixedSize(false);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Takes the activity because its progress dialog needs one. Each view creation starts a
        // new task, and no reference to it is kept.
        LoadPlans load = new LoadPlans(getActivity());

        // Must run before execute, since it builds params.
        init();

        mAdapter = new PlanRecyclerAdapter(getActivity(), plans);
        mListView.setAdapter(mAdapter);

        load.execute(params);

        // Setting the callback after execute() still works. onPostExecute is posted to the main
        // thread, which is busy running this method until it returns.
        load.setOnCompleteListner(new LoadPlans.OnCompleteLoadListner() {
            @Override
            public void onLoadComplete(ArrayList<Plan> mPlans) {
                // The list is empty when parsing fails on the first element.
                plans = mPlans;
                if (!plans.isEmpty()) {
                    Log.e("nothing to show", plans.get(0).getStartDate() + "");
                    Log.e("error:",  mPlans.get(0).toString());
                }
                // A new adapter replaces the one set above instead of updating it.
                mAdapter = new PlanRecyclerAdapter(getActivity(), mPlans);
                mListView.setAdapter(mAdapter);

            }
        });

        return view;

    }

    public void init() {
        prefs = getActivity().getSharedPreferences("session", Context.MODE_PRIVATE);

        params = new RequestPackage();
        params.setUri("https://api.fitplanner.example/user.php");
        params.setMethod("POST");
        // Missing session values are sent as empty strings.
        params.setParams("user_id", prefs.getString("user_id", ""));
        params.setParams("uid", prefs.getString("uid", ""));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time when the activity lacks the interface, with a message naming
            // the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(String message);
    }

    private void cancelAsyncTask(AsyncTask task) {
        // false lets a running request finish, but AsyncTask then skips onPostExecute.
        if (task != null) task.cancel(false);
    }

    /**
     * Background task which loads the user's plans and hands them to the listener.
     */
    private static class LoadPlans extends AsyncTask<RequestPackage, Void, ArrayList<Plan>> {

        private static final String TAG = "AsyncLoadSomething";
        /**
         * Held to build the progress dialog in the constructor. The dialog is shown in
         * onPreExecute and dismissed in onPostExecute.
         */
        private Activity mActivity;

        private ProgressDialog progress;
        private OnCompleteLoadListner mListner;


        /**
         * Belongs to each task, so every load starts empty. A JSON error leaves the plans added
         * before the failure.
         */
        private ArrayList<Plan> plans = new ArrayList<>();

        public LoadPlans(Activity mActivity) {
            this.mActivity = mActivity;
            this.mListner = null;
            progress = new ProgressDialog(mActivity);
        }

        void setOnCompleteListner(OnCompleteLoadListner mListner){
            this.mListner = mListner;
        }

        interface OnCompleteLoadListner{
            void onLoadComplete(ArrayList<Plan> plans);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progress.setMessage("Loading ......");
            progress.show();
        }

        @Override
        protected ArrayList<Plan> doInBackground(RequestPackage... params) {

            String mResult = HttpManager.getData(params[0]);

            for(int i = 0; i<10; i++)
                Log.e("JSON", mResult);

            try {
                JSONObject jsonObj = new JSONObject(mResult);

                // If plan_available equals Plan.UNAVAILABLE, the result is one Plan marked
                // unavailable. Otherwise, the "customer" array is read.
                int availability = jsonObj.getInt("plan_available");

                if (availability == Plan.UNAVAILABLE) {

                    Plan plan = new Plan();

                    plan.setAvailibity(Plan.UNAVAILABLE);

                    for(int i = 0; i<10; i++)
                        Log.e("unavailable", mResult);

                    plans.add(plan);

                } else {

                    for (int i = 0; i < 10; i++){
                        Log.e("available", mResult);
                    }

                    JSONArray jsonArray = jsonObj.getJSONArray("customer");

                    // Each customer element becomes one Plan. mstatus, valid_days and remain_days
                    // are read as ints and the rest as strings, and any missing field throws and
                    // ends the loop.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Plan plan = new Plan();
                        JSONObject jsObj = jsonArray.getJSONObject(i);
                        plan.setStatus(jsObj.getInt("mstatus"));
                        plan.setCode(jsObj.getString("plancode"));
                        plan.setCategory(jsObj.getString("plancategory"));
                        plan.setType(jsObj.getString("plantype"));
                        plan.setDescription(jsObj.getString("description"));
                        plan.setStartDate(jsObj.getString("startdate"));
                        plan.setEndDate(jsObj.getString("enddate"));
                        plan.setValidDays(jsObj.getInt("valid_days"));
                        plan.setRemainDays(jsObj.getInt("remain_days"));
                        plans.add(plan);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return plans;
        }

        @Override
        protected void onPostExecute(ArrayList<Plan> plans) {
            super.onPostExecute(plans);
            progress.dismiss();
            // The listener must be set by now. It receives the list this task built.
            mListner.onLoadComplete(plans);
        }
    }

}

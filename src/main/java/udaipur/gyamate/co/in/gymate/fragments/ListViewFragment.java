/*
 * Shows the signed-in user's plans in a list under a parallax header, and scrolling the header
 * fades in the action bar. Loading starts in onAttach. Any earlier task is cancelled, a POST
 * request is built from the session's user_id and uid, and a background task fetches the reply and
 * parses it into Plan objects. On the main thread, the task then hides the progress overlay and
 * calls setListViewTitles, which marks the fragment loaded and builds the adapter. The views may
 * be created before or after that point, so both view callbacks check mLoaded to show the finished
 * state.
 */
package udaipur.gyamate.co.in.gymate.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import udaipur.gyamate.co.in.gymate.MainActivity;
import udaipur.gyamate.co.in.gymate.R;
import udaipur.gyamate.co.in.gymate.adapter.PlanAdapter;
import udaipur.gyamate.co.in.gymate.model.Plan;
import udaipur.gyamate.co.in.gymate.model.RequestPackage;
import udaipur.gyamate.co.in.gymate.utils.HeaderFragment;
import udaipur.gyamate.co.in.gymate.utils.HttpManager;

/**
 * A simple {@link HeaderFragment} subclass.
 * Use the {@link ListViewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ListViewFragment extends HeaderFragment {

    private static final String ARG_RESULT = "result";

    private static String result;

    private ListView mListView;

    private PlanAdapter adapter;

    private AsyncLoadSomething mAsyncLoadSomething;

    /**
     * Set once a result has been delivered. The view-creation callbacks read it to attach the
     * adapter and hide the overlay when the data came first.
     */
    private boolean mLoaded;
    private FrameLayout mContentOverlay;
    /**
     * Static and reassigned by the background task, so it holds the latest parse result for every
     * instance. onCreateContentView passes it to the adapter once loaded.
     */
    private static ArrayList<Plan> plans = new ArrayList<>();

    private RequestPackage params;
    private SharedPreferences prefs;

    public ListViewFragment() {
    }

    public static ListViewFragment newInstance(String result) {
        Bundle args = new Bundle();
        args.putString(ARG_RESULT, result);
        ListViewFragment fragment = new ListViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            result = getArguments().getString(ARG_RESULT);
        }
    }

    public void init() {
        // Missing session values are sent as empty strings.
        prefs = getActivity().getSharedPreferences("session", Context.MODE_PRIVATE);

        params = new RequestPackage();
        params.setUri("https://api.fitplanner.example/user.php");
        params.setMethod("POST");
        params.setParams("user_id", prefs.getString("user_id", ""));
        params.setParams("uid", prefs.getString("uid", ""));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setHeaderBackgroundScrollMode(HEADER_BACKGROUND_SCROLL_PARALLAX);
        setOnHeaderScrollChangedListener(new OnHeaderScrollChangedListener() {
            @Override
            public void onHeaderScrollChanged(float progress, int height, int scroll) {
                // Header height minus action bar height is how far the header can scroll before it
                // sits under the bar. Scroll divided by that distance, capped at 1, drives the
                // fade.
                final int headerHeight = height - ((AppCompatActivity) getActivity()).getSupportActionBar().getHeight();
                float ratio = (float) scroll / headerHeight;
                if (ratio > 1) ratio = 1;
                // Cosine easing. Ratio 0 gives 0. Ratio 0.5 gives (1 - cos(π/2)) × 0.5 = 0.5, so
                // alpha is 127. Ratio 1 gives (1 - cos π) × 0.5 = 1, so alpha is 255. The fade
                // therefore starts and ends slowly.
                final float eased = (1 - (float) Math.cos(ratio * Math.PI)) * 0.5f;
                ((MainActivity) getActivity()).getFadingActionBarHelper()
                        .setActionBarAlpha((int) (0xff * eased));
            }
        });

        // On a re-attach, an older task would otherwise also deliver its result. Cancelling it
        // stops its onPostExecute.
        cancelAsyncTask(mAsyncLoadSomething);
        mAsyncLoadSomething = new AsyncLoadSomething(this);

        // Must run before execute, since it builds params.
        init();

        mAsyncLoadSomething.execute(params);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A cancelled task gets onCancelled instead of onPostExecute, so no result reaches the
        // fragment after detach.
        cancelAsyncTask(mAsyncLoadSomething);
    }

    @Override
    public View onCreateHeaderView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_header, container, false);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {

        mListView = (ListView) inflater.inflate(R.layout.fragment_listview, container, false);
        // If the data arrived before this view existed, setListViewTitles had no list view to
        // attach to, so the adapter is built here.
        if (mLoaded) {
            setListViewTitles(plans);
        }
        return mListView;
    }

    @Override
    public View onCreateContentOverlayView(LayoutInflater inflater, ViewGroup container) {
        final ProgressBar progressBar = new ProgressBar(getActivity());
        mContentOverlay = new FrameLayout(getActivity());
        mContentOverlay.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // if data is already loaded, hide the overlay
        if (mLoaded) {
            mContentOverlay.setVisibility(View.GONE);
        }
        return mContentOverlay;
    }

    private void setListViewTitles(ArrayList<Plan> plans) {
        // The content is now ready.
        mLoaded = true;

        // Each call builds a new adapter over the list passed in.
        adapter = new PlanAdapter(getActivity(), plans);

        if (mListView != null) {
            mListView.setVisibility(View.VISIBLE);
            setListViewAdapter(mListView, adapter);
        }
    }

    private void cancelAsyncTask(AsyncTask task) {
        // false lets a running request finish, but AsyncTask then skips onPostExecute.
        if (task != null) task.cancel(false);
    }

    /** Background task which "loads" stuff in the background and updates the ListView adapter. */
    private static class AsyncLoadSomething extends AsyncTask<RequestPackage, Void, ArrayList<Plan>> {

        private static final String TAG = "AsyncLoadSomething";

        /**
         * Weak, so a pending task does not keep a detached fragment alive; onPostExecute checks
         * for null.
         */
        final WeakReference<ListViewFragment> weakFragment;

        public AsyncLoadSomething(ListViewFragment fragment) {
            weakFragment = new WeakReference<ListViewFragment>(fragment);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // execute() calls this synchronously from onAttach, where the fragment is still
            // referenced, so get() returns it. On a first attach both views are still null, so
            // neither branch runs.
            ListViewFragment fragment = weakFragment.get();

            // hide ListView, show overlay progress bar
            if (fragment.mListView != null) {
                fragment.mListView.setVisibility(View.INVISIBLE);
            }
            if (fragment.mContentOverlay != null) {
                fragment.mContentOverlay.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected ArrayList<Plan> doInBackground(RequestPackage... params) {

            String mResult = HttpManager.getData(params[0]);

            // Replaces the static list rather than clearing it, so a list already given to an
            // adapter is left as it was.
            plans = new ArrayList<>();

            for(int i = 0; i<10; i++)
                Log.e("JSON", mResult);

            try {
                JSONObject jsonObj = new JSONObject(mResult);

                // If plan_available equals Plan.UNAVAILABLE, the result is a single Plan marked
                // unavailable. Otherwise, each element of the "customer" array becomes a Plan.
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

                    // A missing or mistyped field throws and ends the loop. Plans added before
                    // that point are kept and returned.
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

            // fragment could be gone
            ListViewFragment fragment = weakFragment.get();
            if (fragment == null) {
                Log.d(TAG, "Skipping.., because there is no fragment anymore.");
                return;
            }

            // hide overlay progress bar
            if (fragment.mContentOverlay != null) {
                fragment.mContentOverlay.setVisibility(View.GONE);
            }

            // Make our ListView visible and setup an adapter
            fragment.setListViewTitles(plans);
        }
    }
}

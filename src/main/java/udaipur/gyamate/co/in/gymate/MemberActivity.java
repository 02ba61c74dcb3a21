/*
 * Loads the gym's member list from the server and shows it in a vertical RecyclerView. onCreate
 * builds a POST request carrying the session's uid and hands it to LoadMembers. Its background
 * step fetches and parses the JSON answer, and onPostExecute then attaches the adapter on the main
 * thread.
 */
package udaipur.gyamate.co.in.gymate;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import udaipur.gyamate.co.in.gymate.adapter.MemberRecyclerView;
import udaipur.gyamate.co.in.gymate.model.Member;
import udaipur.gyamate.co.in.gymate.model.RequestPackage;
import udaipur.gyamate.co.in.gymate.utils.HttpManager;
import udaipur.gyamate.co.in.gymate.utils.Utils;

/**
 * The gym's members, for the admin; a tapped card opens that member's profile.
 */
public class MemberActivity extends AppCompatActivity {

	private RecyclerView memberList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		memberList = (RecyclerView) findViewById(R.id.member_list);
		memberList.setLayoutManager(new LinearLayoutManager(this));

		RequestPackage params = new RequestPackage();
		params.setUri(Utils.MEMBER_LIST_URL);
		params.setMethod(Utils.METHOD_POST);
		// The uid stored in the session preferences, or an empty string if none is stored.
		params.setParams("uid", getSharedPreferences(Utils.SESSION, MODE_PRIVATE).getString("uid", ""));
		new LoadMembers().execute(params);
	}

	private class LoadMembers extends AsyncTask<RequestPackage, Void, ArrayList<Member>> {

		@Override
		protected ArrayList<Member> doInBackground(RequestPackage... params) {
			ArrayList<Member> members = new ArrayList<Member>();
			try {
				// Expects a JSON object with a "members" array. An I/O failure yields an empty
				// body, which fails here as a JSONException.
				JSONArray jsonArray = new JSONObject(HttpManager.getData(params[0])).getJSONArray("members");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jObj = jsonArray.getJSONObject(i);
					members.add(new Member(jObj.getInt("id"), jObj.getString("name"), jObj.getString("image"), jObj.getInt("status")));
				}
			} catch (JSONException e) {
				// On a parse error the members read so far are kept, so a bad entry ends the list
				// early instead of emptying it.
				e.printStackTrace();
			}
			return members;
		}

		@Override
		protected void onPostExecute(ArrayList<Member> members) {
			// The adapter is set once with the whole list; an empty list still gets an adapter and
			// shows no cards.
			memberList.setAdapter(new MemberRecyclerView(MemberActivity.this, members));
		}
	}
}

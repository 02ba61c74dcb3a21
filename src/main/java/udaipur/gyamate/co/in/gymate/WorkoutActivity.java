/*
 * Shows the customer's workout as two vertical lists. A Cardio and a Strength object each load
 * their list and report it through a callback. Each callback sets the adapter of its own
 * RecyclerView, so the two lists fill in independently and in whatever order the results arrive.
 */
package udaipur.gyamate.co.in.gymate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import java.util.ArrayList;

import udaipur.gyamate.co.in.gymate.adapter.CardioAdapter;
import udaipur.gyamate.co.in.gymate.adapter.StrengthAdapter;
import udaipur.gyamate.co.in.gymate.model.Cardio;
import udaipur.gyamate.co.in.gymate.model.Strength;

/**
 * The customer's workout card: the cardio list and the strength list.
 */
public class WorkoutActivity extends AppCompatActivity {

	private RecyclerView cardioList, strengthList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workout);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		cardioList = (RecyclerView) findViewById(R.id.cardio_list);
		cardioList.setLayoutManager(new LinearLayoutManager(this));
		strengthList = (RecyclerView) findViewById(R.id.strength_list);
		strengthList.setLayoutManager(new LinearLayoutManager(this));

		Cardio cardio = new Cardio(this);
		// The listener is registered before the load starts, so it is in place whenever the list
		// is reported.
		cardio.setOnLoadCompleteListner(new Cardio.OnLoadCompleteListner() {
			@Override
			public void onLoadComplete(ArrayList<Cardio> listArray) {
				cardioList.setAdapter(new CardioAdapter(listArray, WorkoutActivity.this));
			}
		});
		cardio.getCardioList();

		Strength strength = new Strength(this);
		strength.setOnLoadCompleteListner(new Strength.OnLoadCompleteListner() {
			@Override
			public void onLoadComplete(ArrayList<Strength> listArray) {
				strengthList.setAdapter(new StrengthAdapter(listArray, WorkoutActivity.this));
			}
		});
		// Started separately from the cardio load; neither list waits for the other.
		strength.getStrengthList();
	}
}

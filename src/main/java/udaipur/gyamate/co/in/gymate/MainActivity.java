/*
 * Builds the customer home screen: a toolbar used as the action bar, a navigation drawer, a
 * dashboard grid and a content container. Fragments reach the toolbar's fading through
 * getFadingActionBarHelper. A drawer tap, by its position, swaps the fragment in the container,
 * opens the profile screen or logs out, and then always closes the drawer. On a fresh start the
 * container gets a ListViewFragment built from the session's user_id, which is empty if no user_id
 * is stored.
 */
package udaipur.gyamate.co.in.gymate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import udaipur.gyamate.co.in.gymate.adapter.DashboardAdapter;
import udaipur.gyamate.co.in.gymate.adapter.DrawerListAdapter;
import udaipur.gyamate.co.in.gymate.fragments.ListViewFragment;
import udaipur.gyamate.co.in.gymate.fragments.PlansFragment;
import udaipur.gyamate.co.in.gymate.fragments.PreviousPlanFragment;
import udaipur.gyamate.co.in.gymate.model.DashboardMenu;
import udaipur.gyamate.co.in.gymate.utils.FadingActionBarHelper;
import udaipur.gyamate.co.in.gymate.utils.Logout;

/**
 * Customer home: the current plan under a fading toolbar, the dashboard menu, and a drawer whose
 * positions follow R.array.DrawerMenu.
 */
public class MainActivity extends AppCompatActivity implements PlansFragment.OnFragmentInteractionListener {

	/**
	 * Kept as a field so the drawer click listener can close the drawer after handling a tap.
	 */
	private DrawerLayout drawerLayout;
	private FadingActionBarHelper fadingActionBarHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Built after setSupportActionBar on the same toolbar. The helper mutates the toolbar
		// background, so alpha changes stay on this toolbar's own drawable.
		fadingActionBarHelper = new FadingActionBarHelper(toolbar);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
		drawerLayout.addDrawerListener(toggle);
		// Makes the toggle's icon match the drawer's current open or closed state from the start.
		toggle.syncState();

		ListView drawerList = (ListView) findViewById(R.id.drawer_list);
		drawerList.setAdapter(new DrawerListAdapter(this));
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A position with no case does nothing beyond closing the drawer below.
				switch (position) {
					case 0:
						showFragment(new PreviousPlanFragment());
						break;
					case 1:
						startActivity(new Intent(MainActivity.this, ProfileActivity.class));
						break;
					case 2:
						showFragment(PlansFragment.newInstance());
						break;
					case 3:
						Logout.logout(MainActivity.this);
						break;
				}
				// Runs after every case, including the logout and profile launches.
				drawerLayout.closeDrawers();
			}
		});

		ArrayList<DashboardMenu> menus = new ArrayList<DashboardMenu>();
		menus.add(new DashboardMenu("Workout", R.drawable.ic_workout));
		menus.add(new DashboardMenu("Diet", R.drawable.ic_diet));
		menus.add(new DashboardMenu("Fitbit", R.drawable.ic_fitbit));
		RecyclerView dashboard = (RecyclerView) findViewById(R.id.dashboard_list);
		// The span count equals the number of entries, so all three menu entries sit in a single
		// row.
		dashboard.setLayoutManager(new GridLayoutManager(this, menus.size()));
		dashboard.setAdapter(new DashboardAdapter(menus, this));

		// On recreation the restored fragment stays in the container instead of being replaced
		// with a new one.
		if (savedInstanceState == null)
			showFragment(ListViewFragment.newInstance(getSharedPreferences("session", MODE_PRIVATE).getString("user_id", "")));
	}

	/**
	 * Replace removes whatever fragment the container holds, so only one content fragment is shown
	 * at a time.
	 */
	private void showFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}

	public FadingActionBarHelper getFadingActionBarHelper() {
		return fadingActionBarHelper;
	}

	/**
	 * Required by PlansFragment's listener interface; messages from that fragment are ignored.
	 */
	@Override
	public void onFragmentInteraction(String message) {

	}
}

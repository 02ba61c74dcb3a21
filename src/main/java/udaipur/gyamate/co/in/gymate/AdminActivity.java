/*
 * Shows the admin menu as a list of five options, built from two parallel resource arrays, one of
 * labels and one of icons, read index by index into AdminOptions. Tapping an option starts the
 * enquiry, member or invoice screen, or logs out, and only the list position decides which. The
 * fragment callback is required by the interface and does nothing here.
 */
package udaipur.gyamate.co.in.gymate;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import udaipur.gyamate.co.in.gymate.adapter.AdminAdapter;
import udaipur.gyamate.co.in.gymate.fragments.InvoiceFragment1;
import udaipur.gyamate.co.in.gymate.model.AdminOptions;
import udaipur.gyamate.co.in.gymate.utils.Logout;

public class AdminActivity extends AppCompatActivity implements InvoiceFragment1.OnFragmentInteractionListener {
	private ListView grid;
	private String[] labels;
	private TypedArray icons;
	private ArrayList<AdminOptions> options;
	private AdminAdapter adminAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		grid=(ListView)findViewById(R.id.admin_grid);
		labels=getResources().getStringArray(R.array.admin_opt);
		icons=getResources().obtainTypedArray(R.array.ic_res);
		options=new ArrayList<AdminOptions>();
		// Index i of the label array pairs with index i of the icon array, and both arrays need at
		// least five entries; getResourceId returns -1 when an entry holds no resource.
		options.add(new AdminOptions(labels[0],icons.getResourceId(0,-1)));
		options.add(new AdminOptions(labels[1],icons.getResourceId(1,-1)));
		options.add(new AdminOptions(labels[2], icons.getResourceId(2, -1)));
		options.add(new AdminOptions(labels[3],icons.getResourceId(3,-1)));
		options.add(new AdminOptions(labels[4],icons.getResourceId(4,-1)));
		// Recycled only after all five ids have been read; the TypedArray must not be used after
		// this.
		icons.recycle();
		adminAdapter=new AdminAdapter(getApplicationContext(),options);
		grid.setAdapter(adminAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = null;
				// Positions follow the order the options were added above: 0 enquiry, 1 member, 2
				// invoice, 4 log out. Position 3 has no case and does nothing.
				switch (position){
                    case 0:
                        i=new Intent(getApplicationContext(), EnquiryActivity.class);
                        break;
					case 1:
						i=new Intent(getApplicationContext(),MemberActivity.class);
						break;
					case 2:
						i=new Intent(getApplicationContext(),InvoiceActivity.class);
						break;
					case 4:
						Logout.logout(AdminActivity.this);
						break;
					default:
						break;
				}
				// Log out leaves i null, so no activity is started for it.
				if(i!=null)
				startActivity(i);
			}
		});

	}

	@Override
	public void onFragmentInteraction(Uri uri) {

	}
}

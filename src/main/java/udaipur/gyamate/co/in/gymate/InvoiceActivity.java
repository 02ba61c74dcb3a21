/*
 * Hosts the admin's invoice screen. It sets the toolbar as the action bar and, on a fresh start
 * only, puts an InvoiceFragment1 into the invoice container.
 */
package udaipur.gyamate.co.in.gymate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import udaipur.gyamate.co.in.gymate.fragments.InvoiceFragment1;

/**
 * The admin's invoice list.
 */
public class InvoiceActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// When the activity is recreated, the fragment manager has already restored the fragment
		// in the container, and replacing it again would throw away that instance and its state.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().replace(R.id.invoice_container, new InvoiceFragment1()).commit();
	}
}

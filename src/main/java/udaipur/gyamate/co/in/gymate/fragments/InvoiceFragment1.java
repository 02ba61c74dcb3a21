package udaipur.gyamate.co.in.gymate.fragments;

import android.net.Uri;

/**
 * The admin's invoice list: the invoices that PreviousPlanFragment loads and shows.
 */
public class InvoiceFragment1 extends PreviousPlanFragment {

    /**
     * A callback with a Uri, apart from PlansFragment's listener, which takes a String.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

/*
 * Tests the profile screen and its update form. loadedProfile launches ProfileActivity and waits
 * for the email field, since the profile arrives after launch. updateFormOf taps the profile's
 * floating button and builds ProfileUpdateActivity from the intent it started, so the form gets
 * the same extras. Edits go to the server, which keeps them in memory, so a profile loaded again
 * shows them.
 */
package udaipur.gyamate.co.in.gymate;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12 profile, J13 profile update. */
public class ProfileTest extends AppTest {

    private static ProfileActivity loadedProfile() throws Exception {
        ProfileActivity profile = launch(ProfileActivity.class);
        waitFor(() -> !text(profile, R.id.profile_email).isEmpty());
        return profile;
    }

    /**
     * This Activity overload searches the whole window rather than a single row view.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ProfileUpdateActivity updateFormOf(ProfileActivity profile) throws Exception {
        profile.findViewById(R.id.fab_profile).performClick();
        Intent update = nextStarted(profile);
        // setup runs the form through create, start and resume, so its fields are filled before
        // the test reads them.
        return Robolectric.buildActivity(ProfileUpdateActivity.class, update).setup().get();
    }

    @Test
    public void profileShowsTheCustomer() throws Exception {
        session("2", "Customer", "priya", "priya123");
        ProfileActivity profile = loadedProfile();
        assertEquals("priya@mail.example", text(profile, R.id.profile_email));
        assertEquals("9000000002", text(profile, R.id.profile_phn_no));
        // The date of birth is shown as the full month name, a two-digit day and the year.
        assertEquals("July 19, 1994", text(profile, R.id.profile_dob));
        assertEquals("Female", text(profile, R.id.profile_gender));
        // The three address parts are joined with a comma and a space.
        assertEquals("22 Hiran Magri, Udaipur, Sector 4", text(profile, R.id.profile_address));
        assertEquals("Priya Sharma", profile.getTitle().toString());
        // A BitmapDrawable means the profile photo was fetched and set as the app bar background.
        assertTrue(profile.findViewById(R.id.app_bar).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void updateChangesTheProfile() throws Exception {
        session("3", "Customer", "rahul", "rahul123");
        ProfileUpdateActivity form = updateFormOf(loadedProfile());
        assertEquals("Rahul", ((EditText) form.findViewById(R.id.enquiry_first_name)).getText().toString());
        assertEquals("Mehta", ((EditText) form.findViewById(R.id.enquiry_last_name)).getText().toString());
        assertTrue(((RadioButton) form.findViewById(R.id.Male)).isChecked());
        assertEquals("January 02, 1990", ((TextView) form.findViewById(R.id.date_of_birth)).getText().toString());

        ((EditText) form.findViewById(R.id.enquiry_phone)).setText("9111111111");
        ((EditText) form.findViewById(R.id.flat_number)).setText("7 Fateh Sagar");
        form.findViewById(R.id.update_submit).performClick();
        // Submitting starts ProfileActivity at once, while the server's answer arrives later as
        // the toast.
        assertEquals(ProfileActivity.class.getName(), nextStarted(form).getComponent().getClassName());
        waitFor(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh launch reads the profile again, so the new values come from the server and not
        // from the old screen.
        ProfileActivity profile = loadedProfile();
        assertEquals("9111111111", text(profile, R.id.profile_phn_no));
        // Only the first address part was edited; the other two keep their stored values.
        assertEquals("7 Fateh Sagar, Udaipur, Madhuban", text(profile, R.id.profile_address));
        // The title is the first and last name joined with a space.
        assertEquals("Rahul Mehta", profile.getTitle().toString());
    }

    @Test
    public void updateNeedsNamesAndEmail() throws Exception {
        session("3", "Customer", "rahul", "rahul123");
        ProfileUpdateActivity form = updateFormOf(loadedProfile());
        ((EditText) form.findViewById(R.id.enquiry_first_name)).setText("");
        ((EditText) form.findViewById(R.id.enquiry_email)).setText("");
        form.findViewById(R.id.update_submit).performClick();
        assertEquals("Enter firstname", ((EditText) form.findViewById(R.id.enquiry_first_name)).getError().toString());
        assertEquals("Enter mail", ((EditText) form.findViewById(R.id.enquiry_email)).getError().toString());
        // The last name was left filled, so it carries no error, and the form starts no screen.
        assertNull(((EditText) form.findViewById(R.id.enquiry_last_name)).getError());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}

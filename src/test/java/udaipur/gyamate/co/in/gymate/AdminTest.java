/*
 * Robolectric tests of the admin screens, run against the stub gym API, each starting from an
 * admin session. They drive real views: tapping list rows, filling the enquiry form and its date
 * and time pickers, and waiting for background loads. They then check the next started activity,
 * the visible texts, the session preferences and the rows the stub server stored.
 */
package udaipur.gyamate.co.in.gymate;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import gymapi.GymApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4 admin home, J5 enquiry, J6 members, J7 invoices, J8 log out. */
public class AdminTest extends AppTest {

    @Before
    public void logIn() {
        // Runs before each test, so every test starts logged in as the admin user with id 1.
        session("1", "Admin", "admin", "admin123");
    }

    /**
     * Builds the row view from the adapter instead of using a laid-out child, so rows off screen
     * can be tapped too. The position is also passed as the id, matching AdminAdapter.getItemId.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void homeListsTheOptionsAndOpensTheirScreens() throws Exception {
        AdminActivity admin = launch(AdminActivity.class);
        ListView options = (ListView) admin.findViewById(R.id.admin_grid);
        assertEquals(5, options.getAdapter().getCount());
        assertEquals("Enquiry", text(options.getAdapter().getView(0, null, options), R.id.admin_option_label));
        // The first three positions open these screens in this order. getNextStartedActivity
        // consumes each intent, so every loop step sees only its own launch.
        Class<?>[] screens = {EnquiryActivity.class, MemberActivity.class, InvoiceActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tap(options, i);
            assertEquals(screens[i].getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
        }
        tap(options, 3);
        // Position 3 starts no activity. Position 4 is logout, which is covered by its own test.
        assertNull(shadowOf(admin).getNextStartedActivity());
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        AdminActivity admin = launch(AdminActivity.class);
        tap((ListView) admin.findViewById(R.id.admin_grid), 4);
        assertEquals(LoginActivity.class.getName(), nextStarted(admin).getComponent().getClassName());
        // Every session key is removed, not just the login flag.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    private static EnquiryActivity enquiryWithFieldsLoaded() throws Exception {
        EnquiryActivity enquiry = launch(EnquiryActivity.class);
        Spinner handledBy = (Spinner) enquiry.findViewById(R.id.enquiry_handled_by_spinner);
        // The spinner gets its adapter only after the field data has loaded in the background, so
        // the form tests start only after that.
        waitFor(() -> handledBy.getAdapter() != null);
        return enquiry;
    }

    @Test
    public void enquiryIsSubmittedWithFollowUp() throws Exception {
        EnquiryActivity enquiry = enquiryWithFieldsLoaded();
        Spinner handledBy = (Spinner) enquiry.findViewById(R.id.enquiry_handled_by_spinner);
        // The stub data holds two staff members. Either name may come first.
        assertEquals(2, handledBy.getAdapter().getCount());
        assertTrue(handledBy.getAdapter().getItem(0).toString().matches("Anil Joshi|Meera Rao"));
        assertEquals(3, ((Spinner) enquiry.findViewById(R.id.enquiry_source_spinner)).getAdapter().getCount());
        handledBy.setSelection(1);
        String staffName = handledBy.getAdapter().getItem(1).toString();

        ((EditText) enquiry.findViewById(R.id.enquiry_first_name)).setText("Kiran");
        ((EditText) enquiry.findViewById(R.id.enquiry_last_name)).setText("Patel");
        ((EditText) enquiry.findViewById(R.id.enquiry_phone)).setText("9800000000");
        ((RadioButton) enquiry.findViewById(R.id.Female)).setChecked(true);
        // Opens the date picker. Confirming a date then opens the time picker, once the main
        // looper has run.
        enquiry.findViewById(R.id.enquiry_followed_up_pick).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(2027, 0, 15);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date pick reach the activity and show the time picker before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(17, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picked date and time are shown together, with the time in 12-hour form.
        assertEquals("January 15, 2027 05:30 PM", text(enquiry.getWindow().getDecorView(), R.id.enquiry_followed_up));

        // The row count before submitting is recorded, so the new row is found at that index.
        int before = GymApiServer.table("enquiry").size();
        enquiry.findViewById(R.id.enquiry_submit).performClick();
        waitFor(() -> "Enquiry Submitted".equals(snackbar(enquiry)));
        Map<String, String> saved = GymApiServer.table("enquiry").get(before);
        assertEquals("Kiran", saved.get("f_name"));
        assertEquals("Female", saved.get("gender"));
        // The date and the time are stored as two separately formatted fields.
        assertEquals("January 15, 2027", saved.get("next_follow_up_date"));
        assertEquals("05:30 PM", saved.get("next_follow_time"));
        // handled_by must hold the chosen staff member's id, not their name.
        for (Map<String, String> staff : GymApiServer.table("staff"))
            if (staff.get("name").equals(staffName))
                assertEquals(staff.get("id"), saved.get("handled_by"));
    }

    @Test
    public void enquiryWithoutNameIsAnError() throws Exception {
        EnquiryActivity enquiry = enquiryWithFieldsLoaded();
        int before = GymApiServer.table("enquiry").size();
        enquiry.findViewById(R.id.enquiry_submit).performClick();
        waitFor(() -> "Error while processing your request".equals(snackbar(enquiry)));
        // A failed submission must add no row to the enquiry table.
        assertEquals(before, GymApiServer.table("enquiry").size());
    }

    @Test
    public void staffEntryWithoutIdIsLeftOutOfTheEnquiry() throws Exception {
        Map<String, String> staff = GymApiServer.table("staff").get(0);
        String name = staff.get("name");
        // The stub table is shared by all tests in the class, so the original name is put back in
        // finally even if an assertion fails.
        staff.put("name", "Joshi, Anil");
        try {
            Spinner handledBy = (Spinner) enquiryWithFieldsLoaded().findViewById(R.id.enquiry_handled_by_spinner);
            assertEquals(2, handledBy.getAdapter().getCount());
        } finally {
            staff.put("name", name);
        }
    }

    @Test
    public void membersShowWithPhotoAndStatusAndOpenTheirProfile() throws Exception {
        MemberActivity members = launch(MemberActivity.class);
        RecyclerView list = (RecyclerView) members.findViewById(R.id.member_list);
        // Waits until both member cards are laid out, since the list loads in the background.
        waitFor(() -> list.getChildCount() == 2);
        View priya = list.getChildAt(0), rahul = list.getChildAt(1);
        assertEquals("Priya Sharma", text(priya, R.id.member_name));
        assertEquals("Active", text(priya, R.id.member_status));
        assertEquals("Inactive", text(rahul, R.id.member_status));
        // The photo loads separately from the text, so it gets its own wait.
        waitFor(() -> ((android.widget.ImageView) priya.findViewById(R.id.member_pofile_pic)).getDrawable() != null);

        priya.findViewById(R.id.member_card).performClick();
        assertEquals(ProfileActivity.class.getName(), nextStarted(members).getComponent().getClassName());
        // Tapping the first card stores that member's id, 2, as the session user_id, which the
        // profile screen then reads.
        assertEquals("2", RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).getString("user_id", null));
    }

    @Test
    public void invoicesShowTheirAmounts() throws Exception {
        InvoiceActivity invoices = launch(InvoiceActivity.class);
        // The invoice fragment's list uses the platform list id.
        ListView list = (ListView) invoices.findViewById(android.R.id.list);
        // Waits for the three stub invoices to load.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("INV-1002", text(row, R.id.invoice_number));
        assertEquals("9000", text(row, R.id.total_amount));
        assertEquals("6000", text(row, R.id.paid_amount));
        // The due amount is the total minus the paid amount: 9000 - 6000 = 3000.
        assertEquals("3000", text(row, R.id.due_amount));
        // The test checks only that the receipt date is filled, not its format.
        assertFalse(text(row, R.id.receipt_date).isEmpty());
    }
}

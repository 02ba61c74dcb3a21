/*
 * Exercises the customer side of the app under Robolectric. home signs in a customer session and
 * launches MainActivity. planList waits for the container's ListViewFragment to get its list
 * adapter. pickFromDrawer clicks a drawer entry and flushes fragment transactions, so the
 * container's new fragment can be read at once. The tests cover the home plan list and its scroll
 * effects, the dashboard and drawer routes, the plans and previous-plans screens, how both plan
 * adapters reset recycled rows, and two failure paths. One test edits a live server record and
 * restores it in a finally block.
 */
package udaipur.gyamate.co.in.gymate;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.github.lzyzsd.circleprogress.CircleProgress;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.function.IntFunction;

import gymapi.GymApiServer;
import udaipur.gyamate.co.in.gymate.adapter.PlanAdapter;
import udaipur.gyamate.co.in.gymate.adapter.PlanRecyclerAdapter;
import udaipur.gyamate.co.in.gymate.fragments.ListViewFragment;
import udaipur.gyamate.co.in.gymate.fragments.PlansFragment;
import udaipur.gyamate.co.in.gymate.fragments.PreviousPlanFragment;
import udaipur.gyamate.co.in.gymate.model.Plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9 customer home, J10 plans, J11 previous plans. */
public class CustomerTest extends AppTest {

    private static MainActivity home(String userId) {
        // Id 2 gets the first name and password pair and any other id gets the second, so the
        // helper suits only the two customers these tests use; the department is always Customer.
        session(userId, "Customer", userId.equals("2") ? "priya" : "rahul", userId.equals("2") ? "priya123" : "rahul123");
        return launch(MainActivity.class);
    }

    /** The current plan's list: the header's spacer, then the plan rows. */
    private static ListView planList(MainActivity main) throws Exception {
        // The cast assumes the container still holds the home fragment, so call this before any
        // drawer pick replaces it, or it throws ClassCastException.
        ListViewFragment fragment = (ListViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Right after launch the fragment's view or the list's adapter may still be missing, so
        // both are awaited before the list is returned.
        waitFor(() -> fragment.getView() != null && listIn(fragment).getAdapter() != null);
        return listIn(fragment);
    }

    private static ListView listIn(Fragment fragment) {
        // Child 1 of the fragment's root is the list and child 0 is the header that the scroll
        // check moves; reordering that layout breaks this cast.
        return (ListView) ((ViewGroup) fragment.getView()).getChildAt(1);
    }

    private static Fragment pickFromDrawer(MainActivity main, int position) throws Exception {
        ListView drawer = (ListView) main.findViewById(R.id.drawer_list);
        // performItemClick needs a row view, so a fresh one is built with no convert view, and the
        // position doubles as the item id.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        // Without this the replace is still queued, and findFragmentById would return the previous
        // fragment.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void homeShowsThePlanTheMenuAndTheDrawer() throws Exception {
        MainActivity main = home("2");
        ListView list = planList(main);
        // Two items are the spacer plus exactly one plan row, which is why the row is read at
        // index 1.
        assertEquals(2, list.getAdapter().getCount());
        View plan = list.getAdapter().getView(1, null, list);
        assertEquals("GYM", text(plan, R.id.plan_type));
        assertEquals("GYM-Q1", text(plan, R.id.plan_code));
        assertEquals("Quarterly", text(plan, R.id.plan_category));
        CircleProgress days = (CircleProgress) plan.findViewById(R.id.plan_days);
        // Progress is the remaining days and the max is the plan's valid days, the same 8 of 90
        // that reusedPlanRowsShowOnlyTheirOwnPlan sets by hand.
        assertEquals(8, days.getProgress());
        assertEquals(90, days.getMax());
        assertEquals(View.VISIBLE, plan.findViewById(R.id.plan_renew).getVisibility());

        // scrolling the plan list moves the header at half speed and brings the toolbar back
        View header = ((ViewGroup) list.getParent()).getChildAt(0);
        list.scrollListBy(100);
        // A 100 pixel scroll moves the header up by 50, half the distance, within half a pixel.
        assertEquals(-50f, header.getTranslationY(), 0.5f);
        assertTrue(((Toolbar) main.findViewById(R.id.toolbar)).getBackground().getAlpha() > 0);

        RecyclerView menu = (RecyclerView) main.findViewById(R.id.dashboard_list);
        // Of the three entries, index 0 starts WorkoutActivity and index 2 only shows the
        // coming-soon dialog.
        assertEquals(3, menu.getAdapter().getItemCount());
        assertEquals("Workout", text(menu.getChildAt(0), R.id.dashboard_menu_title));
        menu.getChildAt(0).performClick();
        assertEquals(WorkoutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menu.getChildAt(2).performClick();
        assertEquals("Feature coming soon!", latestDialogMessage());

        ListView drawer = (ListView) main.findViewById(R.id.drawer_list);
        // The four entries are used across these tests as 0 previous plans, 1 profile, 2 plans and
        // 3 the route back to LoginActivity.
        assertEquals(4, drawer.getAdapter().getCount());
        assertEquals("Profile", drawer.getAdapter().getItem(1));
        pickFromDrawer(main, 1);
        assertEquals(ProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        pickFromDrawer(main, 3);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customerWithoutPlanIsTold() throws Exception {
        // Customer 3 has no current plan, so row 1 is the no-plan row: its message is shown and
        // its day circle is removed from the layout.
        ListView list = planList(home("3"));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.plan_msg).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.plan_days).getVisibility());
    }

    @Test
    public void plansListTheCurrentPlanAndRenewIsComingSoon() throws Exception {
        MainActivity main = home("2");
        Fragment plans = pickFromDrawer(main, 2);
        assertTrue(plans instanceof PlansFragment);
        RecyclerView list = (RecyclerView) plans.getView().findViewById(android.R.id.list);
        // A child can exist before its plan is bound, so the plan code must also be non-empty
        // before it is asserted.
        waitFor(() -> list.getChildCount() == 1 && !text(list.getChildAt(0), R.id.plan_code).isEmpty());
        assertEquals("GYM-Q1", text(list.getChildAt(0), R.id.plan_code));
        list.getChildAt(0).findViewById(R.id.plan_renew).performClick();
        assertEquals("Feature coming soon!", latestDialogMessage());
    }

    @Test
    public void previousPlansListTheInvoices() throws Exception {
        MainActivity main = home("2");
        Fragment previous = pickFromDrawer(main, 0);
        assertTrue(previous instanceof PreviousPlanFragment);
        ListView list = (ListView) previous.getView().findViewById(android.R.id.list);
        // The adapter is set only once the invoices arrive; three rows means every invoice was
        // listed, and row 0 is the first in the server's order.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("INV-1001", text(list.getAdapter().getView(0, null, list), R.id.invoice_number));
    }

    @Test
    public void reusedPlanRowsShowOnlyTheirOwnPlan() {
        Context context = RuntimeEnvironment.getApplication();
        Plan plan = new Plan();
        plan.setType("Gym");
        plan.setCode("GYM-Q1");
        plan.setValidDays(90);
        plan.setRemainDays(8);
        Plan none = new Plan();
        none.setAvailibity(Plan.UNAVAILABLE);
        // The same plan object sits at 0 and 2 with an unavailable plan between them, so one view
        // shows a plan, then no plan, then the plan again.
        ArrayList<Plan> plans = new ArrayList<>(Arrays.asList(plan, none, plan));
        FrameLayout parent = new FrameLayout(context);
        PlanAdapter list = new PlanAdapter(context, plans);
        // A one-slot array lets the lambdas keep and replace the shared row, since captured locals
        // must be effectively final.
        View[] row = {null};
        PlanRecyclerAdapter recycler = new PlanRecyclerAdapter(context, plans);
        PlanRecyclerAdapter.PlanViewHolder holder = recycler.onCreateViewHolder(parent, 0);
        // The first binder passes the last row back to PlanAdapter as its convert view, and the
        // second rebinds the single holder; both leave the result in row[0].
        IntFunction<?>[] binds = {
                position -> row[0] = list.getView(position, row[0], parent),
                position -> { recycler.onBindViewHolder(holder, position); return row[0] = holder.itemView; }};
        for (IntFunction<?> bind : binds) {
            bind.apply(0);
            bind.apply(1);
            // After the no-plan row is bound over the full one, every part the plan set must be
            // reset: message shown, days gone, renew invisible, code emptied.
            assertEquals(View.VISIBLE, row[0].findViewById(R.id.plan_msg).getVisibility());
            assertEquals(View.GONE, row[0].findViewById(R.id.plan_days).getVisibility());
            assertEquals(View.INVISIBLE, row[0].findViewById(R.id.plan_renew).getVisibility());
            assertEquals("", text(row[0], R.id.plan_code));
            bind.apply(2);
            // Binding the plan again must hide the message and restore its code, so a row never
            // keeps the state of the previous item.
            assertEquals(View.GONE, row[0].findViewById(R.id.plan_msg).getVisibility());
            assertEquals("GYM-Q1", text(row[0], R.id.plan_code));
        }
    }

    @Test
    public void plansThatCannotBeReadLeaveTheListEmpty() throws Exception {
        MainActivity main = home("2");
        // Loading home first lets its own plan request finish before the record is changed.
        planList(main);
        // table returns the server's own record maps, so this put changes what the plans request
        // answers until it is undone.
        Map<String, String> record = GymApiServer.table("plan").get(0);
        String status = record.get("mstatus");
        record.put("mstatus", "active");
        try {
            Fragment plans = pickFromDrawer(main, 2);
            // The plans screen's dialog closing marks the end of its request, after which the
            // empty count can be checked.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(0, ((RecyclerView) plans.getView().findViewById(android.R.id.list)).getAdapter().getItemCount());
        } finally {
            // The value is restored in finally because the server's records are static and later
            // tests read this plan.
            record.put("mstatus", status);
        }
    }

    @Test
    public void previousPlansLeftBeforeTheyArriveAreDropped() throws Exception {
        MainActivity main = home("2");
        ListFragment previous = (ListFragment) pickFromDrawer(main, 0);
        // the main looper has not run since, so the invoices have not been handed over yet
        RecyclerView plans = (RecyclerView) pickFromDrawer(main, 2).getView().findViewById(android.R.id.list);
        // the plans' request goes after the invoices' one
        waitFor(() -> plans.getAdapter().getItemCount() == 1);
        // The invoices arrived after the fragment was left, so they were not set on it and its
        // adapter is still null.
        assertNull(previous.getListAdapter());
    }
}

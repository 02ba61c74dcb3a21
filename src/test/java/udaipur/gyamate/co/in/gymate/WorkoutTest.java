/*
 * Checks the workout screen and its parts. WorkoutActivity fills a cardio list and a strength list
 * and opens a description dialog for each row. Strength hands its loaded list to one listener, and
 * WorkoutRecycler rebinds a row that an animation left faded and moved.
 */
package udaipur.gyamate.co.in.gymate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import udaipur.gyamate.co.in.gymate.adapter.WorkoutRecycler;
import udaipur.gyamate.co.in.gymate.model.Strength;
import udaipur.gyamate.co.in.gymate.model.Workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14 workouts. */
public class WorkoutTest extends AppTest {

    @Test
    public void workoutsListAndDescribeThemselves() throws Exception {
        session("2", "Customer", "priya", "priya123");
        WorkoutActivity workouts = launch(WorkoutActivity.class);
        RecyclerView cardio = (RecyclerView) workouts.findViewById(R.id.cardio_list);
        RecyclerView strength = (RecyclerView) workouts.findViewById(R.id.strength_list);
        // Rows appear only after the workout card is loaded, so both lists are awaited until each
        // has two rows.
        waitFor(() -> cardio.getChildCount() == 2 && strength.getChildCount() == 2);
        assertEquals("Skipping", text(cardio.getChildAt(0), R.id.workout_name));
        assertEquals("Sled push", text(strength.getChildAt(1), R.id.workout_name));

        cardio.getChildAt(1).findViewById(R.id.workout_item).performClick();
        assertEquals("Description", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The cardio dialog lists sets, reps and weight, while the strength dialog below lists
        // time, distance and intensity; both end with points.
        assertTrue(latestDialogMessage().contains("Muscle: Full body\nEquipment: None\nSets: 3\nRepes: 12\nWeight: 0\nPoints:20"));

        strength.getChildAt(0).findViewById(R.id.workout_item).performClick();
        assertTrue(latestDialogMessage().contains("Time: 2 min\nDistance: 40 m\nIntensity: High\nPoints:25"));
    }

    @Test
    public void strengthListIsHandedOverOnceWhole() throws Exception {
        session("2", "Customer", "priya", "priya123");
        List<Integer> sizes = new ArrayList<>();
        Strength strength = new Strength(launch(WorkoutActivity.class));
        // Each delivery adds its list's size, so sizes records how many times the list was handed
        // over and how full it was.
        strength.setOnLoadCompleteListner(list -> sizes.add(list.size()));
        strength.getStrengthList();
        waitFor(() -> !sizes.isEmpty());
        // A single entry of 2 fails both a list handed over in parts and one handed over twice.
        assertEquals(List.of(2), sizes);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void workoutRowBoundBeforeTheOneAboveShowsItsPointsAfresh() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Workout> workouts = new ArrayList<>();
        for (String points : new String[]{"20", "25"}) {
            Workout workout = new Workout();
            workout.setPoints(points);
            workouts.add(workout);
        }
        // The raw type lets createViewHolder and bindViewHolder take the plain holder, which is
        // why the unchecked warning is suppressed.
        RecyclerView.Adapter rows = new WorkoutRecycler(workouts, context);
        RecyclerView.ViewHolder row = rows.createViewHolder(new FrameLayout(context), 0);
        // as a removed row's slide and fade leave it
        row.itemView.setAlpha(0);
        row.itemView.setTranslationX(-300);
        // Binding position 1 must set the second workout's points and reset alpha to 1 and
        // translation to 0; otherwise the row would stay hidden off to the side.
        rows.bindViewHolder(row, 1);
        assertEquals("25", text(row.itemView, R.id.workout_points));
        assertEquals(1f, row.itemView.getAlpha(), 0f);
        assertEquals(0f, row.itemView.getTranslationX(), 0f);
    }
}

package udaipur.gyamate.co.in.gymate;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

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
        waitFor(() -> cardio.getChildCount() == 2 && strength.getChildCount() == 2);
        assertEquals("Skipping", text(cardio.getChildAt(0), R.id.workout_name));
        assertEquals("Sled push", text(strength.getChildAt(1), R.id.workout_name));

        cardio.getChildAt(1).findViewById(R.id.workout_item).performClick();
        assertEquals("Description", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(latestDialogMessage().contains("Muscle: Full body\nEquipment: None\nSets: 3\nRepes: 12\nWeight: 0\nPoints:20"));

        strength.getChildAt(0).findViewById(R.id.workout_item).performClick();
        assertTrue(latestDialogMessage().contains("Time: 2 min\nDistance: 40 m\nIntensity: High\nPoints:25"));
    }
}

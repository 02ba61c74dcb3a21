/*
 * Shows a list of Strength items in a RecyclerView, with each row showing the item's description.
 * Each view holder registers a click handler on its row that looks the tapped item up by adapter
 * position and opens a dialog. The dialog lists the item's muscle, equipment, time, distance,
 * intensity and points. The list is kept in a static field, so every instance reads the list
 * passed to the most recently constructed adapter.
 */
package udaipur.gyamate.co.in.gymate.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import udaipur.gyamate.co.in.gymate.R;
import udaipur.gyamate.co.in.gymate.model.Strength;
import udaipur.gyamate.co.in.gymate.utils.DialogUtils;

public class StrengthAdapter extends RecyclerView.Adapter<StrengthAdapter.StrengthViewHolder> {

    /**
     * Static, so each constructor call replaces the list for every StrengthAdapter, and the click
     * handlers in all holders read it directly.
     */
    private static ArrayList<Strength> list;
    private static int ranPos = 0;
    private String[] colors;
    private Random ran;
    private static OnCompleteWorkoutListner mListner;
    private Context context;

    /**
     * Keeps a reference to the caller's list rather than a copy. Setting the static listener to
     * null also clears any listener set through another instance.
     */
    public StrengthAdapter(ArrayList<Strength> list, Context context) {
        this.list = list;
        this.context = context;
        this.mListner = null;
    }

    public void setOnCompleteWorkoutListner(OnCompleteWorkoutListner mListner) {
        this.mListner = mListner;
    }

    public static interface OnCompleteWorkoutListner {
        public void onCompleteWorkout(int points);
    }

    /**
     * Slides the row left by its own width while fading it out over 500 ms. Only when the
     * animation ends is the item at pos removed and every row rebound.
     */
    private void removeItem(final int pos, final View v) {
        v.animate().setDuration(500)
                .x(-v.getWidth())
                .alpha(0)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        list.remove(pos);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

    }

    @Override
    public StrengthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the XML root are not applied while
        // inflating.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.workout_list, null);

        StrengthViewHolder viewHolder = new StrengthViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(StrengthViewHolder holder, int position) {
        // Only the description is bound here; the other fields appear only in the dialog opened by
        // a tap.
        Strength item = list.get(position);

        holder.name.setText(item.getDesc());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class StrengthViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        RelativeLayout bg;
        RelativeLayout item;
        TextView points;


        public StrengthViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.workout_name);
            bg = (RelativeLayout) itemView.findViewById(R.id.workout_bg);
            item = (RelativeLayout) itemView.findViewById(R.id.workout_item);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION shows up while the data is changing, so the tap is ignored
                    // instead of indexing into the list.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION)
                        return;
                    Strength strength = list.get(pos);
                    String message = "Muscle: " + strength.getMuscle() + "\nEquipment: " + strength.getEquipment()
                            + "\nTime: " + strength.getTime() + "\nDistance: " + strength.getDistance()
                            + "\nIntensity: " + strength.getIntensity() + "\nPoints:" + strength.getPoints();
                    DialogUtils.showMessage(context, "Description", message);
                }
            });
        }
    }
}

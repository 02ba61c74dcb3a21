/*
 * Shows a list of Workout items as coloured rows with a name and points, and treats a tap on a row
 * as completing that workout. The first time a workout is bound it is given a palette colour,
 * which is stored on the model so later binds keep it. A tap disables the row, animates it out
 * through removeItem and passes the row's points to the listener. The list and the listener are
 * static, so all instances share whatever the latest constructor or setter call left there.
 */
package udaipur.gyamate.co.in.gymate.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import udaipur.gyamate.co.in.gymate.R;
import udaipur.gyamate.co.in.gymate.model.Workout;

public class WorkoutRecycler extends RecyclerView.Adapter<WorkoutRecycler.WorkoutViewHolder>{

    private static ArrayList<Workout> workouts;
    private static int ranPos = 0;
    private String[] colors;
    private Random ran;
    /**
     * Static and reset to null by the constructor, so a listener must be set after the last
     * adapter is built and before any row is tapped.
     */
    private static OnCompleteWorkout mListner;
    private Context context;

    public WorkoutRecycler(ArrayList<Workout> workouts, Context context) {
        this.workouts = workouts;
        this.context = context;
        this.mListner = null;
    }

    public void setOnCompleteWorkoutListner(OnCompleteWorkout mListner){
        this.mListner = mListner;
    }

    public static interface OnCompleteWorkout {
        public void onCompleteWorkout(int points);
    }

    /**
     * The item at pos stays in the list during the 500 ms slide and fade. It is removed, and all
     * rows rebound, only in onAnimationEnd.
     */
    private void removeItem(final int pos, final View v){
        v.animate().setDuration(500)
                .x(-v.getWidth())
                .alpha(0)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        workouts.remove(pos);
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
    public WorkoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.workout_list, null);

        WorkoutViewHolder viewHolder = new WorkoutViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(WorkoutViewHolder holder, int position) {
        Workout workout = workouts.get(position);
        // A recycled row comes back from a removal's slide and fade, and can be tapped again.
        holder.itemView.setAlpha(1);
        holder.itemView.setTranslationX(0);
        holder.item.setEnabled(true);

        holder.name.setText(workout.getName());
        // The click handler parses this text back into an int, so it must remain a plain integer.
        holder.points.setText(""+workout.getPoints());

        colors = context.getResources().getStringArray(R.array.color_palette);

        ran = new Random();
        // nextInt's bound is exclusive, so this picks from the whole palette.
        ranPos = ran.nextInt(colors.length);

        String bgColor = workout.getBgColor();

        // A colour is chosen only once per workout; after setBgColor the model carries it and this
        // branch is skipped.
        if(bgColor == null){

            // avoid giving two neighbouring items the same colour
            if(position > 0){
                String prevColor = workouts.get(position-1).getBgColor();
                String newColor = colors[ranPos];

                // prevColor is null while the row above has not been bound yet.
                if(newColor.equals(prevColor)){
                    // Stepping to a neighbouring index avoids the clash. With a palette of 5, a
                    // clash at index 4 moves to 3, and a clash at index 2 moves to 3.
                    if(ranPos == (colors.length - 1)){
                        ranPos = ranPos - 1;
                    }else
                        ranPos = ranPos + 1;
                }
            }
            workout.setBgColor(colors[ranPos]);
        }

        // parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // anything it cannot read.
        holder.bg.setBackgroundColor(Color.parseColor(workout.getBgColor()));
    }

    @Override
    public int getItemCount() {
        return workouts.size();
    }

    class WorkoutViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        RelativeLayout bg;
        RelativeLayout item;
        TextView points;


        public WorkoutViewHolder(View itemView) {
            super(itemView);

            name = (TextView)itemView.findViewById(R.id.workout_name);
            bg = (RelativeLayout) itemView.findViewById(R.id.workout_bg);
            item = (RelativeLayout) itemView.findViewById(R.id.workout_item);
            points = (TextView) itemView.findViewById(R.id.workout_points);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("OnclickListner", "clicked");
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION)
                        return;
                    // One removal a row: a second tap during the animation does nothing.
                    item.setEnabled(false);
                    removeItem(pos, itemView);
                    // Points are read from the displayed text, not the model. This call runs at
                    // once, while the item stays in the list until the animation ends.
                    mListner.onCompleteWorkout(Integer.parseInt(points.getText().toString()));
                }
            });
        }
    }
}

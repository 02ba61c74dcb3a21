/*
 * Shows a list of Cardio entries in a RecyclerView, one row per entry with its description as the
 * row text. Tapping a row looks up the entry at the holder's current adapter position and opens a
 * dialog listing that entry's muscle, equipment, sets, reps, weight and points. The list and the
 * completion listener live in static fields, so every instance of this adapter, and every holder,
 * works on whatever list and listener were set last.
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
import udaipur.gyamate.co.in.gymate.model.Cardio;
import udaipur.gyamate.co.in.gymate.utils.DialogUtils;

public class CardioAdapter extends RecyclerView.Adapter<CardioAdapter.CardioViewHolder>{

    /**
     * Static, so it is shared by all instances; each constructor call replaces it for every
     * adapter and holder at once.
     */
    private static ArrayList<Cardio> cardios;
    private Context context;
    private Random ran;
    private String[] colors;

    /**
     * Callback for completed workouts, reset to null by each constructor and set afterwards
     * through setOnCompleteWorkoutListner; being static, the last value set applies to all
     * instances.
     */
    private static OnCompleteWorkout mListner;

    private static int ranPos = 0;
    public CardioAdapter(ArrayList<Cardio> cardios, Context context) {
        this.cardios = cardios;
        this.context = context;
        this.mListner = null;
    }

    public void setOnCompleteWorkoutListner(OnCompleteWorkout Listner) {
        this.mListner = Listner;
    }

    /**
     * Receives the list position of a workout reported as completed.
     */
    public interface OnCompleteWorkout {
        void onCompleteWorkout(int position);
    }

    /**
     * Slides the row view left by its own width while fading it to transparent over 500 ms; the
     * entry at pos is removed from the list only when the animation ends, so the row stays on
     * screen until then.
     */
    private void removeItem(int pos, View v) {

        v.animate().setDuration(500).x(-v.getWidth()).alpha(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removing and then calling notifyDataSetChanged keeps getItemCount and the bound
                // rows in step with the shortened list.
                cardios.remove(pos);
                notifyDataSetChanged();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    @Override
    public CardioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_list, null);
        CardioViewHolder viewHolder = new CardioViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CardioViewHolder holder, final int position) {
        // Only the description is bound here; the tap handler reads the remaining fields from the
        // list when the row is tapped.
        final Cardio cardio = cardios.get(position);
        holder.name.setText(cardio.getDesc());

    }

    @Override
    public int getItemCount() {
        return cardios.size();
    }


    class CardioViewHolder extends RecyclerView.ViewHolder{

        TextView name, points;
        RelativeLayout bg, item;

        public CardioViewHolder(View itemView) {
            super(itemView);
            name = (TextView)itemView.findViewById(R.id.workout_name);
            bg = (RelativeLayout)itemView.findViewById(R.id.workout_bg);
            item = (RelativeLayout)itemView.findViewById(R.id.workout_item);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can return NO_POSITION (-1) while the adapter is being
                    // refreshed; such a tap is ignored.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION)
                        return;
                    // Reading the entry by the current adapter position, not the one seen at bind
                    // time, makes the dialog match whatever entry occupies this row now.
                    Cardio cardio = cardios.get(pos);
                    // One field per line, for example "Muscle: ...", then "Equipment: ...", ending
                    // with "Points:" followed directly by the value.
                    String message = "Muscle: "+cardio.getMuscle()+"\n"
                            +"Equipment: "+cardio.getEquipment()+"\n"
                            +"Sets: "+cardio.getSets()+"\nRepes: "+cardio.getRepes()+"\n"
                            +"Weight: "+cardio.getWeight()+"\nPoints:"+cardio.getPoints();
                    DialogUtils.showMessage(context, "Description", message);
                }
            });
        }
    }

}

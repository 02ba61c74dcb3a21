/*
 * Binds membership plans to RecyclerView rows built from plan_layout. An available plan shows its
 * upper-cased type, code, category and description, and a circular ring whose maximum is the
 * plan's valid days and whose value animates from 0 up to the remaining days. With 10 or fewer
 * days left, the ring turns the alert colour and a renew button appears that opens a "coming soon"
 * dialog. Any other plan hides the ring, clears the four text fields and shows the message view.
 */
package udaipur.gyamate.co.in.gymate.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.CircleProgress;

import java.util.ArrayList;

import udaipur.gyamate.co.in.gymate.R;
import udaipur.gyamate.co.in.gymate.model.Plan;
import udaipur.gyamate.co.in.gymate.utils.DialogUtils;

public class PlanRecyclerAdapter extends RecyclerView.Adapter<PlanRecyclerAdapter.PlanViewHolder> {

    /**
     * This empty list is replaced by the one passed to the constructor.
     */
    private ArrayList<Plan> plans = new ArrayList<Plan>();
    private Context context;
    public PlanRecyclerAdapter(Context context, ArrayList<Plan> plans) {
        this.context = context;
        this.plans = plans;
    }


    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_layout, null);
        PlanViewHolder viewHolder = new PlanViewHolder(view);
        // An error-level log entry is written every time a new holder is created.
        Log.e("Something here", "11");
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, int position) {

        // Hidden on every bind, so a reused holder shows the renew button only when the current
        // plan is within the threshold; INVISIBLE keeps its layout space.
        holder.renew.setVisibility(View.INVISIBLE);
        if (plans.get(position).getAvailibity() == Plan.AVAILABLE) {
            holder.msg.setVisibility(View.GONE);
            holder.progress.setVisibility(View.VISIBLE);
            holder.type.setText(plans.get(position).getType().toUpperCase());
            holder.code.setText(plans.get(position).getCode());
            holder.category.setText(plans.get(position).getCategory());
            holder.description.setText(plans.get(position).getDescription());
            holder.progress.setSuffixText(" days left");
            int duration = plans.get(position).getValidDays();
            // Worked example: 30 valid days and 7 remaining gives a ring with maximum 30 that
            // animates from 0 to 7 in the alert colour with the button visible; 20 remaining stays
            // in the normal colour with the button hidden.
            holder.progress.setMax(duration);
            // Both colours are reset before the threshold check, so the alert colour of an earlier
            // plan does not carry over to a reused holder.
            holder.progress.setUnfinishedColor(context.getResources().getColor(R.color.pb_unfinished));
            holder.progress.setFinishedColor(context.getResources().getColor(R.color.pb_finished));
            // The test includes 10 itself, so exactly 10 remaining days counts as expiring.
            if (plans.get(position).getRemainDays() <= 10) {
                holder.progress.setFinishedColor(context.getResources().getColor(R.color.alert));
                holder.renew.setVisibility(View.VISIBLE);
            }
            final int progress = plans.get(position).getRemainDays();

            // Animate the ring from 0 up to the remaining days
            ObjectAnimator animation = ObjectAnimator.ofInt(holder.progress, "progress", 0, progress);
            // The one-second animation writes the ring's "progress" property, while setProgress
            // below also sets the end value immediately.
            animation.setDuration(1000);
            animation.start();
            holder.progress.setProgress(progress);

            // A fresh listener is attached on every bind, replacing the one left from this
            // holder's previous plan.
            holder.renew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showMessage(context, "Info", "Feature coming soon!");
                }
            });
        } else {
            // A reused holder drops the plan it showed before.
            holder.progress.setVisibility(View.GONE);
            holder.type.setText("");
            holder.code.setText("");
            holder.category.setText("");
            holder.description.setText("");
            // The message view is shown only for plans that are not available, and its text comes
            // from the layout.
            holder.msg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    /**
     * Looks up the row's child views once per holder, so binding only sets values.
     */
    public static class PlanViewHolder extends RecyclerView.ViewHolder {

        TextView code, type, category, description, msg;
        CircleProgress progress;
        ImageButton renew;

        public PlanViewHolder(View convertView) {
            super(convertView);
            type = (TextView)convertView.findViewById(R.id.plan_type);
            code = (TextView)convertView.findViewById(R.id.plan_code);
            category = (TextView)convertView.findViewById(R.id.plan_category);
            description = (TextView)convertView.findViewById(R.id.plan_description);
            progress = (CircleProgress) convertView.findViewById(R.id.plan_days);
            msg = (TextView)convertView.findViewById(R.id.plan_msg);
            renew = (ImageButton) convertView.findViewById(R.id.plan_renew);
        }
    }
}

/*
 * Fills ListView rows with membership plans, reusing row views through a ViewHolder kept in each
 * view's tag. An available plan shows its upper-cased type, code, category and description, plus a
 * circular ring whose maximum is the plan's valid days and whose value animates from 0 up to the
 * remaining days. With 10 or fewer days left, the ring switches to the alert colour and a renew
 * button appears that shows a toast. Any other plan hides the ring, blanks the four text fields
 * and shows the message view instead.
 */
package udaipur.gyamate.co.in.gymate.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.CircleProgress;

import java.util.ArrayList;

import udaipur.gyamate.co.in.gymate.R;
import udaipur.gyamate.co.in.gymate.model.Plan;

public class PlanAdapter extends BaseAdapter {

    /**
     * This empty list is replaced by the one passed to the constructor.
     */
    private ArrayList<Plan> plans = new ArrayList<Plan>();
    private Context context;
    public PlanAdapter(Context context, ArrayList<Plan> plans) {
        this.context = context;
        this.plans = plans;
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object getItem(int position) {
        return plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // On a row's first use, plan_layout is inflated, its children are looked up once and the
        // holder is stored in the tag; later calls take the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.plan_layout, null);
            holder.type = (TextView)convertView.findViewById(R.id.plan_type);
            holder.code = (TextView)convertView.findViewById(R.id.plan_code);
            holder.category = (TextView)convertView.findViewById(R.id.plan_category);
            holder.description = (TextView)convertView.findViewById(R.id.plan_description);
            holder.progress = (CircleProgress) convertView.findViewById(R.id.plan_days);
            holder.msg = (TextView)convertView.findViewById(R.id.plan_msg);
            holder.renew = (ImageButton) convertView.findViewById(R.id.plan_renew);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Hidden on every call, so a recycled row that showed the button for an expiring plan
        // loses it unless this plan also qualifies; INVISIBLE keeps its layout space.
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
            // animates from 0 to 7, in the alert colour, with the renew button shown; 15 remaining
            // keeps the normal colour and hides the button.
            holder.progress.setMax(duration);
            // Both colours are reset before the threshold check, so a reused row does not keep an
            // earlier plan's alert colour.
            holder.progress.setUnfinishedColor(context.getResources().getColor(R.color.pb_unfinished));
            holder.progress.setFinishedColor(context.getResources().getColor(R.color.pb_finished));
            // The test includes 10 itself, so exactly 10 days left already triggers the alert.
            if (plans.get(position).getRemainDays() <= 10) {
                holder.progress.setFinishedColor(context.getResources().getColor(R.color.alert));
                holder.renew.setVisibility(View.VISIBLE);
            }
            final int progress = plans.get(position).getRemainDays();
            holder.renew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast reports the row position, for example "3 renew button pressed".
                    Toast.makeText(context, position + " renew button pressed", Toast.LENGTH_LONG).show();
                }
            });
            // Animate the ring from 0 up to the remaining days
            ObjectAnimator animation = ObjectAnimator.ofInt(holder.progress, "progress", 0, progress);
            // The animator drives the ring's "progress" property from 0 to the remaining days over
            // one second.
            animation.setDuration(1000);
            animation.start();
            // The end value is also written at once; the animator, already started, keeps writing
            // the same property on later frames.
            holder.progress.setProgress(progress);
        } else {
            // A recycled row drops the plan it showed before.
            holder.progress.setVisibility(View.GONE);
            holder.type.setText("");
            holder.code.setText("");
            holder.category.setText("");
            holder.description.setText("");
            // The message view is shown only for plans that are not available, and its text is not
            // set here.
            holder.msg.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the child views of one plan row so getView can skip lookups when a view is recycled.
     */
    static class ViewHolder {
        TextView code, type, category, description, msg;
        CircleProgress progress;
        ImageButton renew;
    }
}

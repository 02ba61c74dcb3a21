/*
 * Builds the dashboard menu from a list of DashboardMenu items, each row showing that item's icon
 * and title. A click is routed by the row's position: position 0 opens WorkoutActivity, positions
 * 1 and 2 show an info dialog saying the feature is coming soon, and any other position does
 * nothing. Because of this, the order of the menu list decides which item launches the workout
 * screen, whatever its title says.
 */
package udaipur.gyamate.co.in.gymate.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import udaipur.gyamate.co.in.gymate.R;
import udaipur.gyamate.co.in.gymate.WorkoutActivity;
import udaipur.gyamate.co.in.gymate.libs.NumberProgressBar;
import udaipur.gyamate.co.in.gymate.model.DashboardMenu;
import udaipur.gyamate.co.in.gymate.utils.DialogUtils;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.DashboardViewHolder> {

    /**
     * Holds the icon, title, clickable container and progress bar of one dashboard row, looked up
     * once when the holder is created.
     */
    public class DashboardViewHolder extends RecyclerView.ViewHolder{

        ImageView icon;
        TextView menuTitle;
        RelativeLayout dashboardItem;
        NumberProgressBar progress;

        public DashboardViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.dashboard_menu_icon);
            menuTitle = (TextView) itemView.findViewById(R.id.dashboard_menu_title);
            dashboardItem = (RelativeLayout) itemView.findViewById(R.id.dashboard_menu);
            progress = (NumberProgressBar) itemView.findViewById(R.id.dashboard_menu_progress);
        }
    }

    private ArrayList<DashboardMenu> menus;
    private Context context;

    private static final String MENU_WORKOUT = "workout";
    private static final String MENU_DIET = "diet";
    private static final String MENU_FITBIT = "fitbit";

    public DashboardAdapter(ArrayList<DashboardMenu> menus, Context context) {
        this.menus = menus;
        this.context = context;
    }

    @Override
    public DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder gets its own inflated dashboard_menu row.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_menu, null);
        DashboardViewHolder viewHolder = new DashboardViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DashboardViewHolder holder, final int position) {

        // Icon and title come straight from the menu item at this position.
        holder.icon.setImageResource(menus.get(position).getIconRes());
        holder.menuTitle.setText(menus.get(position).getTitle());
        // A fresh listener is attached on every bind and replaces the one left by the row this
        // holder showed before.
        holder.dashboardItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position seen at bind time picks the action; for example, a list of three
                // items maps the first to the workout screen and the other two to the same dialog.
                switch (position){
                    case 0:
                        // Started from the context given to the constructor rather than from the
                        // clicked view.
                        Intent intent = new Intent(context, WorkoutActivity.class);
                        context.startActivity(intent);
                        break;
                    case 1:
                        DialogUtils.showMessage(context, "Info", "Feature coming soon!");
                        break;
                    case 2:
                        DialogUtils.showMessage(context, "Info", "Feature coming soon!");
                        break;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

}

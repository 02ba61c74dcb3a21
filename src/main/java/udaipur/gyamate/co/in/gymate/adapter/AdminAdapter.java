/*
 * Adapts a list of AdminOptions to a ListView. Each row is an admin_option_layout filled with its
 * option's icon and label.
 */
package udaipur.gyamate.co.in.gymate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import udaipur.gyamate.co.in.gymate.R;
import udaipur.gyamate.co.in.gymate.model.AdminOptions;

/**
 * Admin home list: one row of icon and label for each option.
 */
public class AdminAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AdminOptions> options;

    public AdminAdapter(Context context, ArrayList<AdminOptions> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when the list has no recycled one to offer. The row is not attached
        // to the parent, because the ListView adds it itself.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.admin_option_layout, parent, false);
        ImageView icon = (ImageView) convertView.findViewById(R.id.admin_option_icon);
        TextView label = (TextView) convertView.findViewById(R.id.admin_option_label);
        // Both views are set on every call, since a recycled row still shows the option it held
        // before.
        icon.setImageResource(options.get(position).getIconRes());
        label.setText(options.get(position).getLabel());
        return convertView;
    }
}

/*
 * Supplies the rows of the navigation drawer list, pairing each title from the DrawerMenu string
 * array with the drawable at the same index in a fixed array of four icons, and reusing row views
 * whenever the list offers one.
 */
package udaipur.gyamate.co.in.gymate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import udaipur.gyamate.co.in.gymate.R;

public class DrawerListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Indexed by row position in the same order as the DrawerMenu titles; getView reads
     * images[position], so the string array must not have more than these four entries.
     */
    int[] images = {
            R.drawable.ic_settings_backup_restore_black_24dp,
            R.drawable.ic_perm_identity_black_24dp,
            R.drawable.ic_blur_on_black_24dp,
            R.drawable.ic_lock_black_24dp
    };

    String[] drawerListItem;

    public DrawerListAdapter(Context context) {
        this.context = context;
        // Titles are loaded once, at construction, and getCount reports their length.
        drawerListItem = context.getResources().getStringArray(R.array.DrawerMenu);
    }

    @Override
    public int getCount() {
        return drawerListItem.length;
    }

    @Override
    public Object getItem(int i) {
        return drawerListItem[i];
    }

    @Override
    public long getItemId(int i) {
        // A row's id is simply its position.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // A new row is inflated only when no recycled view is offered; either way, the icon and
        // title are looked up and set again below.
        if (v == null) {
            LayoutInflater mInflater = ((LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            v = mInflater.inflate(R.layout.drawer_list, parent, false);
        }


        ImageView image = (ImageView) v.findViewById(R.id.flag);
        TextView tv = (TextView) v.findViewById(R.id.tvmenu_item);

        image.setImageResource(images[position]);
        tv.setText(drawerListItem[position]);

        return v;
    }
}

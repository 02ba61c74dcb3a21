/*
 * A RecyclerView subclass that offers only the single-Context constructor and adds no behaviour of
 * its own.
 */
package udaipur.gyamate.co.in.gymate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class PrevPlanRecyclerView extends RecyclerView{
    public PrevPlanRecyclerView(Context context) {
        super(context);
    }
}

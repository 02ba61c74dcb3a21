/*
 * Fills ListView rows for past plan payments, each showing the invoice number, receipt date, and
 * total, due and paid amounts of one PreviousPlan entry. Row views are reused: the first use
 * inflates previous_plan_layout and caches its text views in a holder stored as the view's tag,
 * and later calls take that holder back and only set the text.
 */
package udaipur.gyamate.co.in.gymate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import udaipur.gyamate.co.in.gymate.R;
import udaipur.gyamate.co.in.gymate.model.PreviousPlan;

public class PreviousPlanAdapter extends BaseAdapter {

    private Context context;
    /**
     * This empty list is replaced by the one passed to the constructor.
     */
    private ArrayList<PreviousPlan> previousPlans = new ArrayList<PreviousPlan>();

    public PreviousPlanAdapter(Context context, ArrayList<PreviousPlan> previous_plans) {
        this.context = context;
        this.previousPlans = previous_plans;
    }

    @Override
    public int getCount() {
        return previousPlans.size();
    }

    @Override
    public Object getItem(int position) {
        return previousPlans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // A row is inflated and its text views looked up only when no recycled view is offered.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.previous_plan_layout, null);
            holder.invoiceNumber = (TextView)convertView.findViewById(R.id.invoice_number);
            holder.recieptDate = (TextView)convertView.findViewById(R.id.receipt_date);
            holder.totalAmount = (TextView)convertView.findViewById(R.id.total_amount);
            holder.dueAmount = (TextView)convertView.findViewById(R.id.due_amount);
            holder.paidAmount = (TextView)convertView.findViewById(R.id.paid_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All five fields are set on every call, so a recycled row shows only the current entry's
        // values.
        holder.invoiceNumber.setText(previousPlans.get(position).getInvoiceNumber());
        holder.dueAmount.setText(previousPlans.get(position).getDueAmount());
        holder.recieptDate.setText(previousPlans.get(position).getRecieveDate());
        holder.totalAmount.setText(previousPlans.get(position).getTotalAmount());
        holder.paidAmount.setText(previousPlans.get(position).getPaidAmount());

        return convertView;
    }

    /**
     * Caches the five text views of one row so a recycled view needs no lookups.
     */
    static class ViewHolder {
        TextView invoiceNumber, recieptDate, totalAmount, dueAmount, paidAmount;
    }
}

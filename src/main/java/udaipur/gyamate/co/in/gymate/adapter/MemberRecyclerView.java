/*
 * Lists gym members in a RecyclerView, each card showing the member's name, a 50×50 center-cropped
 * photo that Picasso loads from the member's image path, and an Active or Inactive badge. Tapping
 * a card writes the member's id and displayed name into the private "session" shared preferences
 * and then opens ProfileActivity. The member list is static, which lets the static holder class
 * reach it from its click listener.
 */
package udaipur.gyamate.co.in.gymate.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import udaipur.gyamate.co.in.gymate.ProfileActivity;
import udaipur.gyamate.co.in.gymate.R;
import udaipur.gyamate.co.in.gymate.model.Member;

public class MemberRecyclerView extends RecyclerView.Adapter<MemberRecyclerView.CustomViewHolder>{

    /**
     * Static so that the static CustomViewHolder's listener can read it; every constructor call
     * replaces it for all instances.
     */
    private static ArrayList<Member> members;
    private Context context;
    public MemberRecyclerView(Context context, ArrayList<Member> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_list_layout, null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder viewHolder, int position) {

        Member member = members.get(position);
        viewHolder.name.setText(member.getName());
        // Picasso loads the photo asynchronously, resizes it to 50×50 pixels and center-crops it
        // to fill the image view.
        Picasso.with(context)
                .load(member.getImagePath())
                .resize(50, 50).centerCrop()
                .into(viewHolder.profilePic);
        // A status of 1 means active, and any other value shows "Inactive"; both branches set text
        // and background, so a recycled card never keeps the previous member's badge.
        if(members.get(position).getStatus() == 1) {
            viewHolder.status.setText("Active");
            viewHolder.status.setBackground(context.getResources().getDrawable(R.drawable.status_active));
        } else {
            viewHolder.status.setText("Inactive");
            viewHolder.status.setBackground(context.getResources().getDrawable(R.drawable.status_inactive));
        }

    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder{

        ImageView profilePic;
        TextView name, status;
        CardView cardView;
        public CustomViewHolder(View itemView) {
            super(itemView);
            this.profilePic = (ImageView)itemView.findViewById(R.id.member_pofile_pic);
            this.name = (TextView)itemView.findViewById(R.id.member_name);
            this.status = (TextView)itemView.findViewById(R.id.member_status);
            cardView = (CardView)itemView.findViewById(R.id.member_card);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Preferences are opened from the tapped view's context, in private mode,
                    // under the file name "session".
                    SharedPreferences prefs = v.getContext().getSharedPreferences("session", Context.MODE_PRIVATE);
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    // The id is read from the list at tap time and stored as a string, so an id of
                    // 42 is saved as "42".
                    int id = members.get(position).getId();
                    // Two separate edits, each committed synchronously, so both keys are written
                    // before the profile screen is started.
                    prefs.edit().putString("user_id", ""+id).commit();
                    // The name is copied from the card's TextView, so it is whatever text was
                    // bound to this card last.
                    prefs.edit().putString("name", name.getText().toString()).commit();
                    Intent i = new Intent(v.getContext(), ProfileActivity.class);
                    v.getContext().startActivity(i);
                }
            });
        }
    }
}

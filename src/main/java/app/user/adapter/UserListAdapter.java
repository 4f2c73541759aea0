/*
 * Shows a list of sub-users in a RecyclerView, one row per user with the user's name as its text,
 * and reports taps by sending the tapped row position to a Handler. The caller owns both the list
 * and the handler and may replace either at any time, since both are public fields. With a null
 * list the view shows no rows.
 */
package app.user.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.SubUser;

import com.renvenix.bossassistant.R;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> {

    /**
     * Read on every bind and count, so changes to this list must be followed by a RecyclerView
     * notify call before they appear.
     */
    public List<SubUser> users;
    // Receives the clicked position as the message "what"
    public Handler clickHandler;

    public UserListAdapter(List<SubUser> users) {
        this.users = users;

    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder casts the inflated root to TextView, so item_user must have a TextView as its
        // root view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, final int position) {
        holder.nameView.setText(users.get(position).getUser_name());
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no handler set, taps do nothing.
                if (clickHandler != null) {
                    clickHandler.sendEmptyMessage(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public UserViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView;
        }
    }

}

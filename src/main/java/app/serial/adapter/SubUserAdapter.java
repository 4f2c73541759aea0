/*
 * Lists sub-users after a fixed first row for adding one, and forwards every row action to a
 * Handler instead of acting itself. Position 0 always uses the add layout, and any other position
 * p shows items.get(p - 1), so indexes sent to the handler are already shifted back into the list.
 * Each sub-user row shows a name, an end time, a role label and delete and update buttons, and
 * each button posts a Message whose what field marks the action and whose arg1 holds the list
 * index.
 */
package app.serial.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.SubUser;

import app.util.AppUtils;

import com.renvenix.bossassistant.R;

import java.util.List;

public class SubUserAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<SubUser> items;
    /**
     * Receiver of all row actions, supplied by the owner; delete and update clicks are dropped
     * while it is null.
     */
    public Handler handler;
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_ADD = 1;

    public SubUserAdapter(List<SubUser> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // One extra row for the add entry, so a null or empty list still shows one row; three
        // sub-users give four rows.
        return items == null ? 1 : items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they identify slots rather than sub-users.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_ADD;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View itemView = LayoutInflater.from(context)
                .inflate(viewType == VIEW_TYPE_NORMAL ? R.layout.item_sub_user : R.layout.item_sub_user_add, parent, false);
        return new SubUserViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder abstractHolder, final int position) {
        SubUserViewHolder holder = (SubUserViewHolder) abstractHolder;
        if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
            // Skips the add row: position 1 maps to index 0.
            final SubUser subUser = items.get(position - 1);
            if (TextUtils.isEmpty(subUser.getRemarkName())) {
                holder.nameView.setText(subUser.getSubName());
            } else {
                // With a remark name the text reads as the remark followed by the sub-user name in
                // parentheses, for example "Front desk (user01)".
                holder.nameView.setText(subUser.getRemarkName() + " (" + subUser.getSubName() + ")");
            }
            // End time is written only when positive; zero or a negative value leaves the field
            // empty.
            if (subUser.getEndTime() > 0) {
                holder.endTimeView.setText(AppUtils.formatTime(subUser.getEndTime(), context.getString(R.string.format_time_1)));
            } else {
                holder.endTimeView.setText("");
            }
            // Invalid sub-users get the gray color for their end time, valid ones the normal text
            // color.
            holder.endTimeView.setTextColor((!subUser.isValid()) ?
                    context.getResources().getColor(R.color.text_gray) : context.getResources().getColor(R.color.text_normal));
            // Role 1 shows the manager label; any other value shows worker.
            holder.roleView.setText((subUser.getRole() == 1) ? R.string.manager : R.string.worker);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handler != null) {
                        Message msg = Message.obtain();
                        msg.what = 2009232;
                        // Uses the position captured at bind time minus one for the add row; a row
                        // bound at position 3 sends index 2.
                        msg.arg1 = position - 1;
                        handler.sendMessage(msg);
                    }
                }
            });
            holder.updateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handler != null) {
                        Message msg = Message.obtain();
                        msg.what = 2012091;
                        msg.arg1 = position - 1;
                        handler.sendMessage(msg);
                    }
                }
            });
        } else {
            holder.addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = Message.obtain();
                    message.what = 2012101;
                    handler.sendMessage(message);
                }
            });
        }
    }

    public class SubUserViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView endTimeView;
        public TextView deleteView;
        public TextView updateView;
        public TextView roleView;
        public TextView addView;

        public SubUserViewHolder(View itemView, int type) {
            super(itemView);
            if (type == VIEW_TYPE_NORMAL) {
                nameView = itemView.findViewById(R.id.tv_user_name);
                endTimeView = itemView.findViewById(R.id.tv_end_time);
                deleteView = itemView.findViewById(R.id.tv_delete);
                updateView = itemView.findViewById(R.id.tv_update);
                roleView = itemView.findViewById(R.id.tv_role_value);
            } else {
                // The add layout's root view is itself the TextView, so it is cast directly
                // instead of looked up.
                addView = (TextView) itemView;
            }
        }
    }
}

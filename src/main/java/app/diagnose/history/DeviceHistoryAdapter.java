/*
 * Binds a list of SolriDex records to item_device rows in a RecyclerView. Each row shows the
 * serial, remark, diagnosis time and duration, make, model, year, a count with total duration, and
 * who ran the diagnosis. onCreateViewHolder inflates the row and captures the Context that
 * onBindViewHolder then uses for strings, preferences and opening DiagInfoActivity on tap.
 * Optional fields are hidden rather than left blank, and visibility is set again on each bind so a
 * recycled row does not keep an earlier record's state.
 */
package app.diagnose.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.record.SolriDex;
import com.example.assistant.database.UserDao;
import app.login.SubUser;
import app.util.AppPreferences;

import com.renvenix.bossassistant.GDApplication;
import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.db.AppDataBase;
import com.renvenix.bossassistant.ui.diaginfo.DiagInfoActivity;

import java.util.List;

public class DeviceHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Read by position at bind time; getItemCount treats null as empty, so a null list shows no
     * rows.
     */
    public List<SolriDex> records = null;
    /**
     * Taken from the first parent passed to onCreateViewHolder and reused for every later bind.
     * RecyclerView creates a holder before binding it, so this is set by the time onBindViewHolder
     * reads it.
     */
    public Context context;

    public DeviceHistoryAdapter(List<SolriDex> records) {
        this.records = records;
    }

    public class DeviceHistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView serialText;
        public TextView remark;
        public TextView time;
        public TextView duration;
        public TextView make;
        public TextView model;
        public TextView year;
        public TextView monthCount;
        public TextView monthDuration;
        public TextView user;

        public DeviceHistoryViewHolder(View itemView) {
            super(itemView);
            serialText = itemView.findViewById(R.id.tv_serial);
            remark = itemView.findViewById(R.id.tv_remark);
            time = itemView.findViewById(R.id.tv_time);
            duration = itemView.findViewById(R.id.tv_duration);
            make = itemView.findViewById(R.id.tv_make);
            model = itemView.findViewById(R.id.tv_model);
            year = itemView.findViewById(R.id.tv_year);
            monthCount = itemView.findViewById(R.id.tv_month_count);
            monthDuration = itemView.findViewById(R.id.tv_month_duration);
            user = itemView.findViewById(R.id.tv_user);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (context == null) {
            context = viewGroup.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_device, viewGroup, false);
        return new DeviceHistoryViewHolder(view);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceHistoryViewHolder devicesViewHolder = (DeviceHistoryViewHolder) holder;

        final SolriDex record = records.get(position);

        devicesViewHolder.serialText.setText(context.getString(R.string.serial_text) + record.getSerialNo());
        devicesViewHolder.remark.setText(record.getRemark() == null ? "" : record.getRemark());

        // A diagnosis time of 0 hides both time and duration. The else branch must make them
        // VISIBLE again because a recycled holder may still carry GONE from a row that had no
        // time.
        if (record.getDiagTime() == 0) {
            devicesViewHolder.time.setVisibility(View.GONE);
            devicesViewHolder.duration.setVisibility(View.GONE);
        } else {
            devicesViewHolder.time.setVisibility(View.VISIBLE);
            devicesViewHolder.duration.setVisibility(View.VISIBLE);
            devicesViewHolder.time.setText(record.getShowDurationTime());
            devicesViewHolder.duration.setText(context.getString(R.string.minute_fommat, record.getDiagDuration()));
        }

        // Make, model and year are each hidden when null or empty, by TextUtils.isEmpty, instead
        // of leaving an empty gap.
        if (TextUtils.isEmpty(record.getMake())) {
            devicesViewHolder.make.setVisibility(View.GONE);
        } else {
            devicesViewHolder.make.setVisibility(View.VISIBLE);
            devicesViewHolder.make.setText(record.getMake());
        }
        if (TextUtils.isEmpty(record.getModel())) {
            devicesViewHolder.model.setVisibility(View.GONE);
        } else {
            devicesViewHolder.model.setVisibility(View.VISIBLE);
            devicesViewHolder.model.setText(record.getModel());
        }
        if (TextUtils.isEmpty(record.getYear())) {
            devicesViewHolder.year.setVisibility(View.GONE);
        } else {
            devicesViewHolder.year.setVisibility(View.VISIBLE);
            devicesViewHolder.year.setText(record.getYear());
        }

        // Both monthly values are turned into text first, so a count of 3 reaches count_format as
        // "3".
        devicesViewHolder.monthCount.setText(context.getString(R.string.count_format, String.valueOf(record.getCount())));
        devicesViewHolder.monthDuration.setText(context.getString(R.string.minute_fommat, String.valueOf(record.getTotalDuration())));


        // A new listener is attached on every bind and captures this record, so a recycled row
        // opens DiagInfoActivity with the serial it now shows.
        devicesViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DiagInfoActivity.class);
                intent.putExtra("serial", record.getSerialNo());
                context.startActivity(intent);
            }
        });
        // Rows with a count of 0 hide the user line and return early, skipping the preference and
        // database lookups below.
        if (record.getCount() == 0) {
            devicesViewHolder.user.setVisibility(View.GONE);
            return;
        }

        // An empty sub-user id, or one equal to the stored user_id, shows the logged-in user's
        // name from preferences. The isEmpty test comes first, so equals is never called on null.
        if (TextUtils.isEmpty(record.getSubUserId()) || record.getSubUserId().equals(AppPreferences.getInstance(context).getString("user_id"))) {
            devicesViewHolder.user.setVisibility(View.VISIBLE);
            devicesViewHolder.user.setText(context.getString(R.string.diag_user) + AppPreferences.getInstance(context).getString("user_name"));
        } else {
            devicesViewHolder.user.setVisibility(View.VISIBLE);
            // Other ids are looked up synchronously through the UserDao each time the row binds.
            // If no user is found, the line that was just made visible is hidden again.
            UserDao userDao = AppDataBase.getDatabase(GDApplication.appContext).getUserDao();
            SubUser subUser = userDao.getUserById(record.getSubUserId());
            if (subUser == null) {
                devicesViewHolder.user.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(subUser.getRemarkName())) {
                    // Without a remark name only the sub name is shown, and a null sub name
                    // appears as the text "null".
                    devicesViewHolder.user.setText(context.getString(R.string.diag_user) + subUser.getSubName());
                } else {
                    // user-entered names are escaped before being parsed as HTML
                    String text = "<font color=" + context.getResources().getColor(R.color.text_black) + ">"
                            + context.getString(R.string.diag_user) + TextUtils.htmlEncode(subUser.getRemarkName()) + "</font>"
                            + "<font color=" + context.getResources().getColor(R.color.text_normal) + ">"
                            + " (" + TextUtils.htmlEncode(String.valueOf(subUser.getSubName())) + ")" + "</font>";
                    // The label and remark name are coloured text_black and the bracketed sub name
                    // text_normal. For example, remark Ann with sub name ann01 renders as the
                    // diag_user label, Ann, then (ann01).
                    devicesViewHolder.user.setText(Html.fromHtml(text));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }
}

/*
 * Binds SolriDex records to item_diagnose_news rows in a RecyclerView, showing the serial, remark,
 * diagnosis time and duration, make, model, year and the user who ran the diagnosis.
 * onCreateViewHolder inflates the row and keeps the parent's Context. onBindViewHolder needs that
 * Context for strings, preferences and opening DiagInfoActivity with the record's serial on tap.
 * Here time, duration, make, model and year are always shown, with missing text written as empty.
 * Only the user line's visibility changes, set on every bind.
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

public class DiagnoseNewsAdapter extends RecyclerView.Adapter {
    /**
     * Read by position when binding; a null list counts as zero rows in getItemCount.
     */
    public List<SolriDex> records = null;
    /**
     * Set from the first parent in onCreateViewHolder, which RecyclerView calls before any bind
     * that reads it.
     */
    public Context context;

    public DiagnoseNewsAdapter(List<SolriDex> records) {
        this.records = records;
    }

    public class DiagnoseNewsViewHolder extends RecyclerView.ViewHolder {

        public TextView serialText;
        public TextView remark;
        public TextView time;
        public TextView duration;
        public TextView make;
        public TextView model;
        public TextView year;
        public TextView user;

        public DiagnoseNewsViewHolder(View itemView) {
            super(itemView);
            serialText = itemView.findViewById(R.id.tv_serial);
            remark = itemView.findViewById(R.id.tv_remark);
            time = itemView.findViewById(R.id.tv_time);
            duration = itemView.findViewById(R.id.tv_duration);
            make = itemView.findViewById(R.id.tv_make);
            model = itemView.findViewById(R.id.tv_model);
            year = itemView.findViewById(R.id.tv_year);
            user = itemView.findViewById(R.id.tv_user);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (context == null) {
            context = viewGroup.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_diagnose_news, viewGroup, false);
        return new DiagnoseNewsViewHolder(view);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiagnoseNewsViewHolder newsHolder = (DiagnoseNewsViewHolder) holder;

        final SolriDex record = records.get(position);

        newsHolder.serialText.setText(context.getString(R.string.serial_text) + record.getSerialNo());
        newsHolder.remark.setText(record.getRemark() == null ? "" : record.getRemark());

        // Time and duration are written for every record with no check on the diagnosis time, so a
        // row is never collapsed here.
        newsHolder.time.setText(record.getShowDurationTime());
        newsHolder.duration.setText(context.getString(R.string.minute_fommat, record.getDiagDuration()));

        // Null make, model or year become empty text, but the views stay in the layout, keeping
        // their space.
        newsHolder.make.setText(record.getMake() == null ? "" : record.getMake());
        newsHolder.model.setText(record.getModel() == null ? "" : record.getModel());
        newsHolder.year.setText(record.getYear() != null ? record.getYear() : "");

        // Re-attached on each bind with this record captured, so a recycled row opens the serial
        // it now displays.
        newsHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DiagInfoActivity.class);
                intent.putExtra("serial", record.getSerialNo());
                context.startActivity(intent);
            }
        });

        // With no count check, every row resolves its user. An empty id, or one matching the
        // stored user_id, shows the logged-in name from preferences, and the isEmpty test guards
        // equals against null.
        if (TextUtils.isEmpty(record.getSubUserId()) || record.getSubUserId().equals(AppPreferences.getInstance(context).getString("user_id"))) {
            newsHolder.user.setVisibility(View.VISIBLE);
            newsHolder.user.setText(context.getString(R.string.diag_user) + AppPreferences.getInstance(context).getString("user_name"));
        } else {
            newsHolder.user.setVisibility(View.VISIBLE);
            // The sub user is fetched synchronously from the local database on each bind. A
            // missing entry hides the line again.
            UserDao userDao = AppDataBase.getDatabase(GDApplication.appContext).getUserDao();
            SubUser subUser = userDao.getUserById(record.getSubUserId());
            if (subUser == null) {
                newsHolder.user.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(subUser.getRemarkName())) {
                    // A null sub name is concatenated as the text "null".
                    newsHolder.user.setText(context.getString(R.string.diag_user) + subUser.getSubName());
                } else {
                    // user-entered names are escaped before being parsed as HTML
                    String text = "<font color=" + context.getResources().getColor(R.color.text_black) + ">"
                            + context.getString(R.string.diag_user) + TextUtils.htmlEncode(subUser.getRemarkName()) + "</font>"
                            + "<font color=" + context.getResources().getColor(R.color.text_normal) + ">"
                            + " (" + TextUtils.htmlEncode(String.valueOf(subUser.getSubName())) + ")" + "</font>";
                    // The two font spans colour the label with the remark name and the bracketed
                    // sub name differently, for example the diag_user label, Ann, then (ann01).
                    newsHolder.user.setText(Html.fromHtml(text));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }
}

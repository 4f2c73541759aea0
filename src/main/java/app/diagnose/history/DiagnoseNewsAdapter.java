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

/**
 * Same row and click behaviour as DeviceHistoryAdapter, but without month totals. Time, duration,
 * make, model and year are always shown.
 */
public class DiagnoseNewsAdapter extends RecyclerView.Adapter {
    /**
     * A null list gives zero rows through getItemCount.
     */
    public List<SolriDex> records = null;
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
        // The first parent's context is kept and reused by binding and by click handlers.
        if (context == null) {
            context = viewGroup.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_diagnose_news, viewGroup, false);
        return new DiagnoseNewsViewHolder(view);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiagnoseNewsViewHolder devicesViewHolder = (DiagnoseNewsViewHolder) holder;

        final SolriDex diagInfo = records.get(position);

        devicesViewHolder.serialText.setText(context.getString(R.string.serial_text) + diagInfo.getSerialNo());
        devicesViewHolder.remark.setText(diagInfo.getRemark() == null ? "" : diagInfo.getRemark());

        // Unlike DeviceHistoryAdapter, time and duration are set even when the diag time is 0.
        devicesViewHolder.time.setText(diagInfo.getShowDurationTime());
        devicesViewHolder.duration.setText(context.getString(R.string.minute_fommat, diagInfo.getDiagDuration()));

        // Null fields become empty text so a recycled row never keeps the previous record's
        // values.
        devicesViewHolder.make.setText(diagInfo.getMake() == null ? "" : diagInfo.getMake());
        devicesViewHolder.model.setText(diagInfo.getModel() == null ? "" : diagInfo.getModel());
        devicesViewHolder.year.setText(diagInfo.getYear() != null ? diagInfo.getYear() : "");

        // The listener is set again on every bind, so a recycled row opens its current record's
        // serial.
        devicesViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DiagInfoActivity.class);
                intent.putExtra("serial", diagInfo.getSerialNo());
                context.startActivity(intent);
            }
        });

        // An empty sub-user id, or the logged-in user's own id, shows the stored user name.
        if (TextUtils.isEmpty(diagInfo.getSubUserId()) || diagInfo.getSubUserId().equals(AppPreferences.getInstance(context).getString("user_id"))) {
            // Visibility is reset on every bind because an earlier record with an unknown sub-user
            // may have hidden this view.
            devicesViewHolder.user.setVisibility(View.VISIBLE);
            devicesViewHolder.user.setText(context.getString(R.string.diag_user) + AppPreferences.getInstance(context).getString("user_name"));
        } else {
            devicesViewHolder.user.setVisibility(View.VISIBLE);
            UserDao userDao = AppDataBase.getDatabase(GDApplication.appContext).getUserDao();
            SubUser subUser = userDao.getUserById(diagInfo.getSubUserId());
            // An unknown sub-user hides the row rather than showing a bare label.
            if (subUser == null) {
                devicesViewHolder.user.setVisibility(View.GONE);
            } else {
                // Without a remark name the sub name is shown plain. Otherwise both names are
                // shown in two colours.
                if (TextUtils.isEmpty(subUser.getRemarkName())) {
                    devicesViewHolder.user.setText(context.getString(R.string.diag_user) + subUser.getSubName());
                } else {
                    // user-entered names are escaped before being parsed as HTML
                    String text = "<font color=" + context.getResources().getColor(R.color.text_black) + ">"
                            + context.getString(R.string.diag_user) + TextUtils.htmlEncode(subUser.getRemarkName()) + "</font>"
                            + "<font color=" + context.getResources().getColor(R.color.text_normal) + ">"
                            + " (" + TextUtils.htmlEncode(String.valueOf(subUser.getSubName())) + ")" + "</font>";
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

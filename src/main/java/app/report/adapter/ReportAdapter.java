/*
 * Binds diagnosis reports to RecyclerView rows. Each row shows the name, time, VIN, mileage and
 * the user who ran the diagnosis, and a tap opens ReportActivity with the report's URL. The list
 * lives in the public reports field, which the list observer replaces before calling
 * notifyDataSetChanged; getItemCount treats null as empty. The user line is filled from the stored
 * login preferences for the current user, or else from the local sub-user table.
 */
package app.report.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import app.login.SubUser;
import app.report.DiagnoseReport;
import com.example.assistant.database.UserDao;
import app.util.AppPreferences;

import com.renvenix.bossassistant.GDApplication;
import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.db.AppDataBase;
import com.renvenix.bossassistant.ui.report.ReportActivity;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder> {
    /**
     * Used for string and color lookups, preferences and launching the report screen.
     */
    public FragmentActivity activity;
    /**
     * Replaced as a whole by ReportListObserver; null shows an empty list.
     */
    public List<DiagnoseReport>  reports = null;

    public ReportAdapter(FragmentActivity activity, List<DiagnoseReport>  reports) {

        this.activity = activity;


    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReportViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_list, parent, false));

    }

    @Override
    public int getItemCount() {
        return reports == null?0: reports.size();
    }


    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {
       final  DiagnoseReport report = reports.get(position);

        holder.nameView.setText(report.getShowName());
        // recDate is in seconds, and multiplying by the long 1000L gives milliseconds without int
        // overflow, e.g. 90 becomes 90000.
        holder.timeView.setText(AppUtils.formatTime(report.getRecDate() * 1000L, activity.getString(R.string.format_time_common)));


        // Each optional line sets its visibility in both branches, because a recycled holder keeps
        // the state of the row it last showed.
        if (TextUtils.isEmpty(report.getVin())){
            holder.vinView.setVisibility(View.GONE);
        }else{
            holder.vinView.setVisibility(View.VISIBLE);
            holder.vinView.setText(activity.getText(R.string.vin_text)+report.getVin());
        }
        // A mileage of "0" is treated like a missing one and hides the line.
        if (TextUtils.isEmpty(report.getMileage()) || "0".equals(report.getMileage())){
            holder.mileageView.setVisibility(View.GONE);
        }else{
            holder.mileageView.setText(activity.getText(R.string.mileage_text) + report.getMileage() + activity.getString(R.string.mileage_unit));
            holder.mileageView.setVisibility(View.VISIBLE);
        }



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is replaced on every bind, so it always opens the report captured
                // for this position.
                Intent intent = new Intent(activity, ReportActivity.class);
                intent.putExtra("url", report.getReportUrl());
                activity.startActivity(intent);
            }
        });
        // Rows without a user id hide the user line. A row whose id matches the stored user_id is
        // named from preferences, and any other id is looked up as a sub-user.
        if (!TextUtils.isEmpty(report.getGoloUserId())){


        if (report.getGoloUserId().equals(AppPreferences.getInstance(activity).getString("user_id"))){

            holder.userView.setVisibility(View.VISIBLE);
            holder.userView.setText(activity.getString(R.string.diag_user)+ AppPreferences.getInstance(activity).getString("user_name"));
        }else{

            // Reads the sub-user synchronously on the thread running onBindViewHolder; an id with
            // no stored sub-user hides the line.
            UserDao userDao = AppDataBase.getDatabase(GDApplication.instance).getUserDao();
            SubUser subUser = userDao.getUserById(report.getGoloUserId());
            if (subUser != null){
                holder.userView.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(subUser.getRemarkName())){
                    holder.userView.setText(activity.getString(R.string.diag_user)+subUser.getSubName());
                }else{
                    // With a remark name, the remark is drawn in text_black and the sub-user name
                    // follows in parentheses in text_normal; the color ints are written into each
                    // font tag's color attribute.
                    String text = "<font color="+activity.getResources().getColor(R.color.text_black)+">" +
                            activity.getString(R.string.diag_user)+
                            subUser.getRemarkName()+
                            "</font>"+
                            "<font color="+activity.getResources().getColor(R.color.text_normal)+">" +" ("+ subUser.getSubName()+")"+"</font>";
                    holder.userView.setText(Html.fromHtml(text));
                }

            }else{
                holder.userView.setVisibility(View.GONE);
            }
        }

        }else{
            holder.userView.setVisibility(View.GONE);
        }

    }
    /**
     * Looks up the five text views of item_report_list once per inflated row, so binding does not
     * search the view tree each time.
     */
    public class ReportViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView ;

        public TextView timeView;
        public TextView vinView;

        public TextView mileageView ;
        public TextView userView;
        public ReportViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_report_name);
            timeView = itemView.findViewById(R.id.tv_report_time);
            vinView = itemView.findViewById(R.id.tv_vin);
            mileageView = itemView.findViewById(R.id.tv_mileage);
            userView = itemView.findViewById(R.id.tv_user);
        }
    }
}

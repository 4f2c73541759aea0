/*
 * Binds a ranked list of SolriDex statistics into RecyclerView rows. Position picks the rank badge
 * and mode picks how the name is built. Every row shows total duration and use count through
 * formatted string resources. The context comes from the first parent seen in onCreateViewHolder,
 * and binding depends on it.
 */
package app.cache.diaginfo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.bossassistant.R;

import app.common.record.SolriDex;

import java.util.List;

@SuppressLint("SetTextI18n")
public class DiagStatisticsAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * 0 shows function names and 1 joins make, model and year. Any other value leaves the name
     * text untouched, so a recycled row keeps its earlier name.
     */
    public int mode;
    public List<SolriDex> items;

    public DiagStatisticsAdapter(int mode, List<SolriDex> items) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setting items to null clears the list.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StatisticsViewHolder stats = (StatisticsViewHolder) holder;
        SolriDex item = items.get(position);
        //排行榜
        if (position == 0) {
            // The first three rows get image badges, with their text cleared because a recycled
            // holder may still show a number. From the fourth row on, the rank is text, e.g.
            // position 3 shows 4 on a gray circle.
            stats.orderView.setText("");
            stats.orderView.setBackgroundResource(R.mipmap.ic_ranking_1);
        } else if (position == 1) {
            stats.orderView.setText("");
            stats.orderView.setBackgroundResource(R.mipmap.ic_ranking_2);
        } else if (position == 2) {
            stats.orderView.setText("");
            stats.orderView.setBackgroundResource(R.mipmap.ic_ranking_3);
        } else {
            stats.orderView.setText(String.valueOf(position + 1));
            stats.orderView.setBackgroundResource(R.drawable.shape_circle_gray);
        }

        switch (mode) {
            case 0://功能统计
                stats.nameView.setText(item.getFunctionShowName(context));
                break;
            case 1://软件包统计
                // Non-empty parts are joined by single spaces, e.g. make A, empty model and year
                // 2019 give "A 2019". With no year, the name ends in a trailing space.
                StringBuilder name = new StringBuilder();
                if (!TextUtils.isEmpty(item.getMake())) {
                    name.append(item.getMake()).append(" ");
                }
                if (!TextUtils.isEmpty(item.getModel())) {
                    name.append(item.getModel()).append(" ");
                }
                if (!TextUtils.isEmpty(item.getYear())) {
                    name.append(item.getYear());
                }
                stats.nameView.setText(name.toString());
                break;
        }

        // Both figures are turned into strings and passed as arguments to their format resources.
        stats.durationView.setText(context.getString(R.string.minute_fommat, String.valueOf(item.getTotalDuration())));
        stats.countView.setText(context.getString(R.string.count_format, String.valueOf(item.getCount())));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Set once here. onBindViewHolder only gets holders created here, so context is set before
        // any bind reads it.
        if (context == null) context = parent.getContext();
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daig_statistics, parent, false);
        return new StatisticsViewHolder(root);
    }

    /**
     * Looks up the four row views once per inflated item_daig_statistics layout, so binding never
     * searches the view tree.
     */
    public class StatisticsViewHolder extends RecyclerView.ViewHolder {
        public TextView orderView;
        public TextView nameView;
        public TextView durationView;
        public TextView countView;

        public StatisticsViewHolder(@NonNull View itemView) {
            super(itemView);
            orderView = itemView.findViewById(R.id.tv_order);
            nameView = itemView.findViewById(R.id.tv_name);
            durationView = itemView.findViewById(R.id.tv_use_duration);
            countView = itemView.findViewById(R.id.tv_use_count);
        }
    }
}

/*
 * Feeds the main screen's history list from a resource of SolriDex records and ends the
 * pull-to-refresh. On success it appends a placeholder record for every product of the fragment
 * whose serial number has no record, so each product appears at least once, then hands the list to
 * the history adapter and schedules a successful refresh end. On error the list is cleared, an
 * error is shown and the refresh ends as failed; while loading, a refresh starts unless one is
 * already running.
 */
package app.solridex.observer;

import androidx.lifecycle.Observer;

import app.common.Resource;
import app.common.record.SolriDex;
import app.diagnose.history.DeviceHistoryAdapter;

import com.renvenix.bossassistant.ui.main.fragment.MainFragment;

import java.util.ArrayList;
import java.util.List;

public class MainDataObserver implements Observer<Resource<List<SolriDex>>> {

    public final MainFragment fragment;

    public MainDataObserver(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Resource<List<SolriDex>> resource) {
        Resource.Status status = resource.getStatus();
        if (status == Resource.Status.SUCCESS) {
            List<SolriDex> records = resource.getData();
            // Products are stored by MainPieObserver's earlier load; with none, the server list is
            // shown as it came, possibly null.
            if (fragment.products != null && !fragment.products.isEmpty()) {
                if (records == null) {
                    records = new ArrayList<>();
                }
                if (records.isEmpty()) {
                    for (int i = 0; i < fragment.products.size(); i++) {
                        SolriDex record = new SolriDex();
                        record.setSerialNo(fragment.products.get(i).getSerialNo());
                        record.setRemark(fragment.products.get(i).getRemark());
                        records.add(record);
                    }
                } else {
                    // Serial numbers match by exact equals; products A, B and C against a single
                    // record for B append placeholders for A and C after it.
                    for (int i = 0; i < fragment.products.size(); i++) {
                        boolean exist = false;
                        for (int j = 0; j < records.size(); j++) {
                            if (fragment.products.get(i).getSerialNo().equals(records.get(j).getSerialNo())) {
                                exist = true;
                                break;
                            }
                        }
                        if (!exist) {
                            SolriDex record = new SolriDex();
                            record.setSerialNo(fragment.products.get(i).getSerialNo());
                            record.setRemark(fragment.products.get(i).getRemark());
                            records.add(record);
                        }
                    }
                }
            }
            DeviceHistoryAdapter adapter = fragment.historyAdapter;
            adapter.records = records;
            adapter.notifyDataSetChanged();
            MainFragment.delayRefresh(fragment, true);
        } else if (status == Resource.Status.ERROR) {
            DeviceHistoryAdapter adapter = fragment.historyAdapter;
            adapter.records = null;
            adapter.notifyDataSetChanged();
            fragment.showError(1012151, resource.getError());
            MainFragment.delayRefresh(fragment, false);
        } else if (status == Resource.Status.LOADING) {
            if (!fragment.refreshLayout.isRefreshing()) {
                fragment.refreshLayout.autoRefresh();
            }
        }
    }
}

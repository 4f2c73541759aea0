/*
 * Completes the chain that SolriDexTimeObserver starts by arming pendingLoad, storing the month
 * and requesting products. On the first successful product list after that, this observer clears
 * the flag and loads per-serial statistics for that month and the joined serial numbers. Lists
 * arriving with no load pending, and error or loading states, start nothing.
 */
package app.solridex.observer;

import androidx.lifecycle.Observer;

import app.common.Resource;
import app.common.product.RegisteredProduct;
import app.ui.viewmodel.ProductViewModel;
import app.util.AppUtils;

import com.renvenix.bossassistant.ui.main.fragment.SolriDexPieChartFragment;

import java.util.List;

public class SolriDexUploadObserver implements Observer<Resource<List<RegisteredProduct>>> {

    public final SolriDexPieChartFragment fragment;

    public SolriDexUploadObserver(SolriDexPieChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Resource<List<RegisteredProduct>> resource) {
        if (!fragment.pendingLoad) {
            return;
        }
        if (resource.getStatus() == Resource.Status.SUCCESS) {
            fragment.pendingLoad = false;
            String serial = ProductViewModel.joinSerialNos(resource.getData());
            if (AppUtils.isMainAccount(fragment.context) ||
                    AppUtils.isManager(fragment.context)) {
                // Main accounts and managers pass false, all other users true.
                fragment.statisticsViewModel.loadSerialStatistics(fragment.month, serial, false);
            } else {
                fragment.statisticsViewModel.loadSerialStatistics(fragment.month, serial, true);
            }
        }
    }
}

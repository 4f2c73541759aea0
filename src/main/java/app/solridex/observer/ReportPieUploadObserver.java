/*
 * Starts loading report statistics when a product list succeeds while a load is pending, using the
 * month ReportPieTimeObserver builds with a "-" separator and the products' joined serial numbers.
 * Clearing the flag first keeps repeated deliveries from reloading; error and loading states leave
 * it armed.
 */
package app.solridex.observer;

import androidx.lifecycle.Observer;

import app.common.Resource;
import app.common.product.RegisteredProduct;
import app.ui.viewmodel.ProductViewModel;
import app.util.AppUtils;

import com.renvenix.bossassistant.ui.main.fragment.ReportPieChartFragment;

import java.util.List;

public class ReportPieUploadObserver implements Observer<Resource<List<RegisteredProduct>>> {

    public final ReportPieChartFragment fragment;

    public ReportPieUploadObserver(ReportPieChartFragment fragment) {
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
            // Main accounts and managers pass false, all other users true.
            if (AppUtils.isMainAccount(fragment.context) ||
                    AppUtils.isManager(fragment.context)) {
                fragment.reportViewModel.loadStatistics(fragment.month, serial, false);
            } else {
                fragment.reportViewModel.loadStatistics(fragment.month, serial, true);
            }
        }
    }
}

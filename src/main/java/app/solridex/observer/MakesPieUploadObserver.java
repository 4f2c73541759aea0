/*
 * Starts loading makes data when a product list succeeds while a load is pending, using the month
 * stored by MakesPieTimeObserver and the products' joined serial numbers. The flag is cleared
 * first, so later deliveries of the same list do not load again; error and loading states leave it
 * set.
 */
package app.solridex.observer;

import androidx.lifecycle.Observer;

import app.common.Resource;
import app.common.product.RegisteredProduct;
import app.ui.viewmodel.ProductViewModel;
import app.util.AppUtils;

import com.renvenix.bossassistant.ui.main.fragment.MakesPieChartFragment;

import java.util.List;

public class MakesPieUploadObserver implements Observer<Resource<List<RegisteredProduct>>> {

    public final MakesPieChartFragment fragment;

    public MakesPieUploadObserver(MakesPieChartFragment fragment) {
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
                fragment.makesViewModel.loadMakes(fragment.month, serial, false);
            } else {
                fragment.makesViewModel.loadMakes(fragment.month, serial, true);
            }
        }
    }
}

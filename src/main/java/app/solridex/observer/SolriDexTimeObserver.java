package app.solridex.observer;

import androidx.lifecycle.Observer;

import app.common.date.DiagDate;

import com.renvenix.bossassistant.ui.main.fragment.SolriDexPieChartFragment;

public class SolriDexTimeObserver implements Observer<DiagDate> {

    public final SolriDexPieChartFragment fragment;

    public SolriDexTimeObserver(SolriDexPieChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(DiagDate diagDate) {
        // Flag and month are set before loadProducts so the upload observer sees them when the
        // product list arrives.
        fragment.pendingLoad = true;
        fragment.month = diagDate.getServerParamerTime();
        fragment.productViewModel.loadProducts();
    }
}

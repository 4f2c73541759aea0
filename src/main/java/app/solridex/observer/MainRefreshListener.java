package app.solridex.observer;

import com.renvenix.bossassistant.ui.main.fragment.MainFragment;

public class MainRefreshListener implements c.j.a.b.d.d.f_2 {

    public final MainFragment fragment;

    public MainRefreshListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(c.j.a.b.d.a.f_2 layout) {
        // Set before loadProducts so MainPieObserver accepts the resulting product list.
        fragment.pendingLoad = true;
        fragment.productViewModel.loadProducts();
    }
}

package app.solridex.observer;

import b.n.p;

import app.common.date.DiagDate;

import com.renvenix.bossassistant.ui.main.fragment.MakesPieChartFragment;

public class MakesPieTimeObserver implements p<DiagDate> {

    public final MakesPieChartFragment fragment;

    public MakesPieTimeObserver(MakesPieChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(DiagDate diagDate) {
        // Requests no products itself; the load waits for the next product list the upload
        // observer receives.
        fragment.pendingLoad = true;
        fragment.title = diagDate.getServerParamerTime();
    }
}

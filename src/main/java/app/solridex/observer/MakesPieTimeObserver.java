/*
 * Records a newly chosen month for the makes chart and arms pendingLoad without starting a load;
 * MakesPieUploadObserver uses both when the next product list arrives.
 */
package app.solridex.observer;

import androidx.lifecycle.Observer;

import app.common.date.DiagDate;

import com.renvenix.bossassistant.ui.main.fragment.MakesPieChartFragment;

public class MakesPieTimeObserver implements Observer<DiagDate> {

    public final MakesPieChartFragment fragment;

    public MakesPieTimeObserver(MakesPieChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(DiagDate diagDate) {
        fragment.pendingLoad = true;
        fragment.month = diagDate.getServerParamerTime();
    }
}

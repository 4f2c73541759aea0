/*
 * Holds the factory-info result in a public ResourceLiveData that DiagObserver updates with
 * loading, success and error states.
 */
package app.diag.viewmodel;

import android.app.Application;

import app.cache.base.ThreadSwitchViewModel;
import app.common.ResourceLiveData;
import app.common.record.FactoryInfo;

public class SolriDexViewModel extends ThreadSwitchViewModel {

    public ResourceLiveData<FactoryInfo> resultData;

    public SolriDexViewModel(Application application) {
        super(application);
    }
}

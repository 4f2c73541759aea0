/*
 * Holds two LiveData query records for a serial, one for general queries and one for software
 * packages. Each is created and seeded on its first request.
 */
package app.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.cache.base.ThreadSwitchViewModel;
import app.common.record.QueryRecord;

public class SerialInfoViewModel extends ThreadSwitchViewModel {
    public MutableLiveData<QueryRecord> queryLive;
    public MutableLiveData<QueryRecord> softpackageQueryLive;

    public SerialInfoViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<QueryRecord> getQuery(String serialNo) {
        // Only the first call creates and seeds the record; later calls ignore serialNo and return
        // the LiveData made by the first call.
        if (queryLive == null) {
            queryLive = new MutableLiveData<>();
            QueryRecord queryRecord = QueryRecord.getInstance();
            queryRecord.setSerialNo(serialNo);
            queryLive.setValue(queryRecord);
        }
        return queryLive;
    }

    public MutableLiveData<QueryRecord> getSoftpackageQuery(String serialNo) {
        // The same lazy rule applies here, held separately from queryLive.
        if (softpackageQueryLive == null) {
            softpackageQueryLive = new MutableLiveData<>();
            QueryRecord queryRecord = QueryRecord.getInstance();
            queryRecord.setSerialNo(serialNo);
            softpackageQueryLive.setValue(queryRecord);
        }
        return softpackageQueryLive;
    }
}

package app.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.cache.base.ThreadSwitchViewModel;
import app.common.record.QueryRecord;

public class SerialInfoViewModel extends ThreadSwitchViewModel {
    public MutableLiveData<QueryRecord> serialInfoLive;
    public MutableLiveData<QueryRecord> serialInfoAlt;

    public SerialInfoViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<QueryRecord> getSerialInfo(String serialNo) {
        // serialNo is used only on the first call. Later calls return the existing record whatever
        // serialNo they pass.
        if (serialInfoLive == null) {
            serialInfoLive = new MutableLiveData<>();
            QueryRecord queryRecord = QueryRecord.getInstance();
            queryRecord.setSerialNo(serialNo);
            serialInfoLive.setValue(queryRecord);
        }
        return serialInfoLive;
    }

    public MutableLiveData<QueryRecord> getSerialInfoAlt(String serialNo) {
        // The same lazy rule applies here, held separately from serialInfoLive.
        if (serialInfoAlt == null) {
            serialInfoAlt = new MutableLiveData<>();
            QueryRecord queryRecord = QueryRecord.getInstance();
            queryRecord.setSerialNo(serialNo);
            serialInfoAlt.setValue(queryRecord);
        }
        return serialInfoAlt;
    }
}

package app.ui.viewmodel;

import android.app.Application;

import b.n.o;

import app.cache.base.ThreadSwitchViewModel;
import app.common.record.QueryRecord;

public class SerialInfoViewModel extends ThreadSwitchViewModel {
    public o<QueryRecord> serialInfoLive;
    public o<QueryRecord> serialInfoAlt;

    public SerialInfoViewModel(Application application) {
        super(application);
    }

    public o<QueryRecord> getSerialInfo(String serialNo) {
        // serialNo is used only on the first call. Later calls return the existing record whatever
        // serialNo they pass.
        if (serialInfoLive == null) {
            serialInfoLive = new o<>();
            QueryRecord queryRecord = QueryRecord.getInstance();
            queryRecord.setSerialNo(serialNo);
            serialInfoLive.i(queryRecord);
        }
        return serialInfoLive;
    }

    public o<QueryRecord> getSerialInfoAlt(String serialNo) {
        // The same lazy rule applies here, held separately from serialInfoLive.
        if (serialInfoAlt == null) {
            serialInfoAlt = new o<>();
            QueryRecord queryRecord = QueryRecord.getInstance();
            queryRecord.setSerialNo(serialNo);
            serialInfoAlt.i(queryRecord);
        }
        return serialInfoAlt;
    }
}

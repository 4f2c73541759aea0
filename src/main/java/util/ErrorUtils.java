package util;

import app.common.ResourceLiveData;

public class ErrorUtils {

    /** Posts the error state to the live data. */
    public static <T> void postError(ResourceLiveData<T> liveData, Throwable error) {
        liveData.postResource(liveData.getResource().error(error));
    }
}

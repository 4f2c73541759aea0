/*
 * Drives one ResourceLiveData through loading, success, complete, error and loading again. It
 * records every value the observer receives as status:data:error.
 */
package app.common;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A request's states as observers see them: loading clears, complete keeps the data, an error drops it. */
@RunWith(RobolectricTestRunner.class)
public class ResourceLiveDataTest {

    @Test
    public void observersSeeEachStateWithItsDataAndError() {
        ResourceLiveData<String> live = new ResourceLiveData<>();
        List<String> seen = new ArrayList<>();
        live.observeForever(r -> seen.add(r.getStatus() + ":" + r.getData() + ":" + r.getError()));

        // The set methods deliver at once, because an observeForever observer is always active.
        live.setLoading();
        live.setSuccess("tools");
        live.setComplete();
        // The post methods queue the value on the main looper, so the looper is idled after each
        // post. Two posts before one idle would reach the observer as a single value, the last
        // one.
        live.postResource(live.getResource().error(new ApiError(401)));
        shadowOf(Looper.getMainLooper()).idle();
        live.postLoading();
        shadowOf(Looper.getMainLooper()).idle();

        // The error text is the class name followed by its message, as Throwable.toString gives
        // it.
        assertEquals("[LOADING:null:null, SUCCESS:tools:null, COMPLETE:tools:null, "
                + "ERROR:null:app.common.ApiError: fault code 401, LOADING:null:null]", seen.toString());
    }
}

/*
 * Reacts to a serial number chosen in the activity's dropdown. Each query that already exists,
 * function or software package, takes the new serial and is posted to the LiveData returned for
 * that serial. This reloads both tabs, not only the visible one.
 */
package app.cache.diaginfo;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.bossassistant.ui.diaginfo.DiagInfoActivity;

/**
 * @Description: 监听序列号下拉列表选择
 */
public class DiagInfoItemSelectListener implements AdapterView.OnItemSelectedListener {

    public final DiagInfoActivity activity;

    public DiagInfoItemSelectListener(DiagInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes serialNos, the list that SerialListObserver fills.
        activity.serialNo = activity.serialNos.get(position);
        //重新赋值序列号并查询
        if (activity.functionQuery != null) {
            activity.functionQuery.setSerialNo(activity.serialNo);
            activity.serialInfoViewModel.getQuery(activity.serialNo).setValue(activity.functionQuery);
        }
        //重新赋值序列号并查询
        if (activity.softpackageQuery != null) {
            activity.softpackageQuery.setSerialNo(activity.serialNo);
            activity.serialInfoViewModel.getSoftpackageQuery(activity.serialNo).setValue(activity.softpackageQuery);
        }
    }

    /**
     * No selection leaves the previous serial and queries in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


}

package app.ui.listener;

import androidx.lifecycle.Observer;

import com.renvenix.bossassistant.ui.more.fragment.SerialFragment;

import app.common.Resource;

import java.util.List;

/**
 * Mirrors the serial list resource into the fragment and its adapter.
 */
public class SerialListObserver implements Observer {
    public final SerialFragment fragment;

    public SerialListObserver(SerialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        Resource listResource = (Resource) value;
        // 按状态的序号分发：1 成功，2 失败，3 加载中
        switch (listResource.getStatus().ordinal()) {
            // These cases depend on the declaration order of the status enum. Reordering the enum
            // changes which branch runs.
            case 3: {
                fragment.showLoadDialog();
                break;
            }
            case 1: {
                fragment.dismissLoadDialog();
                fragment.serialList = (List) listResource.getData();
                // The adapter and fragment.serialList share one list instance.
                fragment.adapter.items = fragment.serialList;
                fragment.adapter.notifyDataSetChanged();
                break;
            }
            case 2: {
                fragment.dismissLoadDialog();
                SerialFragment.showError(fragment, 2012141, listResource.getError());
                break;
            }
        }
    }
}

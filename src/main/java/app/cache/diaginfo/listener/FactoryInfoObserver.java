/*
 * Shows manufacturer device info on FactoryInfoFragment. A success hands its data, without a null
 * check, to the static bindFactoryInfo, and an error goes to showError with code 0.
 */
package app.cache.diaginfo.listener;

import androidx.annotation.Nullable;

import androidx.lifecycle.Observer;

import app.common.Resource;
import app.common.record.FactoryInfo;

import com.renvenix.bossassistant.ui.diaginfo.fragment.FactoryInfoFragment;

/**
 * @Description: 厂商设备信息
 */
public class FactoryInfoObserver implements Observer<Resource<FactoryInfo>> {

    public final FactoryInfoFragment fragment;

    public FactoryInfoObserver(FactoryInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource<FactoryInfo> res) {
        // Success binds the data, error shows the error; other statuses are ignored.
        switch (res.getStatus()) {
            case SUCCESS://加载成功
                FactoryInfoFragment.bindFactoryInfo(fragment, res.getData());
                break;
            case ERROR://加载失败
                fragment.showError(0, res.getError());
                break;
        }
    }

}

/*
 * Loads the signed-in user's factory details and shows name, address, zip code, phone, e-mail and
 * fax. Each onActivityCreated signs a request from the saved user id and token and sends it
 * through FactoryInfoService. The response goes to DiagObserver together with the fragment-scoped
 * SolriDexViewModel. FactoryInfoObserver watches resultData and receives this fragment;
 * bindFactoryInfo writes a FactoryInfo into the six text views.
 */
package com.renvenix.bossassistant.ui.diaginfo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.cache.base.ThreadSwitchViewModel;
import app.cache.diaginfo.listener.FactoryInfoObserver;
import app.common.ResourceLiveData;
import app.common.record.FactoryInfo;
import app.diag.viewmodel.DiagObserver;
import app.diag.viewmodel.SolriDexViewModel;
import app.util.AppPreferences;
import client.base.app.util.RequestSigner;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.network.retrofitService.RetrofitClient;
import com.renvenix.bossassistant.network.retrofitService.factoryInfo.FactoryInfoService;
import com.renvenix.bossassistant.ui.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 车行信息
 */
public class FactoryInfoFragment extends BaseFragment {
    public SolriDexViewModel viewModel;
    public TextView nameView;
    public TextView addressView;
    public TextView zipCodeView;
    public TextView telephoneView;
    public TextView emailView;
    public TextView faxView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_factory_info, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showTitle(R.string.factory_info);
        nameView = rootView.findViewById(R.id.tv_factory_name);
        addressView = rootView.findViewById(R.id.tv_factory_address);
        zipCodeView = rootView.findViewById(R.id.tv_factory_zip_code);
        telephoneView = rootView.findViewById(R.id.tv_factory_telephone);
        emailView = rootView.findViewById(R.id.tv_factory_email);
        faxView = rootView.findViewById(R.id.tv_factory_fax);
        viewModel = new ViewModelProvider(this).get(SolriDexViewModel.class);
        // The view model outlives a re-created view, so an existing resultData is kept rather than
        // replaced, and its last value reaches the new observer.
        if (viewModel.resultData == null) {
            viewModel.resultData = new ResourceLiveData<>();
        }
        viewModel.resultData.observe(getViewLifecycleOwner(), new FactoryInfoObserver(this));

        // 查询车行信息，签名覆盖 user_id 与 app_id
        String userId = AppPreferences.getInstance(context).getString("user_id");
        String token = AppPreferences.getInstance(context).getString("token");
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("app_id", "YOUR_APP_ID");
        // A new request goes out every time the view is created, including after a configuration
        // change, even when resultData already holds a result.
        ThreadSwitchViewModel.applySchedulers(RetrofitClient.getInstance().getService(FactoryInfoService.class)
                .getFactoryInfo(userId, "YOUR_APP_ID", RequestSigner.sign(token, params)))
                .subscribe(new DiagObserver(viewModel));
    }

    /**
     * This must run after onActivityCreated has found the views, otherwise the view fields are
     * null. A null info leaves all six views as they were.
     */
    public static void bindFactoryInfo(FactoryInfoFragment fragment, FactoryInfo info) {
        if (info == null) return;
        fragment.nameView.setText(info.getFactoryName());
        fragment.addressView.setText(info.getAddress());
        fragment.zipCodeView.setText(info.getZipCode());
        fragment.telephoneView.setText(info.getTelephone());
        fragment.emailView.setText(info.getEmail());
        fragment.faxView.setText(info.getFax());
    }
}

/*
 * Lets the user pick which registered products a sub-user may access, and writes the choice back
 * as a comma-separated string of serial numbers. UserViewModel and ProductViewModel are both
 * activity-scoped. SetAuthorityObserver watches UserViewModel's user data and
 * SetAuthoritySerialObserver watches ProductViewModel's product result. Select-all and select-none
 * set the selected flag on every item of serialList and redraw the list. Confirm reads the flags
 * back from the adapter's items, stores the joined string on authorityData and returns to the
 * previous screen.
 */
package com.renvenix.bossassistant.ui.more.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelProvider;

import app.common.product.RegisteredProduct;
import app.login.SubUser;
import app.serial.adapter.SerialSelectAdapter;
import app.ui.listener.SetAuthorityObserver;
import app.ui.listener.SetAuthoritySerialObserver;
import app.ui.viewmodel.ProductViewModel;
import app.ui.viewmodel.UserViewModel;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.base.BaseFragment;

import java.util.List;

public class SetAuthorityFragment extends BaseFragment implements View.OnClickListener{

    public RecyclerView recyclerView;
    public SerialSelectAdapter adapter;
    public ProductViewModel viewModel;
    public List<RegisteredProduct> serialList;
    public TextView selectAllView; // 全选
    public TextView selectNoneView; // 清空选择
    public TextView confirmView; // 确认
    public SubUser authorityData;
    public UserViewModel userViewModel;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_set_authority, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userViewModel = new ViewModelProvider(requireActivity()).get(UserViewModel.class);
        viewModel = new ViewModelProvider(requireActivity()).get(ProductViewModel.class);
        showTitle(R.string.device_authority);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        adapter = new SerialSelectAdapter(serialList);
        recyclerView.setAdapter(adapter);
        userViewModel.getUserLiveData().observe(getViewLifecycleOwner(), new SetAuthorityObserver(this));
        selectAllView = rootView.findViewById(R.id.tv_select_all);
        selectAllView.setOnClickListener(this);
        selectNoneView = rootView.findViewById(R.id.tv_select_none);
        selectNoneView.setOnClickListener(this);
        confirmView = rootView.findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        viewModel.getProductsResult().observe(getViewLifecycleOwner(), new SetAuthoritySerialObserver(this));
        viewModel.loadProducts();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_all:
                // A null or empty product list leaves every flag and the view untouched.
                if (serialList == null || serialList.isEmpty()) {
                    return;
                }
                for (int i = 0; i < serialList.size(); i++) {
                    serialList.get(i).setSelected(true);
                }
                // The flags live on the RegisteredProduct objects themselves, so the adapter must
                // be told to redraw every row.
                adapter.notifyDataSetChanged();
                break;

            case R.id.tv_select_none:
                if (serialList == null || serialList.isEmpty()) {
                    return;
                }
                for (int i = 0; i < serialList.size(); i++) {
                    serialList.get(i).setSelected(false);
                }
                adapter.notifyDataSetChanged();
                break;

            case R.id.tv_confirm:
                // Stays empty when the adapter has no items, so confirming with no products stores
                // an empty serial string.
                String newSerialNos = "";
                if (adapter.items != null && !adapter.items.isEmpty()) {
                    StringBuilder joined = new StringBuilder();
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (adapter.items.get(i).isSelected()) {
                            joined.append(adapter.items.get(i).getSerialNo()).append(",");
                        }
                    }
                    // Removes the trailing comma: selected serials A1 and B2 build "A1,B2," and
                    // end as "A1,B2". With nothing selected the builder stays empty and the result
                    // is "".
                    if (joined.length() > 0)
                        joined.deleteCharAt(joined.length() - 1);
                    newSerialNos = joined.toString();
                }
                // authorityData must be non-null when confirm is tapped; the new string replaces
                // whatever serial numbers it held.
                authorityData.setSerialNos(newSerialNos);
                // 返回上一个界面
                getFragmentManager().popBackStack();
                break;
        }
    }
}

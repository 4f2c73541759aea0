/*
 * Shows the registered products as a vertical list with dividers. The ProductViewModel is taken
 * from the host activity's scope, so it is shared with the activity's other fragments. A
 * SerialListObserver bound to this fragment watches the product result, and loadProducts is called
 * only after that observer is registered. The adapter is built from serialList as it stands when
 * the view is set up.
 */
package com.renvenix.bossassistant.ui.more.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelProvider;

import app.common.product.RegisteredProduct;
import app.serial.adapter.SerialRemarkAdapter;
import app.ui.listener.SerialListObserver;
import app.ui.viewmodel.ProductViewModel;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.base.BaseFragment;

import java.util.List;

public class SerialFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public SerialRemarkAdapter adapter;
    public ProductViewModel viewModel;
    public List<RegisteredProduct> serialList;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recycler_view2, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(ProductViewModel.class);
        showTitle(R.string.device_manager);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        adapter = new SerialRemarkAdapter(serialList);
        recyclerView.setAdapter(adapter);
        // The observer is registered with the view lifecycle owner, so it is removed when this
        // fragment's view is destroyed, while the view model lives on with the activity.
        viewModel.getProductsResult().observe(getViewLifecycleOwner(), new SerialListObserver(this));
        viewModel.loadProducts();
    }
}

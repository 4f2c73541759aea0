/*
 * Shows an existing sub-account and saves edits to its remark, role and end time as a signed
 * update request. The detail observer, role listener and time listener each receive this fragment.
 * The subUser field is the shared state that onClick reads when saving or opening the authority
 * screen. The end-time picker is built lazily on first use and reused afterwards. Managers with a
 * non-zero role can move on to SetAuthorityFragment on the back stack.
 */
package com.renvenix.bossassistant.ui.more.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import app.login.SubUser;
import app.ui.listener.ModifySubUserDetailObserver;
import app.ui.listener.ModifySubUserRoleListener;
import app.ui.listener.ModifySubUserTimeListener;
import app.ui.listener.ModifySubUserUpdateObserver;
import app.ui.viewmodel.UserViewModel;
import app.cache.base.ThreadSwitchViewModel;

import app.util.AppPreferences;
import client.base.app.util.RequestSigner;
import app.util.ToastUtil;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.network.retrofitService.RetrofitClient;
import com.renvenix.bossassistant.network.retrofitService.user.UserTypeService;
import com.renvenix.bossassistant.ui.base.BaseFragment;

import java.util.Calendar;
import java.util.HashMap;

public class ModifySubUserFragment extends BaseFragment implements View.OnClickListener {
    public TextView nameText;
    public EditText remarkInput;
    public RadioGroup roleGroup;
    public RadioButton managerRadio;
    public RadioButton workerRadio;
    public TextView endTimeText;
    public TimePickerView timePicker;
    public TextView authorityText;
    public TextView saveText;
    /**
     * Read without a null check by the save and authority taps, so it must be set before either is
     * tapped.
     */
    public SubUser subUser;
    public UserViewModel subUserViewModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Activity scope lets this fragment share the same user view model instance as the
        // sub-user add screen.
        subUserViewModel = new ViewModelProvider(requireActivity()).get(UserViewModel.class);
        nameText = rootView.findViewById(R.id.tv_user_name);
        endTimeText = rootView.findViewById(R.id.tv_end_time);
        endTimeText.setOnClickListener(this);
        authorityText = rootView.findViewById(R.id.tv_set_authority);
        authorityText.setOnClickListener(this);
        remarkInput = rootView.findViewById(R.id.et_remark_name);
        roleGroup = rootView.findViewById(R.id.rg_role);
        roleGroup.setOnCheckedChangeListener(new ModifySubUserRoleListener(this));
        workerRadio = rootView.findViewById(R.id.rb_role_worker);
        managerRadio = rootView.findViewById(R.id.rb_role_manager);
        saveText = rootView.findViewById(R.id.tv_save);
        saveText.setOnClickListener(this);

        // Observes the shared user data with the view lifecycle and hands this fragment to the
        // observer.
        subUserViewModel.getUserLiveData().observe(getViewLifecycleOwner(), new ModifySubUserDetailObserver(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_end_time) {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // 可选范围截止到三年后下个月的1日
            endDate.set(endDate.get(Calendar.YEAR) + 3, endDate.get(Calendar.MONTH) + 1, 1);
            // The picker is built only on the first tap, so the date range computed then is kept
            // for all later taps.
            if (timePicker == null) {
                // The type flags enable only year, month and day, and the empty labels drop the
                // unit suffixes on each column.
                timePicker = new TimePickerBuilder(context, new ModifySubUserTimeListener(this))
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText(context.getString(R.string.cancle))
                        .setSubmitText(context.getString(R.string.confim))
                        .setTitleText(context.getString(R.string.select_time))
                        .setRangDate(startDate, endDate)
                        .setLabel("", "", "", "", "", "")
                        .build();
            }
            timePicker.show();
        } else if (id == R.id.tv_save) {
            // The remark is copied from the field at save time, so edits are not kept unless save
            // is tapped.
            subUser.setRemarkName(remarkInput.getText().toString());
            String userId = AppPreferences.getInstance(subUserViewModel.getApplication()).getString("user_id");
            String token = AppPreferences.getInstance(subUserViewModel.getApplication()).getString("token");
            // 签名只覆盖此前放入的参数
            HashMap<String, String> params = new HashMap<>();
            params.put("subCc", subUser.getSubCc());
            params.put("sign", RequestSigner.sign(token, params));
            // endTime and every key after it are sent as they are, outside the signature.
            params.put("endTime", String.valueOf(subUser.getEndTime()));
            params.put("mainCc", userId);
            params.put("id", subUser.getId());
            params.put("cc", userId);
            params.put("isBoss", String.valueOf(subUser.getRole()));
            if (!TextUtils.isEmpty(subUser.getRemarkName())) {
                params.put("mainName", subUser.getRemarkName());
            }
            // Serial numbers are sent only for role 1, and only when present; other roles send no
            // serialNos key.
            if (subUser.getRole() == 1 && subUser.getSerialNos() != null) {
                params.put("serialNos", subUser.getSerialNos());
            }
            ThreadSwitchViewModel.applySchedulers(RetrofitClient.getInstance().getService(UserTypeService.class).updateSubAccount(params))
                    .subscribe(new ModifySubUserUpdateObserver(this));
        } else if (id == R.id.tv_set_authority) {
            // Role 0 cannot set authorities, so it gets a toast instead of navigation.
            if (subUser.getRole() == 0) {
                ToastUtil.showToast(context, R.string.authority_not_support);
            } else {
                String name = SetAuthorityFragment.class.getName();
                FragmentManager manager = getFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.container, Fragment.instantiate(context, name));
                // Added to the back stack under its class name, so pressing back returns to this
                // screen.
                ft.addToBackStack(name);
                ft.commit();
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_modify_sub_user, container, false);
        return rootView;
    }
}

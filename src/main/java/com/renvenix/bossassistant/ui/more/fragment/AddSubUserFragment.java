/*
 * Collects a new sub-account's name, password, type, role and remark, validates them on save, and
 * sends a signed create request. The radio-group listeners and the network observer each receive
 * this fragment. role, userType and pendingSubUser are the state they share with onClick.
 * Validation errors are reduced to one string resource shown as a toast. Server faults for this
 * request are mapped to messages in showError according to the selected account type.
 */
package com.renvenix.bossassistant.ui.more.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.common.ApiError;
import app.login.SubUser;
import app.ui.listener.AddSubUserObserver;
import app.ui.listener.AddSubUserRoleListener;
import app.ui.listener.AddSubUserTypeListener;
import app.ui.viewmodel.UserViewModel;
import app.cache.base.ThreadSwitchViewModel;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.network.retrofitService.RetrofitClient;
import com.renvenix.bossassistant.network.retrofitService.user.UserTypeService;
import com.renvenix.bossassistant.ui.base.BaseFragment;

import app.util.AppPreferences;
import client.base.app.util.RequestSigner;
import app.util.ToastUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AddSubUserFragment extends BaseFragment implements View.OnClickListener {
    public EditText usernameInput;
    public TextView saveButton;
    public EditText passwordInput;
    public EditText remarkInput;
    public RadioGroup roleGroup;
    /**
     * Starts at 0 and is copied into the request as isBoss; the role listener is handed this
     * fragment.
     */
    public int role = 0;
    public EditText confirmPasswordInput;
    public RadioGroup userTypeGroup;
    /**
     * Starts at 0 and is sent as type; the type listener is handed this fragment.
     */
    public int userType = 0;

    /**
     * Replaced on each save tap once a non-empty name is entered, even if later checks fail; only
     * a fully valid one is sent.
     */
    public SubUser pendingSubUser;
    public UserViewModel subUserViewModel;

    /**
     * 创建视图
     *
     * @param inflater           当前的布局加载类，用来加载创建视图布局
     * @param container          父容器
     * @param savedInstanceState Bundle存储的对象类型，就是用户之前操作的记录
     * @return Fragment的根布局
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_sub_user_info, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        usernameInput = rootView.findViewById(R.id.et_username);
        passwordInput = rootView.findViewById(R.id.et_password);
        remarkInput = rootView.findViewById(R.id.et_remark_name);
        userTypeGroup = rootView.findViewById(R.id.rg_user_type);
        // Both fields show their error hint as soon as the view is ready, before any input.
        usernameInput.setError(context.getString(R.string.input_exits_username));
        passwordInput.setError(context.getString(R.string.input_exits_password));
        confirmPasswordInput = rootView.findViewById(R.id.et_confirm_password);
        userTypeGroup.setOnCheckedChangeListener(new AddSubUserTypeListener(this));
        roleGroup = rootView.findViewById(R.id.rg_role);
        roleGroup.setOnCheckedChangeListener(new AddSubUserRoleListener(this));

        saveButton = rootView.findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);

        subUserViewModel = new ViewModelProvider(requireActivity()).get(UserViewModel.class);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_save) {
            // Holds a string resource id; 0 means every check so far has passed, and any other
            // value ends up as the single toast shown.
            int msg = 0;
            String username = usernameInput.getText().toString();
            if (TextUtils.isEmpty(username)) {
                msg = R.string.user_name_empty;
            } else {
                pendingSubUser = new SubUser();
                pendingSubUser.setUser_name(username);
                // The name must start with a letter and be followed by 5 to 19 letters, digits or
                // underscores, for 6 to 20 characters. For example, "a1234" has only 5 characters
                // and gets user_name_error.
                if (username.matches("^[a-zA-Z][0-9a-zA-Z_]{5,19}$")) {
                    String password = passwordInput.getText().toString();
                    if (TextUtils.isEmpty(password)) {
                        msg = R.string.password_empty;
                    } else {
                        // The password must be 6 to 20 characters from letters, digits, underscore
                        // and @. A space or any other character sends it to password_error.
                        boolean matches = password.matches("^[a-zA-Z0-9_@]{6,20}$");
                        if (matches) {
                            String confirm;
                            // Confirmation is checked only when the sub-user type is selected;
                            // other types skip it and go straight to sending.
                            if (userTypeGroup.getCheckedRadioButtonId() == R.id.rb_user_sub) {
                                confirm = confirmPasswordInput.getText().toString();
                                if (TextUtils.isEmpty(confirm)) {
                                    msg = R.string.confirm_password_empty;
                                } else {
                                    matches = confirm.matches("^[a-zA-Z0-9_@]{6,20}$");
                                    if (matches) {
                                        if (!password.equals(confirm)) {
                                            msg = R.string.password_not_match;
                                        }
                                    } else {
                                        msg = R.string.confirm_password_error;
                                    }
                                }
                            }
                            // msg can only be non-zero here from the confirmation branch, so this
                            // also gates the request on confirmation passing.
                            if (msg == 0) {
                                pendingSubUser.setPassword(password);
                                pendingSubUser.setType(userType);
                                pendingSubUser.setRole(role);
                                pendingSubUser.setRemarkName(remarkInput.getText().toString());
                                String userId = AppPreferences.getInstance(subUserViewModel.getApplication()).getString("user_id");
                                String token = AppPreferences.getInstance(subUserViewModel.getApplication()).getString("token");
                                // 签名只覆盖此前放入的参数
                                HashMap<String, String> params = new LinkedHashMap<>();
                                params.put("userName", pendingSubUser.getUser_name());
                                params.put("passWord", pendingSubUser.getPassword());
                                params.put("mainCc", userId);
                                params.put("type", String.valueOf(pendingSubUser.getType()));
                                params.put("sign", RequestSigner.sign(token, params));
                                params.put("isBoss", String.valueOf(pendingSubUser.getRole()));
                                params.put("cc", userId);
                                // mainName is omitted entirely when the remark is empty, rather
                                // than sent as an empty value.
                                if (!TextUtils.isEmpty(pendingSubUser.getRemarkName())) {
                                    params.put("mainName", pendingSubUser.getRemarkName());
                                }
                                // applySchedulers wraps the call before subscribing. The observer
                                // gets this fragment so its results can reach showError and the
                                // views.
                                ThreadSwitchViewModel.applySchedulers(RetrofitClient.getInstance().getService(UserTypeService.class)
                                        .createSubRelation(params)).subscribe(new AddSubUserObserver(this));
                            }
                        } else {
                            msg = R.string.password_error;
                        }
                    }
                } else {
                    msg = R.string.user_name_error;
                }
            }
            if (msg != 0) {
                ToastUtil.showToast(context, msg);
            }
        }
    }

    @Override
    public void showError(int reqCode, Throwable error) {
        // Only ApiError for this request code is handled here. The fault is mapped by the selected
        // account type, and codes not listed show no message. Everything else goes to the base
        // handling.
        if (reqCode == 2012131 && error instanceof ApiError) {
            ApiError apiError = (ApiError) error;
            int faultCode = apiError.getFaultCode();
            if (userTypeGroup.getCheckedRadioButtonId() == R.id.rb_user_golo) {
                switch (faultCode) {
                    case 601:
                    case 602:
                        ToastUtil.showToast(context, R.string.add_sub_user_failure_golo);
                        break;
                    case 606:
                        ToastUtil.showToast(context, R.string.add_golo_user_error_606);
                        break;
                    default:
                        break;
                }
            } else if (userTypeGroup.getCheckedRadioButtonId() == R.id.rb_user_sub) {
                switch (faultCode) {
                    case 602:
                        ToastUtil.showToast(context, R.string.register_fail_prompt_1024);
                        break;
                    default:
                        break;
                }
            }
        } else {
            super.showError(reqCode, error);
        }
    }
}

/*
 * Edits the bound phone number. It shows the number passed as "phone_number", asks
 * UserInfoRepository for a verification code for the typed number, then sends number plus a
 * four-character code through modifyBaseInfo. Observers built with this fragment handle the
 * results, using its public fields and the two static error methods. A PhoneCountdown drives
 * countDownText from onActivityCreated until onDestroyView cancels it.
 */
package com.renvenix.bossassistant.ui.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.util.AppUtils;

import app.login.SessionData;
import app.user.profile.ChangePhoneBindObserver;
import app.user.profile.PhoneCountdown;
import app.core.base.ui.user.profile.PhoneVerifyCodeWatcher;
import app.user.profile.SendPhoneCodeObserver;
import app.userinfo.UserInfoRepository;

import app.util.ToastUtil;
import app.core.base.util.task.CancelCountdownTask;
import app.util.timer.CodeCountdown;
import app.util.timer.ThreadPoolManager;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.base.BaseFragment;

import java.util.regex.Pattern;

public class ChangePhoneFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Starts empty, but becomes null when arguments lack "phone_number", because getString has no
     * default here.
     */
    public String phone = "";
    public EditText phoneInput;
    public EditText verifyCodeInput;
    public TextView confirmPhoneButton;
    public TextView verifyCodeButton;
    public TextView countDownText;
    /**
     * Exists only while a view exists: it is created in onActivityCreated and set to null in
     * onDestroyView.
     */
    public CodeCountdown countDownHelper;
    public UserInfoRepository viewModel;

    /**
     * The inflated view is stored in rootView for the widget lookups in onActivityCreated.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_change_mobile, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Activity-scoped, so the same repository instance is shared with other fragments of the
        // host activity.
        viewModel = new ViewModelProvider(requireActivity()).get(UserInfoRepository.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            phone = bundle.getString("phone_number");
        }
        showTitle(R.string.modify_mobile);
        phoneInput = rootView.findViewById(R.id.et_mine_phone);
        confirmPhoneButton = rootView.findViewById(R.id.but_mine_phone);
        // The confirm button starts disabled and this class never enables it. The watcher,
        // countdown and observers get this fragment and can reach it through the public field.
        confirmPhoneButton.setEnabled(false);
        phoneInput.setText(phone);
        confirmPhoneButton.setOnClickListener(this);
        verifyCodeButton = rootView.findViewById(R.id.btn_get_verify_code);
        verifyCodeButton.setOnClickListener(this);
        countDownText = rootView.findViewById(R.id.tv_count_down);
        countDownHelper = new PhoneCountdown(this, countDownText);
        // Looked up in the activity's whole layout rather than in rootView.
        verifyCodeInput = getActivity().findViewById(R.id.edit_verify_code);
        verifyCodeInput.addTextChangedListener(new PhoneVerifyCodeWatcher(this));
    }

    /**
     * Each button re-reads and re-checks the number, so a number changed after the code request is
     * validated again before binding.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_verify_code:
                //验证码按钮
                phone = phoneInput.getText().toString();
                // Accepts 5 to 13 characters, each a digit or '-'. "12345" and "138-0000-0000"
                // match, while "1234" is too short and "+8612345" fails on '+'.
                Pattern phonePattern = Pattern.compile("^(-|\\d){5,13}$");
                if (!phonePattern.matcher(phone).matches()) {
                    ToastUtil.showToastText(context, getResources().getString(R.string.phone_style_error));
                    return;
                }
                // Runs only after the pattern check passes. SendPhoneCodeObserver receives the
                // outcome.
                viewModel.sendVerifyCode(phone, AppUtils.getLanguage(), "3", null).subscribe(new SendPhoneCodeObserver(this));
                break;
            case R.id.but_mine_phone:
                //绑定手机按钮
                phone = phoneInput.getText().toString();
                Pattern bindPhonePattern = Pattern.compile("^(-|\\d){5,13}$");
                if (!bindPhonePattern.matcher(phone).matches()) {
                    ToastUtil.showToastText(context, getResources().getString(R.string.phone_style_error));
                    return;
                }
                String verifyCode = verifyCodeInput.getText().toString();
                // Exactly four characters of any kind are required; the content is not checked for
                // digits.
                if (TextUtils.isEmpty(verifyCode) || verifyCode.length() != 4) {
                    ToastUtil.showToast(context, R.string.ver_code_style_error);
                    return;
                }
                // The new SessionData carries only the code and mobile number into modifyBaseInfo.
                SessionData sessionData = new SessionData();
                sessionData.setVerCode(verifyCode);
                sessionData.setMobile(phone);
                viewModel.modifyBaseInfo(sessionData).subscribe(new ChangePhoneBindObserver(this));
                break;
            default:
                break;
        }
    }

    /**
     * Static so callers holding the fragment can report send failures. The listed codes each pick
     * a string resource, and any other code shows get_identify_code_fail_prompt. Its code set
     * differs from the email version: 30010 here, 30031 there.
     */
    public static void showSendPhoneCodeError(ChangePhoneFragment fragment, int errorCode) {
        switch (errorCode) {
            case 110001:
                ToastUtil.showToast(fragment.context, R.string.register_fail_prompt_30007);
                return;
            case 30040:
                ToastUtil.showToast(fragment.context, R.string.more_than_sending_number);
                return;
            case 30010:
                ToastUtil.showToast(fragment.context, R.string.retrieve_password_operate_frequently);
                return;
            default:
                ToastUtil.showToast(fragment.context, R.string.get_identify_code_fail_prompt);
        }
    }

    /**
     * Only code 2 gives ver_code_error and 30027 gives phone_style_error. Everything else shows
     * bind_phone_failure.
     */
    public static void showBindPhoneError(ChangePhoneFragment fragment, int errorCode) {
        switch (errorCode) {
            case 2:
                ToastUtil.showToast(fragment.context, R.string.ver_code_error);
                break;
            case 30027:
                ToastUtil.showToast(fragment.context, R.string.phone_style_error);
                break;
            default:
                ToastUtil.showToast(fragment.context, R.string.bind_phone_failure);
        }
    }

    /**
     * Called on every resume, including the first, so neither input keeps focus when the screen
     * returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        phoneInput.clearFocus();
        verifyCodeInput.clearFocus();
    }

    /**
     * The countdown is cancelled only if its timer exists, yet the helper is always dropped. It
     * references countDownText from the dying view, and a new one is built when onActivityCreated
     * runs again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownHelper != null) {
            if (countDownHelper.timer != null) {
                // the countdown is stopped on a worker thread
                ThreadPoolManager.getInstance().executor.execute(new CancelCountdownTask(countDownHelper));
            }
            countDownHelper = null;
        }
    }
}

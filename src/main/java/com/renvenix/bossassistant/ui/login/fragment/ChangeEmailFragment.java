/*
 * Edits the bound email. It shows the address passed in the arguments, asks UserInfoRepository for
 * a verification code for the typed address, then sends address plus a four-character code through
 * modifyBaseInfo. Results go to observer objects built with this fragment, which can reach its
 * public fields and the two static error methods. An EmailCountdown, built in onActivityCreated,
 * drives countDownText. onDestroyView cancels it before the view is released.
 */
package com.renvenix.bossassistant.ui.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import app.util.AppUtils;

import app.login.SessionData;
import app.user.profile.ChangeEmailBindObserver;
import app.user.profile.EmailCountdown;
import app.core.base.ui.user.profile.EmailVerifyCodeWatcher;
import app.user.profile.SendEmailCodeObserver;
import app.userinfo.UserInfoRepository;

import app.util.ToastUtil;
import app.core.base.util.task.CancelCountdownTask;
import app.util.timer.CodeCountdown;
import app.util.timer.ThreadPoolManager;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.base.BaseFragment;

import java.util.regex.Pattern;

public class ChangeEmailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Starts empty, but becomes null when arguments exist without an "email" key, since getString
     * then returns null. Each click overwrites it with the input text.
     */
    public String email = "";
    public EditText emailInput;
    public EditText verifyCodeInput;
    public TextView confirmEmailButton;
    public TextView verifyCodeButton;
    public TextView countDownText;
    /**
     * Built per view in onActivityCreated and set to null in onDestroyView, so it is null whenever
     * no view exists.
     */
    public CodeCountdown countDownHelper;
    public UserInfoRepository viewModel;

    /**
     * Inflates without attaching to the container. The view is kept in rootView, which
     * onActivityCreated uses for every lookup except the code field.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_change_email, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the host activity, so fragments of the same activity share one
        // UserInfoRepository instance.
        viewModel = new ViewModelProvider(requireActivity()).get(UserInfoRepository.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            email = bundle.getString("email");
        }
        showTitle(R.string.modify_email);
        emailInput = rootView.findViewById(R.id.et_mine_email);
        confirmEmailButton = rootView.findViewById(R.id.but_mine_email);
        // The confirm button starts disabled and this class never enables it again. The watcher,
        // countdown and observers all receive this fragment and can reach the button through its
        // public field.
        confirmEmailButton.setEnabled(false);
        emailInput.setText(email);
        confirmEmailButton.setOnClickListener(this);
        verifyCodeButton = rootView.findViewById(R.id.btn_get_verify_code);
        verifyCodeButton.setOnClickListener(this);
        countDownText = rootView.findViewById(R.id.tv_count_down);
        countDownHelper = new EmailCountdown(this, countDownText);
        // The code field is looked up in the whole activity layout, not in rootView.
        verifyCodeInput = getActivity().findViewById(R.id.edit_verify_code);
        verifyCodeInput.addTextChangedListener(new EmailVerifyCodeWatcher(this));
    }

    /**
     * Runs on every resume, including the first, so neither field holds focus when the screen
     * comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        emailInput.clearFocus();
        verifyCodeInput.clearFocus();
    }

    /**
     * Both buttons re-read the field and re-check the same pattern, so an address edited after a
     * code was requested is checked again before binding.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_verify_code:
                //验证码按钮
                email = emailInput.getText().toString();
                Pattern emailPattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)([a-zA-Z0-9_]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\." +
                        "[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
                if (!emailPattern.matcher(email).matches()) {
                    ToastUtil.showToastText(context, getResources().getString(R.string.email_style_error));
                    return;
                }
                // Reached only for a matching address, because a mismatch returns above.
                viewModel.sendVerifyCode(email, AppUtils.getLanguage(), "3", null).subscribe(new SendEmailCodeObserver(this));
                break;
            case R.id.but_mine_email:
                //绑定邮箱按钮
                email = emailInput.getText().toString();
                Pattern bindEmailPattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)([a-zA-Z0-9_]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\." +
                        "[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
                if (!bindEmailPattern.matcher(email).matches()) {
                    ToastUtil.showToastText(context, getResources().getString(R.string.email_style_error));
                    return;
                }
                String verifyCode = verifyCodeInput.getText().toString();
                // Any four characters pass, since no digit check is made: "ab12" is accepted,
                // while "" and "12345" are rejected.
                if (TextUtils.isEmpty(verifyCode) || verifyCode.length() != 4) {
                    ToastUtil.showToast(context, R.string.ver_code_style_error);
                    return;
                }
                // Only the code and email are set on the new SessionData before it goes to
                // modifyBaseInfo.
                SessionData sessionData = new SessionData();
                sessionData.setVerCode(verifyCode);
                sessionData.setEmail(email);
                viewModel.modifyBaseInfo(sessionData).subscribe(new ChangeEmailBindObserver(this));
                break;
            default:
                break;
        }
    }

    /**
     * Static and taking the fragment, so code outside the class can report send failures. Each
     * listed code picks its own string resource; any other code falls to
     * get_identify_code_fail_prompt. Only case 110001 checks context for null, and it alone shows
     * a long toast.
     */
    public static void showSendEmailCodeError(ChangeEmailFragment fragment, int errorCode) {
        switch (errorCode) {
            case 110001:
                if (fragment.context != null) {
                    ToastUtil.showToastWithDuration(fragment.context, fragment.context.getString(R.string.mine_toast_bind_already), Toast.LENGTH_LONG);
                }
                return;
            case 30031:
                ToastUtil.showToast(fragment.context, R.string.retrieve_password_operate_frequently);
                return;
            case 30040:
                ToastUtil.showToast(fragment.context, R.string.more_than_sending_number);
                return;
            default:
                ToastUtil.showToast(fragment.context, R.string.get_identify_code_fail_prompt);
        }
    }

    /**
     * Codes 4, 1 and 30027 map to mine_toast_bind_already, ver_code_error and email_style_error.
     * Every other code shows bind_email_failure.
     */
    public static void showBindEmailError(ChangeEmailFragment fragment, int errorCode) {
        switch (errorCode) {
            case 4:
                ToastUtil.showToast(fragment.context, R.string.mine_toast_bind_already);
                break;
            case 1:
                ToastUtil.showToast(fragment.context, R.string.ver_code_error);
                break;
            case 30027:
                ToastUtil.showToast(fragment.context, R.string.email_style_error);
                break;
            default:
                ToastUtil.showToast(fragment.context, R.string.bind_email_failure);
        }
    }

    /**
     * The cancel task is queued only when a timer exists, but the helper is dropped either way. It
     * holds countDownText from the view being destroyed, and onActivityCreated builds a fresh one
     * for the next view.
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

/*
 * Runs the login screen. It restores saved accounts and checkbox choices from preferences,
 * switches between main-user and sub-user mode, and sends one of two requests when the login
 * button is pressed. In main mode a login call goes to LoginObserver. On success that observer
 * stores the token and user, updates the saved-account list and opens MainActivity. In sub mode a
 * user-type query goes to LoginUserListObserver. The accountType field and the "save_user_name"
 * and "save_password" preferences are shared state: clicks and checkboxes write them, and the
 * login path reads them later. onActivityCreated must run first, because it binds every view and
 * creates userRepository.
 */
package com.renvenix.bossassistant.ui.login.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;


import app.util.AppUtils;

import app.common.ApiError;
import app.login.LoginData;
import app.login.LoginResponse;
import app.login.SubUser;
import app.popup.UserPopup;
import app.user.profile.LoginUserListObserver;
import app.user.UserRepository;
import app.cache.base.NetworkCheckObserver;
import app.cache.base.ThreadSwitchViewModel;
import app.util.AppPreferences;
import app.util.CacheHolder;
import client.base.app.util.RequestSigner;

import com.renvenix.bossassistant.GDApplication;
import com.renvenix.bossassistant.MainActivity;
import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.base.BaseFragment;
import com.renvenix.bossassistant.ui.login.SubUserDesActivity;

import pub.devrel.easypermissions.EasyPermissions;

import java.util.HashMap;
import java.util.List;

/**
 * 登录界面
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        EasyPermissions.PermissionCallbacks {

    public Button loginButton;
    public EditText userNameInput;// 用户名
    public EditText passwordInput;// 密码

    public CheckBox saveUserNameBox, savePasswordBox;
    public ImageView userListArrow, showPasswordIcon; // 下列表按钮

    /**
     * Loaded once when the activity is created. The dropdown popup and userSelectHandler both
     * index into this same list.
     */
    public List<SubUser> savedUsers;// 存储的账号
    public UserPopup accountPopup;
    public View userNameLayout;

    public View subUserLayout;
    public TextView subMoreText, loginSubText, loginMainText;
    public TextView subUserDesText;

    /**
     * Changed only by the two mode links and read when the login button is pressed. Its value is
     * also copied into the "account_type" preference.
     */
    public int accountType;// 账号类型 0:主用户 1:子用户
    public UserRepository userRepository;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置界面标题
        showTitle(R.string.login_main_user);


        userNameInput = rootView.findViewById(R.id.et_userName);
        passwordInput = rootView.findViewById(R.id.et_password);
        loginButton = rootView.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        saveUserNameBox = rootView.findViewById(R.id.cb_save_username);
        saveUserNameBox.setOnCheckedChangeListener(this);
        savePasswordBox = rootView.findViewById(R.id.cb_save_password);
        savePasswordBox.setOnCheckedChangeListener(this);
        userListArrow = rootView.findViewById(R.id.sp_username);
        userListArrow.setOnClickListener(this);
        showPasswordIcon = rootView.findViewById(R.id.iv_show_password);
        showPasswordIcon.setOnClickListener(this);

        // The listeners are already attached, so restoring a state that differs from the box's
        // current one also runs onCheckedChanged. For example, with both boxes unchecked and
        // "save_password" stored as true, the second call checks the password box, and its
        // listener then checks the name box and writes "save_user_name" as true.
        saveUserNameBox.setChecked(AppPreferences.getInstance(context)
                .getBoolean("save_user_name", false));
        savePasswordBox.setChecked(AppPreferences.getInstance(context)
                .getBoolean("save_password", false));

        userNameLayout = rootView.findViewById(R.id.layout_userName);

        // 账号存储列表
        savedUsers = UserRepository.loadUsers();
        // The dropdown arrow appears only when at least one saved account exists. Otherwise both
        // fields stay empty.
        if (savedUsers != null && !savedUsers.isEmpty()) {
            userListArrow.setVisibility(View.VISIBLE);
            // 获取缓存中的上次登录用户名，填充输入框
            String lastUserName = AppPreferences.getInstance(context).getString("last_user_name");
            if (!TextUtils.isEmpty(lastUserName)) {
                userNameInput.setText(lastUserName);
                // The password is taken from the first saved entry whose name equals the last user
                // name and whose password is non-empty. If an entry for that name was saved with
                // an empty password, the password field stays blank.
                for (int i = 0; i < savedUsers.size(); i++) {
                    if (lastUserName.equals(savedUsers.get(i).getUser_name())
                            && !TextUtils.isEmpty(savedUsers.get(i).getPassword())) {
                        passwordInput.setText(savedUsers.get(i).getPassword());
                        break;
                    }
                }

            }
        }

        subUserDesText = rootView.findViewById(R.id.tv_sub_user_des);
        subUserLayout = rootView.findViewById(R.id.layout_sub_user);
        subMoreText = rootView.findViewById(R.id.tv_sub_more);
        loginSubText = rootView.findViewById(R.id.tv_login_sub);
        loginMainText = rootView.findViewById(R.id.tv_login_main);

        subMoreText.setOnClickListener(this);
        loginSubText.setOnClickListener(this);
        loginMainText.setOnClickListener(this);

        // setFlags replaces every paint flag with the underline flag, so anti-aliasing has to be
        // switched back on afterwards.
        loginSubText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loginSubText.getPaint().setAntiAlias(true);

        loginMainText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loginMainText.getPaint().setAntiAlias(true);
        subMoreText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        subMoreText.getPaint().setAntiAlias(true);

        // 登录
        userRepository = new UserRepository(getActivity().getApplication());
        // Each time the activity is created, the screen starts in main-user mode. This matches the
        // default value 0 of accountType.
        AppPreferences.getInstance(context).putInt("account_type", 0);
        // 清除缓存
        CacheHolder.instance.productsByUser.evictAll();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_login:
            // A value of 0 sends the main-user login. Any other value takes the sub-user path.
            if (accountType == 0) {
                attemptLogin(false);
            } else {
                attemptLogin(true);
            }
            break;
        case R.id.iv_show_password:
            // Toggles between hidden and plain text. The icon is swapped so that it always shows
            // the opposite state.
            if (passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPasswordIcon.setImageResource(R.drawable.ic_password_hide);
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPasswordIcon.setImageResource(R.drawable.ic_password_show);
            }
            break;
        case R.id.sp_username:

            // The popup is created once and then reused. Every time it opens, its list, adapter
            // and click handler are pointed at savedUsers again, and its width is set to match the
            // username row.
            if (accountPopup == null)
                accountPopup = new UserPopup(context);

            accountPopup.users = savedUsers;
            accountPopup.adapter.users = savedUsers;
            accountPopup.adapter.notifyDataSetChanged();
            accountPopup.popupWindow.setWidth(userNameLayout.getWidth());
            accountPopup.adapter.clickHandler = userSelectHandler;
            accountPopup.popupWindow.showAsDropDown(userNameLayout);
            break;
        case R.id.tv_sub_more:
            startActivity(new Intent(context, SubUserDesActivity.class));
            break;
        case R.id.tv_login_sub:
            // Sub-user mode shows the sub-user description and layout and hides this link. The
            // tv_login_main case undoes each of these changes.
            accountType = 1;
            loginSubText.setVisibility(View.GONE);
            subUserDesText.setVisibility(View.VISIBLE);
            subUserLayout.setVisibility(View.VISIBLE);
            showTitle(R.string.login_sub_user);
            AppPreferences.getInstance(context).putInt("account_type", 1);
            break;
        case R.id.tv_login_main:
            accountType = 0;
            loginSubText.setVisibility(View.VISIBLE);
            subUserDesText.setVisibility(View.GONE);
            subUserLayout.setVisibility(View.GONE);
            showTitle(R.string.login_main_user);
            AppPreferences.getInstance(context).putInt("account_type", 0);
            break;
        default:
            break;
        }
    }

    /**
     * msg.what is used as an index into savedUsers. The selected entry fills both fields, and the
     * popup is then closed.
     */
    public Handler userSelectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SubUser user = savedUsers.get(msg.what);
            if (user != null) {
                userNameInput.setText(user.getUser_name());
                passwordInput.setText(user.getPassword());
                if (accountPopup.popupWindow != null) {
                    accountPopup.popupWindow.dismiss();
                }
            }
        }
    };

    /**
     * Empty input only shows a toast, before any dialog opens. Once both fields are filled, the
     * load dialog is shown, and the observer for the chosen path is responsible for dismissing it.
     */
    public final void attemptLogin(boolean isSubLogin) {
        final String userName = userNameInput.getText().toString();
        final String password = passwordInput.getText().toString();

        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(context, R.string.username_empty_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, R.string.password_empty_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        showLoadDialog();
        if (isSubLogin) {
            // The signature is computed while params holds only userName. The keys added after it
            // are therefore not part of what is signed. The password is not sent on this path.
            HashMap<String, String> params = new HashMap<>();
            params.put("userName", userName);
            String sign = RequestSigner.sign("", params);
            params.put("mainCc", "");
            params.put("subCc", "");
            params.put("cc", "1");
            params.put("sign", sign);
            ThreadSwitchViewModel.applySchedulers(userRepository.userTypeService.queryUserType(params))
                    .subscribe(new LoginUserListObserver(this));
        } else {
            // The main login sends the app version, both credentials and the current time in
            // milliseconds.
            ThreadSwitchViewModel.applySchedulers(userRepository.userService.login("YOUR_APP_ID",
                    AppUtils.getVersionName(userRepository.application), userName, password, System.currentTimeMillis(), "0", ""))
                    .subscribe(new LoginObserver(this, userName, password));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the rule that saving the password implies saving the user name. Unchecking the
        // name box unchecks the password box. That change fires this method again, which writes
        // "save_password" as false.
        switch (buttonView.getId()) {
        case R.id.cb_save_username:
            if (!isChecked) {
                savePasswordBox.setChecked(false);
            }
            AppPreferences.getInstance(context).putBoolean("save_user_name", isChecked);
            break;
        case R.id.cb_save_password:
            if (isChecked) {
                saveUserNameBox.setChecked(true);
            }
            AppPreferences.getInstance(context).putBoolean("save_password", isChecked);
            break;
        default:
            break;
        }

    }

    /**
     * A null ex means the server answered with a code. Code 0 shows nothing. Codes 30001, 100001
     * and 100011 share one message, and unknown codes are only logged. When ex is not null, the
     * code is ignored: only an ApiError with fault code -101 shows the network error, and any
     * other throwable shows nothing.
     */
    public static void showLoginError(LoginFragment fragment, int code, Throwable ex) {
        // 登录失败
        if (ex == null) {
            switch (code) {
            case 0:
                break;
            case 30001:
            case 100001:
            case 100011:
                Toast.makeText(fragment.context, R.string.login_fail_prompt_100001, Toast.LENGTH_SHORT)
                        .show();
                break;
            case 100002:
                Toast.makeText(fragment.context, R.string.login_fail_prompt_100002, Toast.LENGTH_SHORT)
                        .show();
                break;
            case 40000:
                Toast.makeText(fragment.context, R.string.login_fail_prompt_40000, Toast.LENGTH_SHORT)
                        .show();
                break;
            case 40001:
                Toast.makeText(fragment.context, R.string.login_fail_prompt_40001, Toast.LENGTH_SHORT)
                        .show();
                break;
            default:
                Log.e("msp", "登录失败");
            }
        } else if (ex instanceof ApiError) {
            ApiError error = (ApiError) ex;
            if (error.getFaultCode() == -101)
                Toast.makeText(fragment.context, R.string.net_conn_error, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(context, R.string.denied_permission, Toast.LENGTH_LONG).show();
    }

    /**
     * A static class that holds an explicit fragment reference. It also keeps the typed
     * credentials so they can be stored once the response arrives.
     */
    private static class LoginObserver extends NetworkCheckObserver<LoginResponse> {
        private LoginFragment fragment;
        private String userName;
        private String password;

        LoginObserver(LoginFragment fragment, String userName, String password) {
            this.fragment = fragment;
            this.userName = userName;
            this.password = password;
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onNext(LoginResponse response) {
            //判断登录保存账号密码
            if (response != null && response.isSuccess()) {
                LoginData data = response.getData();
                if (data != null) {
                    AppPreferences preferences = AppPreferences.getInstance(GDApplication.appContext);
                    SubUser user = data.getUser();
                    String token = data.getToken();
                    user.setToken(token);
                    preferences.putString("token", token);
                    preferences.putString("user_id", user.getUser_id());
                    preferences.putString("user_name", user.getUser_name());
                    preferences.putString("login_state", "1");
                    preferences.putUser(user);
                }
                // The checkbox preferences are read when the response arrives, not when the
                // request was sent. With the name box on and the password box off, the name is
                // saved with an empty password, so it later fills only the username field.
                if (AppPreferences.getInstance(GDApplication.appContext).getBoolean("save_user_name", false)) {
                    AppPreferences.getInstance(GDApplication.appContext).putString("last_user_name", userName);
                    if (AppPreferences.getInstance(GDApplication.appContext).getBoolean("save_password", false)) {
                        UserRepository.addUser(userName, password);
                    } else {
                        UserRepository.addUser(userName, "");
                    }
                } else {
                    AppPreferences.getInstance(GDApplication.appContext).putString("last_user_name", "");
                    // List.remove uses equals, so the entry is removed only if SubUser equality
                    // matches a user that has nothing set but its name.
                    List<SubUser> users = UserRepository.loadUsers();
                    if (users != null && !users.isEmpty()) {
                        SubUser removedUser = new SubUser();
                        removedUser.setUser_name(userName);
                        users.remove(removedUser);
                        UserRepository.saveUsers(users);
                    }
                }
            }

            // The UI steps need an attached fragment. Without this check, the context and
            // getActivity() could be unavailable.
            if (!fragment.isAdded()) {
                return;
            }
            fragment.dismissLoadDialog();
            // On success, the hosting activity is finished after MainActivity starts, so pressing
            // back does not return to login.
            if (response.isSuccess()) {
                fragment.startActivity(new Intent(fragment.context, MainActivity.class));
                fragment.getActivity().finish();
            } else {
                showLoginError(fragment, response.getCode(), null);
            }
        }

        @Override
        public void onError(Throwable ex) {
            // The code -200 passed here has no effect, because showLoginError ignores the code
            // whenever ex is not null.
            if (!fragment.isAdded()) {
                return;
            }
            fragment.dismissLoadDialog();
            showLoginError(fragment, -200, ex);
        }
    }
}

/*
 * Builds the "more" menu screen, where every menu row is handled by a single onClick switch. That
 * switch opens a sub-page in MoreActivity by fragment class name, opens the privacy page in a web
 * activity, or logs out. Views are looked up and listeners attached in onActivityCreated, so
 * onClick relies on that having run. The title is set from both onActivityCreated and
 * setUserVisibleHint, so it appears whichever of the two first sees the fragment visible and
 * attached.
 */
package com.renvenix.bossassistant.ui.more.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.AppUtils;

import com.assistant.core.util.LogUtils;
import app.util.ToastUtil;

import com.renvenix.bossassistant.GDApplication;
import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.db.AppDataBase;
import com.renvenix.bossassistant.ui.base.BaseFragment;
import com.renvenix.bossassistant.ui.base.NormalWebActivity;
import com.renvenix.bossassistant.ui.diaginfo.fragment.FactoryInfoFragment;
import com.renvenix.bossassistant.ui.login.LoginActivity;
import com.renvenix.bossassistant.ui.login.fragment.PersonInformationFragment;
import com.renvenix.bossassistant.ui.more.MoreActivity;

public class MoreFragment extends BaseFragment implements View.OnClickListener {
    public View accountManagerView;
    public View factoryInfoView;
    public View personInfoView;
    public TextView logoutView;
    public TextView appVersionView;
    public View privacyView;
    public View deviceManagerView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_more, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The visible hint may have been set before the view existed, and setUserVisibleHint skips
        // the title until the fragment is added, so the title is set here for that case.
        if (getUserVisibleHint()) {
            showTitle(R.string.more);
        }

        accountManagerView = rootView.findViewById(R.id.layout_account_manager);
        deviceManagerView = rootView.findViewById(R.id.layout_device_manager);
        factoryInfoView = rootView.findViewById(R.id.layout_factory_info);
        personInfoView = rootView.findViewById(R.id.layout_person_info);
        accountManagerView.setOnClickListener(this);
        deviceManagerView.setOnClickListener(this);
        factoryInfoView.setOnClickListener(this);
        personInfoView.setOnClickListener(this);

        appVersionView = rootView.findViewById(R.id.tv_app_version);
        // Shows the version name with a "V" prefix; for example, a version name of 2.1 displays as
        // V2.1.
        appVersionView.setText("V" + AppUtils.getVersionName(context));

        logoutView = rootView.findViewById(R.id.tv_logout);
        logoutView.setOnClickListener(this);
        privacyView = rootView.findViewById(R.id.layout_privacy);
        privacyView.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded keeps the title update from running before the fragment is attached to its host;
        // onActivityCreated sets the title in that case.
        if (isVisibleToUser && isAdded()) {
            showTitle(R.string.more);
        }
    }

    /**
     * 在MoreActivity中打开指定的fragment
     */
    public final void openMoreActivity(String fragmentName) {
        // MoreActivity receives the fragment to show as a class name under the "fname" extra;
        // onClick passes Class.getName(), which is the fully qualified name.
        Intent intent = new Intent(context, MoreActivity.class);
        intent.putExtra("fname", fragmentName);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // Branches that assign fragmentClass break out of the switch and reach openMoreActivity at
        // the end; every other branch returns before it.
        Class<?> fragmentClass;
        switch (v.getId()) {
            case R.id.layout_account_manager:
                fragmentClass = UserTypeManagerFragment.class;
                break;

            case R.id.layout_device_manager:
                // Device management opens only for a main account or a manager; anyone else gets a
                // toast and nothing opens.
                if (!AppUtils.isMainAccount(context) && !AppUtils.isManager(context)) {
                    ToastUtil.showToast(context, R.string.authority_not_support);
                    return;
                }
                fragmentClass = SerialFragment.class;
                break;
            case R.id.layout_factory_info:
                fragmentClass = FactoryInfoFragment.class;
                break;//车行信息

            case R.id.layout_person_info:
                fragmentClass = PersonInformationFragment.class;
                break;//个人信息

            case R.id.tv_logout:
                logout();
                return;

            case R.id.layout_privacy:
                // lanId is "1002" when AppUtils.isChinese() is true, otherwise "1001". It is sent as a query
                // parameter.
                String lanId = AppUtils.isChinese() ? "1002" : "1001";
                String privacyUrl;
                // A failed database lookup is treated like a missing entry: the exception is
                // printed and the empty string sends control to the default address below.
                try {
                    privacyUrl = AppDataBase.getDatabase(GDApplication.appContext).getUrlConfigDao().getValueByKey("privacy_policy_all");
                } catch (Exception e) {
                    e.printStackTrace();
                    privacyUrl = "";
                }
                // 未配置时使用默认地址
                if (TextUtils.isEmpty(privacyUrl)){
                    privacyUrl = "https://portal.example/static/agree/privacy_policy.html";
                }
                LogUtils.log(Log.DEBUG, null, "cy", "隐私条款:" + privacyUrl);
                // The language id is appended as a lanId query parameter after the configured or
                // default address, and the page is titled with the privacy string.
                NormalWebActivity.start(context, privacyUrl + "?lanId=" + lanId, getString(R.string.privacy));
                return;
            default:
                return;
        }
        openMoreActivity(fragmentClass.getName());
    }

    /**
     * Login state is cleared before LoginActivity starts, and the host activity is finished so
     * that back does not return to this logged-in screen.
     */
    private void logout() {
        AppUtils.clearLoginState(context);
        startActivity(new Intent(context, LoginActivity.class));
        getActivity().finish();
    }

}

/*
 * Builds user-profile requests to UserService through RetrofitClient and returns them as
 * Observables passed through the inherited applySchedulers. modifyBaseInfo sends only the fields
 * that are set and adds signed parameters from the stored user id, token and app version.
 * sendVerifyCode posts its three values as given.
 */
package app.userinfo;

import android.app.Application;
import android.text.TextUtils;

import app.util.AppUtils;

import app.cache.base.ThreadSwitchViewModel;
import app.common.BaseResponse;
import app.common.ResourceLiveData;
import app.login.SessionData;
import app.util.AppPreferences;
import client.base.app.util.RequestSigner;

import com.renvenix.bossassistant.network.retrofitService.RetrofitClient;
import com.renvenix.bossassistant.network.retrofitService.user.UserService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class UserInfoRepository extends ThreadSwitchViewModel {

    /**
     * Live data that ModifyInfoObserver moves from loading through success or error to completion.
     */
    public ResourceLiveData<SessionData> result;

    public UserInfoRepository(Application application) {
        super(application);
    }


    public Observable<BaseResponse<Object>> modifyBaseInfo(SessionData param) {

        // Only non-empty strings become fields, so a param with nick name Ann, sex -1 and
        // everything else empty sends just name=Ann.
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(param.getNick_name())) {
            map.put("name", param.getNick_name());
        }
        // -1 marks the sex as unset; any other value, 0 included, is sent as its decimal text.
        if (param.getSex() != -1) {
            map.put("sex", String.valueOf(param.getSex()));
        }
        if (!TextUtils.isEmpty(param.getVerCode())) {
            map.put("vcode", param.getVerCode());
        }
        if (!TextUtils.isEmpty(param.getEmail())) {
            map.put("email", param.getEmail());
        }
        if (!TextUtils.isEmpty(param.getMobile())) {
            map.put("mobile", param.getMobile());
        }

        // The signed parameters are derived from the same map plus the stored user_id and token,
        // the app version name and the method name userinfo.set_base. Both the signed parameters
        // and the map are then passed to the service.
        Map<String, String> signParams = RequestSigner.buildParams(
                map,
                AppPreferences.getInstance(application).getString("user_id"),
                AppPreferences.getInstance(application).getString("token"),
                AppUtils.getVersionName(application), "userinfo.set_base");

        return applySchedulers(RetrofitClient.getInstance()
                .getService(UserService.class)
                .modifyBaseInfo(signParams, map)
        );
    }


    public Observable<BaseResponse<Object>> sendVerifyCode(String reqInfo, String lan, String isRes, String signature) {

        HashMap<String, String> stringMap = new HashMap<>();
        // All three keys are always put, so a null argument is stored as a null value rather than
        // left out.
        stringMap.put("req_info", reqInfo);
        stringMap.put("lan", lan);
        stringMap.put("isres", isRes);

        return applySchedulers(RetrofitClient.getInstance()
                .getService(UserService.class)
                .reqSendVerifyCode(stringMap)
        );
    }

}

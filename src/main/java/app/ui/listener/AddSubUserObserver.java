/*
 * Reports the result of an add-sub-account request on the owning fragment. Subscribing shows the
 * load dialog. A successful response shows a toast and pops the fragment off the back stack. A
 * failed response code or a stream error goes to showError with one shared code. Both result paths
 * first check isAdded, so a result that arrives after the fragment has left does nothing.
 */
package app.ui.listener;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.more.fragment.AddSubUserFragment;

import app.common.ApiError;
import app.common.BaseResponse;
import app.util.ToastUtil;


import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 添加子账户的结果观察者
 */
public class AddSubUserObserver implements Observer<BaseResponse> {
    public final AddSubUserFragment fragment;

    public AddSubUserObserver(AddSubUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        fragment.showLoadDialog();
    }

    @Override
    public void onError(Throwable e) {
        if (!fragment.isAdded())
            return;
        fragment.dismissLoadDialog();
        fragment.showError(2012131, e);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(BaseResponse baseResponse) {
        if (fragment.isAdded()) {
            fragment.dismissLoadDialog();
            // A null response only closes the dialog, with no toast and no error.
            if (baseResponse == null) {
                return;
            }

            if (baseResponse.isSuccess()) {
                // 添加成功
                ToastUtil.showToast(fragment.context, R.string.add_sub_user_success);
                // 返回上一页
                fragment.getFragmentManager().popBackStack();
            } else {
                // 请求错误
                fragment.showError(2012131, new ApiError(baseResponse.getCode()));
            }
        }
    }
}

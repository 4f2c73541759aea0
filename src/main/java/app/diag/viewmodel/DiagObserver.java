/*
 * Turns one factory-info request into states on a SolriDexViewModel's resultData. It posts loading
 * when subscribed. A successful response then posts its data, a response that reports failure
 * posts an ApiError built from its code, and a thrown error posts that error. Completion posts
 * nothing, so the last state posted stays in place.
 */
package app.diag.viewmodel;

import app.cache.base.NetworkCheckObserver;
import app.common.ApiError;
import app.common.record.FactoryInfoResponse;

import io.reactivex.disposables.Disposable;

import util.ErrorUtils;

public class DiagObserver extends NetworkCheckObserver<FactoryInfoResponse>{

    public final SolriDexViewModel viewModel;

    public DiagObserver(SolriDexViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onComplete() {}

    @Override
    public void onError(Throwable e) {
        viewModel.resultData.postValue(viewModel.resultData.getResource().error(e));
    }

    @Override
    public void onNext(FactoryInfoResponse response) {
        if (response.isSuccess()) {
            viewModel.resultData.setSuccess(response.getData());
        } else {
            ErrorUtils.postError(viewModel.resultData, new ApiError(response.getCode()));
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Loading first, so the no-network error that the check may post is not overwritten.
        viewModel.resultData.postLoading();
        super.onSubscribe(d);
    }
}

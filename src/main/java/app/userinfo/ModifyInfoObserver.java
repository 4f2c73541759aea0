/*
 * Relays one SessionResponse request into the repository's result live data. Subscribing marks it
 * loading, and a successful response posts its data. A failed response posts an ApiError built
 * from its code, while stream errors and completion are passed straight through. result must be
 * assigned before subscribing, because every callback dereferences it.
 */
package app.userinfo;

import app.common.ApiError;
import app.login.SessionResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import util.ErrorUtils;

public class ModifyInfoObserver implements Observer<SessionResponse> {
    public final UserInfoRepository repository;

    public ModifyInfoObserver(UserInfoRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onSubscribe(Disposable d) {
        repository.result.setLoading();
    }

    @Override
    public void onNext(SessionResponse sessionResponse) {
        // A null response is ignored, leaving result loading until onError or onComplete arrives.
        if (sessionResponse != null) {
            if (sessionResponse.isSuccess()) {
                repository.result.setSuccess(sessionResponse.getData());
            } else {
                ErrorUtils.postError(
                        repository.result,
                        new ApiError(sessionResponse.getCode()));
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        ErrorUtils.postError(repository.result, e);
    }

    @Override
    public void onComplete() {
        repository.result.setComplete();
    }
}

/*
 * Handles the response to a load-more request for the report list. A successful page is merged
 * into the view model's list, and that merge also posts a state-1 page state. A failed code or a
 * transport error posts an error resource and a failed state-1 page state, so the load-more
 * indicator closes as failed.
 */
package app.report.viewmodel;

import app.common.ApiError;
import app.report.DiagnoseReportList;
import app.report.RefreshState;
import app.cache.base.NetworkCheckObserver;

import io.reactivex.disposables.Disposable;

public class ReportListSubscriber extends NetworkCheckObserver<DiagnoseReportList> {
        public final ReportListViewModel viewModel;

        public ReportListSubscriber(ReportListViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void onError(Throwable t) {

            viewModel.reportListData.setValue(viewModel.reportListData.getResource().error(t));

            // State 1 marks a load-more result, so DelayedPageUpdate finishes load-more with
            // success false.
            viewModel.pageState.setValue(new RefreshState(1, 0, false));
        }

        @Override
        public void onComplete() {
            viewModel.reportListData.setComplete();

        }


        @Override
        public void onNext(DiagnoseReportList response) {

            if(response.isSuccess()){
                // Action 0 appends reports not yet seen and posts the page state itself, so no
                // state is set here.
                ReportListViewModel.mergeReports(viewModel, response.getData(), 0);
            }else{//非成功错误码
                viewModel.reportListData.setValue(viewModel.reportListData.getResource().error(new ApiError(response.getCode())));
                viewModel.pageState.setValue(new RefreshState(1, 0, false));
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Marks the list as loading as soon as the request is subscribed.
            viewModel.reportListData.postLoading();
        }
    }

/*
 * Base fragment that hands view creation to the abstract createView and keeps the result in
 * rootView. It gives subclasses a reused loading dialog, toasts for request errors, and switches
 * for the host BaseActivity's header between title text and the month selector. context is set
 * only in onActivityCreated, so the dialog and toast helpers must be called after that.
 */
package com.renvenix.bossassistant.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.common.ApiError;

import com.renvenix.bossassistant.R;

abstract public class BaseFragment extends Fragment {
    public Context context;
    public View rootView;
    public LoadDialog loadDialog;
    public boolean enabled = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getContext();
    }

    public void showTitle(int id) {
        String title = getString(id);
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setTitleText(title);
        }
    }

    /**
     * The reverse of setTitleText: shows the month layout and hides the title.
     */
    public void showTitleView() {
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity.monthLayout != null) {
                activity.monthLayout.setVisibility(View.VISIBLE);
            }

            if (activity.titleView != null) {
                activity.titleView.setVisibility(View.GONE);
            }
        }
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * One LoadDialog is created on first use with context and reused for later calls.
     */
    public void showLoadDialog() {
        String message = getString(R.string.load_text);
        if (loadDialog == null) {
            loadDialog = new LoadDialog(context);
        }
        loadDialog.showMessage(message);
    }

    public void dismissLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    /**
     * An ApiError shows a toast only when its fault code is -101, and any other Throwable gets the
     * general request-error toast. The code argument does not affect the result.
     */
    public void showError(int code, Throwable t) {
        if (t instanceof ApiError) {
            ApiError apiError = (ApiError) t;
            int faultCode = apiError.getFaultCode();
            if (faultCode == -101) {
                Toast.makeText(context, R.string.net_conn_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, R.string.net_request_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createView(inflater, container, savedInstanceState);
        return rootView;
    }
}

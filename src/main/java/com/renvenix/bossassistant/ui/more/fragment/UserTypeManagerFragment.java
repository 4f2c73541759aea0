/*
 * Manages the link between a main account and its sub-users. A main account requests its sub-user
 * list from the server, with results handled through the activity-scoped UserViewModel. Row
 * actions arrive as Handler messages and lead to deleting, editing or adding a sub-user. A sub
 * account instead gets one action that detaches it from its main account, after which its login
 * state is cleared. Both paths share deleteSubUser and are told apart by its type argument, and
 * every request is signed with the stored token through RequestSigner.
 */
package com.renvenix.bossassistant.ui.more.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelProvider;

import app.util.AppUtils;

import app.common.BaseResponse;
import app.common.ResourceLiveData;
import app.login.SubUser;
import app.serial.adapter.SubUserAdapter;
import app.ui.listener.UserTypeListObserver;
import app.ui.viewmodel.UserListObserver;
import app.ui.viewmodel.UserListSaveAction;
import app.ui.viewmodel.UserViewModel;
import app.cache.base.ThreadSwitchViewModel;
import app.util.AppPreferences;
import client.base.app.util.RequestSigner;

import com.renvenix.bossassistant.GDApplication;
import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.network.retrofitService.RetrofitClient;
import com.renvenix.bossassistant.network.retrofitService.user.UserTypeService;
import com.renvenix.bossassistant.ui.base.BaseFragment;
import com.renvenix.bossassistant.ui.base.SelectMessageDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * When AppUtils.isMainAccount(context) is true, the main-account layout and the sub-user list are shown.
 * Otherwise the sub-account layout with the detach action is shown.
 */
public class UserTypeManagerFragment extends BaseFragment implements View.OnClickListener {
    public ImageView userTypeIcon;
    public TextView userNameView;
    public TextView userTypeView;
    public TextView descView;
    public View mainUserLayout;
    public TextView removeMainUserView;
    public View subUserLayout;
    public RecyclerView recyclerView;
    /**
     * This list is shared with SubUserAdapter; removals in deleteSubUser act on this same list
     * before the adapter is notified.
     */
    public List<SubUser> users = new ArrayList<>();
    public SubUserAdapter adapter;
    /**
     * Row position of the last delete or edit request, taken from a message's arg1 and read later
     * by the dialog confirm and by deleteSubUser's success path.
     */
    public int selectedPosition;
    public UserViewModel viewModel;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_user_type_manager, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(UserViewModel.class);
        showTitle(R.string.user_type_manager);
        userTypeIcon = rootView.findViewById(R.id.iv_user_type);
        userNameView = rootView.findViewById(R.id.tv_user_name);
        String userName = AppPreferences.getInstance(GDApplication.appContext).getString("last_user_name");
        userNameView.setText(userName);
        userTypeView = rootView.findViewById(R.id.tv_user_type);
        descView = rootView.findViewById(R.id.tv_des);
        mainUserLayout = rootView.findViewById(R.id.layout_main_user);
        subUserLayout = rootView.findViewById(R.id.layout_sub_user);
        if (AppUtils.isMainAccount(context)) {
            mainUserLayout.setVisibility(View.VISIBLE);
            subUserLayout.setVisibility(View.GONE);
            recyclerView = rootView.findViewById(R.id.lv_user_type_manager);
            adapter = new SubUserAdapter(users);
            // Row actions reach messageHandler through this field; the handler reads the row
            // position from arg1.
            adapter.handler = messageHandler;
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // 子账户列表数据在首次使用时创建
            if (viewModel.userListResult == null) {
                viewModel.userListResult = new ResourceLiveData<>();
            }
            // The observer is tied to this view's lifecycle, while the LiveData belongs to the
            // activity-scoped view model and outlives the fragment.
            viewModel.userListResult.observe(getViewLifecycleOwner(), new UserTypeListObserver(this));
            // 请求子账户列表
            String userId = AppPreferences.getInstance(viewModel.getApplication()).getString("user_id");
            String token = AppPreferences.getInstance(viewModel.getApplication()).getString("token");
            // The signature is computed over a map that holds only mainCc; cc and sign are added
            // after signing. mainCc and cc both carry the current user id.
            HashMap<String, String> map = new HashMap<>();
            map.put("mainCc", userId);
            String sign = RequestSigner.sign(token, map);
            map.put("cc", userId);
            map.put("sign", sign);
            // doAfterNext runs UserListSaveAction on each response only after UserListObserver has
            // received it in onNext; both work on the same view model.
            ThreadSwitchViewModel.applySchedulers(RetrofitClient.getInstance().getService(UserTypeService.class).getSubUser(map))
                    .doAfterNext(new UserListSaveAction(viewModel)).subscribe(new UserListObserver(viewModel));
            userTypeIcon.setImageResource(R.mipmap.icon_user_type_main);
            userTypeView.setText(R.string.user_type_main);
            descView.setText(R.string.user_main_switch_des);
        } else {
            mainUserLayout.setVisibility(View.GONE);
            subUserLayout.setVisibility(View.VISIBLE);
            removeMainUserView = rootView.findViewById(R.id.tv_remove_main_user);
            removeMainUserView.setOnClickListener(this);
            userTypeIcon.setImageResource(R.mipmap.icon_user_type_sub);
            userTypeView.setText(R.string.user_type_sub);
            descView.setText(R.string.user_sub_switch_des);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_remove_main_user:
                // 移除主账户
                SelectMessageDialog dialog = new SelectMessageDialog(context);
                dialog.setTitle(R.string.note_text);
                dialog.messageView.setText(R.string.delete_confim_message);

                // The positive button is the cancel action and has no listener; the delete runs
                // only from the negative button.
                dialog.setPositiveButton(R.string.cancle, true, null);

                dialog.setNegativeButton(R.string.confim, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String ownUserId = AppPreferences.getInstance(context).getString("user_id");
                        deleteSubUser(ownUserId, "1");
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * An empty type means a main account removing the sub-user at selectedPosition. A non-empty
     * type, where "1" is the only value passed, means a sub account detaching itself: the type is
     * sent and cc becomes the stored main_user_id. For example, sub-user 42 detaching from main
     * account 7 sends subCc=42, type=1, cc=7.
     */
    public void deleteSubUser(String subUserId,String type) {
        String userId = AppPreferences.getInstance(viewModel.getApplication()).getString("user_id");
        String token = AppPreferences.getInstance(viewModel.getApplication()).getString("token");
        HashMap<String, String> map = new HashMap<>();
        map.put("subCc", subUserId);
        // Only subCc is covered by the signature; cc, type and sign are put into the map
        // afterwards.
        String sign = RequestSigner.sign(token, map);
        map.put("cc", userId);
        // 子账户解除与主账户的关系时以主账户身份提交
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
            map.put("cc", AppPreferences.getInstance(viewModel.getApplication()).getString("main_user_id"));
        }
        map.put("sign", sign);
        ThreadSwitchViewModel.applySchedulers(RetrofitClient.getInstance().getService(UserTypeService.class).deleteSubRelation(map)).subscribe(new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The loading dialog opened here is closed in onNext or onError, provided the
                // fragment is still added.
                showLoadDialog();
            }

            @Override
            public void onNext(BaseResponse response) {
                // The response can arrive after the fragment has been removed; returning early
                // then keeps views and the host context untouched.
                if (!isAdded())
                    return;
                dismissLoadDialog();
                // A null response only closes the loading dialog; a non-success response reports
                // the failure through showError.
                if (response != null) {
                    if (response.isSuccess()) {
                        if(TextUtils.isEmpty(type)){
                            // The size check guards selectedPosition against a list that changed
                            // after the row was tapped; with 3 users and selectedPosition 3,
                            // nothing is removed.
                            if (users != null && users.size() > selectedPosition) {
                                users.remove(selectedPosition);
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            //清除子用户重新登录
                            AppUtils.clearLoginState(context);
                            AppUtils.backToLogin(context);
                        }
                    } else {
                        showError(2009232, null);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!isAdded())
                    return;
                dismissLoadDialog();
                showError(2009232, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the network check each time this screen comes back to the foreground.
        AppUtils.checkNetwork(context, 1);
    }

    /**
     * 子账户item点击事件的监听
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 删除子账户
                case 2009232:
                    // The position is stored first, because the confirm listener below reads
                    // selectedPosition only when it is tapped, not when the dialog is built.
                    selectedPosition = msg.arg1;
                    SelectMessageDialog dialog = new SelectMessageDialog(context);
                    dialog.setTitle(R.string.note_text);
                    dialog.messageView.setText(R.string.delete_confim_message);

                    dialog.setPositiveButton(R.string.cancle, true, null);

                    dialog.setNegativeButton(R.string.confim, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passing the sub-user's subCc with an empty type sends deleteSubUser
                            // down the main-account path, which removes the row on success.
                            String subUserId = users.get(selectedPosition).getSubCc();
                            deleteSubUser(subUserId, "");
                        }
                    });
                    dialog.show();
                    break;
                // 修改子账户
                case 2012091:
                    selectedPosition = msg.arg1;
                    SubUser subUser = users.get(selectedPosition);
                    // The chosen SubUser is set on the activity-scoped UserViewModel, so the edit
                    // screen shown next can get it from that same instance.
                    viewModel.getUserLiveData().setValue(subUser);
                    String fname = ModifySubUserFragment.class.getName();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Replaces this fragment in R.id.container and adds the step to the back stack
                    // under the class name, so back returns to this list.
                    transaction.replace(R.id.container, Fragment.instantiate(context, fname));
                    transaction.addToBackStack(fname);
                    transaction.commit();
                    break;
                // 添加子账户
                case 2012101:
                    // Adding needs no row position, so arg1 is ignored; the container swap and
                    // back-stack entry work as in the edit case.
                    Fragment fragment = Fragment.instantiate(context, AddSubUserFragment.class.getName());
                    FragmentManager addFragmentManager = getFragmentManager();
                    FragmentTransaction addTransaction = addFragmentManager.beginTransaction();
                    addTransaction.replace(R.id.container, fragment);
                    addTransaction.addToBackStack(AddSubUserFragment.class.getName());
                    addTransaction.commit();
                    break;
                default:
                    break;
            }
        }
    };
}

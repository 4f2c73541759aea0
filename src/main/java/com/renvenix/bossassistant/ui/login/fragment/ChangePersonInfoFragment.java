/*
 * Shows the nickname passed in the arguments in an editable field, under a nick_name title. It
 * hands the confirm button to ChangePersonInfoClickListener, which gets this fragment and so its
 * public fields and activity-scoped UserInfoRepository.
 */
package com.renvenix.bossassistant.ui.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.user.profile.ChangePersonInfoClickListener;
import app.userinfo.UserInfoRepository;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.base.BaseFragment;

public class ChangePersonInfoFragment extends BaseFragment {

    public String nickName;
    public EditText nicknameInput;
    public TextView confirmButton;
    public UserInfoRepository viewModel;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_change_person_info, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The repository comes from the host activity's ViewModelProvider, so it is the same
        // instance other fragments of that activity get.
        viewModel = new ViewModelProvider(requireActivity()).get(UserInfoRepository.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "" default keeps nickName non-null when the key is absent; it stays null only
            // when there are no arguments.
            nickName = bundle.getString("nickName", "");
        }
        showTitle(R.string.nick_name);
        nicknameInput = rootView.findViewById(R.id.et_mine_nickname);
        confirmButton = rootView.findViewById(R.id.btn_mine_change);
        confirmButton.setOnClickListener(new ChangePersonInfoClickListener(this));
        // The field is prefilled only for a non-empty name, so null and "" both leave the layout's
        // own text in place.
        if (!TextUtils.isEmpty(nickName)) {
            nicknameInput.setText(nickName);
        }
    }
}

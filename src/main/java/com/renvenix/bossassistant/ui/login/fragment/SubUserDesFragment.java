/*
 * Shows the sub-user help screen: it inflates fragment_sub_user_des as the view and, once the
 * activity is created, sets the sub_help title through the base class's showTitle.
 */
package com.renvenix.bossassistant.ui.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.base.BaseFragment;

/**
 * 
 * Description:子用户帮助说明
 * 
 */
public class SubUserDesFragment extends BaseFragment {
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_sub_user_des, container, false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showTitle(R.string.sub_help);
	}
	

}

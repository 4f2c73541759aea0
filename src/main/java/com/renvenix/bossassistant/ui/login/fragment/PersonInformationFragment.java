/*
 * Shows the signed-in user's profile and lets them change the avatar, sex, nickname, email and
 * phone. onActivityCreated binds the views, observes repository.result with
 * PersonInfoStateObserver, and requests the base info through UserService, handing the response to
 * ModifyInfoObserver together with the repository. A face tap opens a single-image square-crop
 * picker, and its result comes back through onActivityResult, where the image is shown at once via
 * loadFace and then uploaded as a multipart form. Sex taps send a modifyBaseInfo request, while
 * the nickname, email and phone rows replace the container with an edit fragment on the back
 * stack. The email and phone rows read sessionData, which nothing in this class assigns, so it
 * must be set before those rows are tapped.
 */
package com.renvenix.bossassistant.ui.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.util.AppUtils;

import app.cache.base.ThreadSwitchViewModel;
import app.userinfo.ModifyInfoObserver;
import app.userinfo.UserInfoRepository;
import app.user.profile.HeadModifyObserver;
import app.user.profile.PersonInfoStateObserver;
import app.user.profile.UserInfoModifyObserver;
import app.common.ResourceLiveData;
import app.login.SessionData;
import app.util.AppPreferences;
import app.boss.core.util.GlideEngine;
import client.base.app.util.RequestSigner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.network.retrofitService.RetrofitClient;
import com.renvenix.bossassistant.network.retrofitService.user.UserHeadService;
import com.renvenix.bossassistant.network.retrofitService.user.UserService;
import com.renvenix.bossassistant.ui.base.BaseFragment;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 
 * Description:个人信息
 * 
 */

public class PersonInformationFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * 用户头像
	 */
	public ImageView faceImage;
	/**
	 * 用户姓名
	 */
	public TextView nameText;
	/**
	 * 用户昵称 
	 */
	public TextView nicknameText;
	/**
	 * 用户绑定邮箱 
	 */
	public TextView emailText;
	/**
	 * 用户绑定手机号
	 */
	public TextView phoneText;

	/**
	 *	修改昵称布局
	 */
	public RelativeLayout nicknameLayout;
	/**
	 *	修改性别布局 
	 */
	public RelativeLayout sexLayout;
	/**
	 * 修改手机号布局
	 */
	public RelativeLayout phoneLayout;
	/**
	 * 修改邮箱布局
	 */
	public RelativeLayout emailLayout;
	/**
	 * 邮箱已绑定状态
	 */
	public TextView emailStateText;
	/**
	 *  手机号已绑定状态
	 */
	public TextView phoneStateText;
	/**
	 * 男性按钮 
	 */
	public RadioButton maleRadio;
	/**
	 * 女性按钮 
	 */
	public RadioButton femaleRadio;

	/**
	 * The email and phone rows read their bind flags from this field.
	 */
	public SessionData sessionData;
	/**
	 * Obtained from the activity's ViewModelProvider, so any fragment of the same activity that
	 * asks for UserInfoRepository gets this same instance and its result LiveData.
	 */
	public UserInfoRepository repository;

	/**
	 * Request code passed to forResult when the picker opens; onActivityResult only handles
	 * results that carry this code.
	 */
	private static final int SET_FACE = PictureConfig.CHOOSE_REQUEST;
	/**
	 * Holds 0 or 1. A tap on the sex row flips it, a radio button sets its own sex, and 1 checks
	 * the male button. It starts at 0, so a first tap on the row sends 1.
	 */
	public int sex = 0;
	/**
	 * Built in onActivityCreated with head_default as both the placeholder and the error image,
	 * and applied as the default options in loadFace.
	 */
	public RequestOptions requestOptions;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept in rootView because onActivityCreated looks up every view through it.
		rootView = inflater.inflate(R.layout.person_information_fragment, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		repository = new ViewModelProvider(requireActivity()).get(UserInfoRepository.class);

		requestOptions = new RequestOptions()
				.placeholder(R.mipmap.head_default)
				.error(R.mipmap.head_default);
		showTitle(R.string.person_info);
		faceImage = rootView.findViewById(R.id.img_face);
		faceImage.setOnClickListener(this);
		nameText = rootView.findViewById(R.id.tv_mine_name);
		nicknameText = rootView.findViewById(R.id.tv_mine_nickname);
		nicknameLayout = rootView.findViewById(R.id.rl_mine_nickname);
		nicknameLayout.setOnClickListener(this);
		emailText = rootView.findViewById(R.id.tv_mine_email);
		phoneText = rootView.findViewById(R.id.tv_mine_phone);
		emailStateText = rootView.findViewById(R.id.tv_bind_email_state);
		phoneStateText = rootView.findViewById(R.id.tv_bind_phone_state);
		sexLayout = rootView.findViewById(R.id.rl_mine_sex);
		sexLayout.setOnClickListener(this);
		emailLayout = rootView.findViewById(R.id.rl_mine_email);
		emailLayout.setOnClickListener(this);
		phoneLayout = rootView.findViewById(R.id.rl_mine_phone);
		phoneLayout.setOnClickListener(this);
		maleRadio = rootView.findViewById(R.id.radio_male);
		maleRadio.setOnClickListener(this);
		femaleRadio = rootView.findViewById(R.id.radio_female);
		femaleRadio.setOnClickListener(this);
		//查询基础信息
		if (repository.result == null) {
			// Created only when missing, so a result the shared repository already holds is kept
			// rather than replaced.
			repository.result = new ResourceLiveData<>();
		}
		// Bound to the view lifecycle, so the observer stops receiving once the view is destroyed,
		// and a new one is added each time the view is rebuilt.
		repository.result.observe(getViewLifecycleOwner(), new PersonInfoStateObserver(this));

		String language = AppUtils.getLanguage();
		// The base info query uses the current language and the user_id saved in preferences; the
		// response goes to ModifyInfoObserver with the repository, not to this fragment.
		String userId = AppPreferences.getInstance(repository.application).getString("user_id");
		ThreadSwitchViewModel.applySchedulers(RetrofitClient.getInstance().getService(UserService.class)
				.getBaseInfo("6021", language, userId))
				.subscribe(new ModifyInfoObserver(repository));

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or any other request code is ignored, and the face shown stays
		// unchanged.
		if (resultCode == Activity.RESULT_OK && requestCode == SET_FACE) {
			// 图片选择结果回调
			List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
			// The picker runs in single mode, so only the first entry is used; a null or empty
			// list does nothing.
			if (selectList != null && !selectList.isEmpty()) {
				// The new face is drawn before the upload starts, and HeadModifyObserver receives
				// the upload response.
				loadFace(selectList.get(0).getPath());
				String path = selectList.get(0).getPath();
				File file = new File(path);
				// The signed parameters are built from the stored user_id and token, the app
				// version name and the user_service.setface method name.
				Map<String, String> params = RequestSigner.buildParams(null,
						AppPreferences.getInstance(repository.application).getString("user_id"),
						AppPreferences.getInstance(repository.application).getString("token"),
						AppUtils.getVersionName(repository.application), "user_service.setface");
				// 构建头像上传的表单数据
				String fileName = file.getName();
				RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
				MultipartBody.Part part = MultipartBody.Part.createFormData("pic", fileName, fileBody);
				ThreadSwitchViewModel.applySchedulers(RetrofitClient.getInstance().getService(UserHeadService.class)
						.setUserHead(params, part))
						.subscribe(new HeadModifyObserver(this));
			}
		}
	}


	@Override
	public void onClick(View v) {
		Bundle bundle;
		String name = null;
		FragmentTransaction transaction = null;
		FragmentManager fragmentManager;
		switch (v.getId()) {
			case R.id.img_face:
				// Only images are listed in the gallery.
				PictureSelectionModel model = PictureSelector.create(this)
						.openGallery(PictureMimeType.ofImage());
				// Creates the shared GlideEngine instance on first use, checking again under a
				// lock on the class before assigning it.
				if (GlideEngine.instance == null) {
					synchronized (GlideEngine.class) {
						if (GlideEngine.instance == null) {
							GlideEngine.instance = new GlideEngine();
						}
					}
				}
				// The crop is square and circle-dimmed, and each output side is twice
				// mine_head_height in pixels, so a 48 px dimension gives a 96 by 96 crop. Camera
				// capture is offered alongside the gallery.
				model.imageEngine(GlideEngine.instance)
						.selectionMode(PictureConfig.SINGLE)
						.isCamera(true)
						.isEnableCrop(true)
						.circleDimmedLayer(true)
						.showCropFrame(false)
						.showCropGrid(false)
						.rotateEnabled(true)
						.cropImageWideHigh(context.getResources().getDimensionPixelOffset(R.dimen.mine_head_height) * 2,
								context.getResources().getDimensionPixelOffset(R.dimen.mine_head_height) * 2)
						.withAspectRatio(1, 1)
						.forResult(SET_FACE);
				break;

			case R.id.rl_mine_sex:
			case R.id.radio_male:
			case R.id.radio_female:
				// Without a network, sex keeps its value and no request is sent.
				boolean netConnected = AppUtils.checkNetwork(context, 1);
				if (netConnected) {
					// A fresh SessionData serves as the change payload, with only sex set here.
					SessionData sexChange = new SessionData();
					//点击切换性别; a radio button sets its own sex
					sex = v.getId() == R.id.radio_male ? 1 : v.getId() == R.id.radio_female ? 0 : sex == 1 ? 0 : 1;
					sexChange.setSex(sex);
					// The buttons are checked from the new value before the request completes;
					// UserInfoModifyObserver handles the reply.
					if (1 == sex) {
						maleRadio.setChecked(true);
					} else {
						femaleRadio.setChecked(true);
					}
					repository.modifyBaseInfo(sexChange).subscribe(new UserInfoModifyObserver(this));
				}
				break;
			case R.id.rl_mine_nickname:
				// Each edit row swaps this fragment out of R.id.container for an edit fragment and
				// passes the current text. The swap goes on the back stack under the class name,
				// so Back returns here.
				name = ChangePersonInfoFragment.class.getName();
				bundle = new Bundle();
				bundle.putString("nickName", nicknameText.getText().toString());
				fragmentManager = getFragmentManager();
				transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.container, Fragment.instantiate(context, name, bundle));
				transaction.addToBackStack(name);
				transaction.commit();
				break;
			case R.id.rl_mine_email:
				name = ChangeEmailFragment.class.getName();
				bundle = new Bundle();
				bundle.putString("email", emailText.getText().toString());
				// Reads the bind flag from sessionData, which must be non-null by the time this
				// row is tapped.
				bundle.putInt("is_bind_email", sessionData.getIs_bind_email());
				fragmentManager = getFragmentManager();
				transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.container, Fragment.instantiate(context, name, bundle));
				transaction.addToBackStack(name);
				transaction.commit();
				break;
			case R.id.rl_mine_phone:
				name = ChangePhoneFragment.class.getName();
				bundle = new Bundle();
				bundle.putString("phone_number", phoneText.getText().toString());
				// Same flow as the email row, but with the mobile bind flag.
				bundle.putInt("is_bind_mobile", sessionData.getIs_bind_mobile());
				fragmentManager = getFragmentManager();
				transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.container, Fragment.instantiate(context, name, bundle));
				transaction.addToBackStack(name);
				transaction.commit();
				break;
			default:
				break;
		}
	}

	/**
	 * head_default is the fallback image.
	 */
	public final void loadFace(String face) {
		// Glide is bound to the fragment's context, and requestOptions are applied as defaults
		// before the image is circle-cropped into faceImage.
		RequestManager manager = Glide.with(context);
		manager.setDefaultRequestOptions(requestOptions);
		manager.load(face).error(R.mipmap.head_default).circleCrop().into(faceImage);
	}
}

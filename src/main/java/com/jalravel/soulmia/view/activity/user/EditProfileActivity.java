/*
 * Shows the signed-in user's profile (nickname, email, birthday, gender and avatar) and saves
 * edits to it. initViews fills the fields from the presenter's cached user. Birthday and gender
 * changes call saveProfile, which validates the nickname and sends all fields through
 * presenter.updateUserInfo. onSuccess copies a returned UserResponse into the cached user and
 * posts UserHolder and GenderParam events. An avatar tap opens a camera/album chooser; after
 * permission, the camera or ChoosePhotoActivity supplies a path that handlePhotoPath scales,
 * encodes and uploads. A password change returning RESULT_OK logs the user out and opens
 * LoginActivity.
 */
package com.jalravel.soulmia.view.activity.user;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.http.callback.ApiSubscriber;
import app.image.glide.ImageLoader;
import app.logger.KLog;
import app.model.detail.GenderParam;
import app.model.user.UserEmpty;
import app.model.user.UserHolder;
import app.net.api.ImageApi;
import app.presenter.UserPresenter;
import app.ui.dialog.DateSelector;
import app.util.ResourceUtils;
import app.util.StringUtils2;
import app.util.ToastUtils;
import app.util2.BitmapUtils;
import app.util2.BitmapEncoder;
import app.util2.CameraUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.util.ImageLoadConfig;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.enums.Gender;
import com.jalravel.soulmia.model.bean.user.UserResponse;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.activity.base.OldToolbarActivity;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditProfileActivity extends OldToolbarActivity<UserPresenter, UserResponse> implements View.OnClickListener {

	/**
	 * The album picker's request code; onActivityResult also handles 2 for the camera and 272 for
	 * the password screen.
	 */
	private static final int REQUEST_CODE_FOR_GET_PIC = 3;

	public RelativeLayout nickNameLayout;
	public TextView nickNameText;
	public FrameLayout passwordLayout;
	public FrameLayout birthdayLayout;

	public DateSelector datePicker;

	public FrameLayout genderLayout;
	public TextView genderText;

	public CircleImageView avatarView;
	public TextView emailText, birthdayText;

	/**
	 * photoPath carries the camera output path from captureImage in onGranted to case 2 of
	 * onActivityResult.
	 */
	public String avatarUrl, firstName, photoPath, birthday;

	/**
	 * Mirrors the numeric sex field: 1 is MALE, 2 is FEMALE, and 0 or anything else is UNKNOW.
	 */
	public Gender gender;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_edit_profile;
	}

	@Override
	public void initView() {
		MyApplication.getActivityComponent(this).injectEditProfile(this);
	}

	@Override
	public void onCreate(@NonNull Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	/**
	 * Runs on the main thread; only a UserHolder with a non-null firstname updates the nickname,
	 * which covers the UserHolder that onSuccess posts.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEditProfileEvent(UserHolder userHolder){
		if(userHolder!=null && userHolder.getUser() != null && userHolder.getUser().firstname!=null){
			firstName = userHolder.getUser().firstname;
			nickNameText.setText(firstName);
		}
	}

	@Override
    public String getToolbarTitle() {
        return ResourceUtils.getString2(R.string.item_myhome_account);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		KLog.info("resultCode:" + resultCode);
		switch (requestCode) {
			// resultCode is not checked; a cancelled capture is filtered out only when no file
			// exists at photoPath.
			case 2: // camera
				KLog.debug("take photo,photoPath:" + photoPath);
				handlePhotoPath(photoPath);
				break;
			case REQUEST_CODE_FOR_GET_PIC: // 相册选择
				if(resultCode == RESULT_OK){
					// The picker is opened in single-choice mode, so this list normally holds one
					// path and triggers one upload.
					List<String> list = data.getStringArrayListExtra("photos");
					for (String s : list) {
						KLog.info("photo path:" + s);
						handlePhotoPath(s);
					}
				}
				break;
			case 272:
				// Only a successful password change leads to logout; any other result leaves the
				// screen as it is.
				if(resultCode != RESULT_OK) return;
				//密码改变成功后，退出登录
				presenter.logout();
				// UserEmpty is posted before LoginActivity is opened on tab 0, and this screen
				// then finishes.
				postEvent(new UserEmpty());
				Intent intent = new Intent(context, LoginActivity.class);
				intent.putExtra("tabIndex", 0);
				startActivity(intent);
				finish();
				break;
		}
	}

	public final void handlePhotoPath(String photoPath) {
		// An empty path or a missing file uploads nothing and gives no feedback.
		if (StringUtils2.isEmpty(photoPath)) {
			return;
		}
		File file = new File(photoPath);
		if (!file.exists()) {
			return;
		}
		// The image is loaded scaled to the x425 dimension on both sides and encoded to a string,
		// which is passed to uploadAvatar as its filePath argument.
		String fileString = BitmapEncoder.encodeBitmap(BitmapUtils.loadScaledBitmap(photoPath, ResourceUtils.getDimenPixelSize(R.dimen.x425), ResourceUtils.getDimenPixelSize(R.dimen.x425)));
		uploadAvatar(fileString);
	}

    /**
     * 保存用户数据到缓存
     */
    @Override
    public void onSuccess(UserResponse user) {
        //发消息显示Toast
        showToastById(R.string.edit_success);
        //保存用户信息到缓存
        UserResponse userBean = presenter.getUserInfo();
        // Only these four fields are taken from the response; email, loginType and the rest keep
        // their cached values.
        userBean.firstname = user.firstname;
        userBean.birthday = user.birthday;
        userBean.sex = user.sex;
        userBean.avatar = user.avatar;
        presenter.saveUser(userBean);

        KLog.info("保存的数据是：" + presenter.getUserInfo());

        //发送event
        postEvent(new UserHolder(userBean));
        // The gender comes from this screen's field, not from the response.
        postAnyEvent(new GenderParam(gender));
    }

	@Override
	public void onErrorMessage(int errorCode, String errorMessage) {
	}

	@Override
	public void handleErrorCode(int errorCode) {
		// saveProfile calls this with 11 just before sending its update.
		if(errorCode == 11){
			handler.sendEmptyMessage(4113);
			return;
		}else if(errorCode == 17){
            new AlertDialog.Builder(context)
                    .setItems(
                    		R.array.modify_avatar,
                            new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            KLog.info("拍照");
                                            requestPermissions(4097, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                                            break;
                                        case 1:
                                            //进入相册选择图片
                                            requestPermissions(4098, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                                            break;
                                    }
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }).create().show();
        }
    }

    @Override
    @SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_namePanel:
				Intent intent = new Intent(EditProfileActivity.this, ChangeNickNameActivity.class);
				// The current values go to the nickname screen; a changed nickname comes back
				// through onEditProfileEvent.
				intent.putExtra("data_avatar", avatarUrl);
				intent.putExtra("nick_name", firstName);
				intent.putExtra("birthday", birthday);
				intent.putExtra("gender", gender);
    			startActivity(intent);
				break;
			case R.id.layout_birthdayPanel:
				KLog.info("birthday被点击");
				// The date picker is created on first use and reused after that.
				if(datePicker == null){
					datePicker = new DateSelector(this, new DateSelector.OnDateSelectListener() {
						@Override
						public void onDateSelected(String date) {
							// The date must be in birthdayText before saveProfile runs, because
							// saveProfile reads the birthday from that text.
							birthdayText.setText(date);
							saveProfile();
						}
					});
				}
				datePicker.showPicker();
				break;
			case R.id.layout_passwordPanel:
				startActivityForResult(new Intent(this, ChangePasswordActivity.class), 272);
				break;
			case R.id.img_avatar:
				handleErrorCode(17);
				break;
			case R.id.layout_genderPanel:
				showGenderDialog();
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onGranted(int requestCode) {
		// 4097 stores the capture path for request code 2; 4098 opens the picker with single
		// choice, which forces its limit to 1.
		switch (requestCode) {
			case 4097:
				photoPath = CameraUtils.captureImage(this);
				break;
			case 4098:
				Intent intent = new Intent(context, ChoosePhotoActivity.class);
				intent.putExtra("CHOOSE_PHOTO_SINGLE", true);
				startActivityForResult(intent, REQUEST_CODE_FOR_GET_PIC);
				break;
		}
	}

	public void initViews(){
		nickNameLayout = findViewById(R.id.layout_namePanel);
		nickNameText = findViewById(R.id.nicknameTV);
		passwordLayout = findViewById(R.id.layout_passwordPanel);
		birthdayLayout = findViewById(R.id.layout_birthdayPanel);
		birthdayText = findViewById(R.id.birthdayTV);
		genderLayout = findViewById(R.id.layout_genderPanel);
		genderText = findViewById(R.id.genderTV);
		emailText = findViewById(R.id.emailTV);
		avatarView = findViewById(R.id.img_avatar);

		UserResponse userBean = presenter.getUserInfo();
		if (userBean != null) {
			firstName =  userBean.firstname;
		}
		emailText.setText(userBean.email);
		nickNameText.setText(userBean.firstname);
		loadAvatar(userBean);
		avatarUrl =  userBean.avatar;
		// Example: sex 2 gives FEMALE and the female label; an unexpected value such as 5 falls
		// back to UNKNOW.
		switch (userBean.sex){
			case 0:
				gender = Gender.UNKNOW;
				genderText.setText(R.string.gender_default_option);
				break;
			case 1:
				gender = Gender.MALE;
				genderText.setText(R.string.gender_male);
				break;
			case 2:
				gender = Gender.FEMALE;
				genderText.setText(R.string.gender_female);
				break;
			default:
				gender = Gender.UNKNOW;
				genderText.setText(R.string.gender_default_option);
				break;
		}

		// A blank value or "0000-00-00" is shown as empty text, so a later save sends an empty
		// birthday.
		if(StringUtils2.isNullOrBlank(userBean.birthday) || "0000-00-00".equals(userBean.birthday.trim())){
			birthdayText.setText("");
		}else{
			birthdayText.setText(userBean.birthday);
		}
		//普通登陆显示密码框
		if("Normal".equals(userBean.loginType)){
			// The password row is made visible only for the "Normal" login type.
			passwordLayout.setVisibility(View.VISIBLE);
		}

		//设置点击事件
		nickNameLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		genderLayout.setOnClickListener(this);
    }
	public boolean validateInput(){
        // The nickname must be non-blank and at least 2 characters, so "A" is rejected with the
        // illegal-nickname toast.
        if(StringUtils2.isNullOrBlank(firstName)){
            showToastById(R.string.register_nicknameNull);
            return false;
        }else if(firstName.length() < 2){
            showToastById(R.string.register_nicknameIllegal);
            return false;
        }
        return true;
    }

    public final void saveProfile() {
		if (validateInput()) {
			final String firstName = this.firstName;
			// The birthday field is refreshed from the trimmed displayed text, so the picker's
			// latest date is what gets sent.
			birthday = this.birthdayText.getText().toString().trim();

			int sex = 0;
			// This is the reverse of the mapping in initViews: MALE is 1, FEMALE is 2 and UNKNOW
			// is 0.
			switch (this.gender){
				case MALE:
					sex = 1;
					break;
				case FEMALE:
					sex = 2;
					break;
				case UNKNOW:
					sex = 0;
					break;
			}
            // Message 4113 is sent through handleErrorCode before the update request starts.
            handleErrorCode(11);
			presenter.updateUserInfo(context, firstName, sex, birthday, avatarUrl);
		}
    }

    public void loadAvatar(UserResponse user){
    	ImageLoader.loadPlaceholderImage(avatarView, user.avatar);
	}

	public final void uploadAvatar(String filePath) {
		ImageApi.getInstance().uploadAvatar(this, filePath, new ApiSubscriber<NetResult<UserResponse>>(this, true) {
			@Override
			public void onSuccess(NetResult<UserResponse> result) {
				// A result counts only when isSuccess holds and its body is non-null; otherwise
				// the server message is shown as a toast.
				if(result.isSuccess() && result.result != null){
					// onSuccess is reused to refresh the cache and post events before the new
					// avatar URL is loaded into the view.
					EditProfileActivity.this.onSuccess(result.result);
					CircleImageView target = avatarView;
					String url = result.result.avatar;
					avatarUrl = url;

					ImageLoadConfig.Builder builder = new ImageLoadConfig.Builder();
					// Disk caching is off and there are two retries, so the new avatar is fetched
					// fresh; the same icon serves as both placeholder and error image.
					builder.retryCount(2)
							.dontAnimate(true)
							.placeholderId(R.drawable.accout_list_icon)
							.errorId(R.drawable.accout_list_icon)
							.diskCacheStrategy(ImageLoadConfig.DiskCache.NONE)
							.dontTransform(true)
							.priority(ImageLoadConfig.LoadPriority.HIGH);

					ImageLoader.loadImageWithConfigAndListener(target, url, builder.build(), null);
				}else{
					ToastUtils.show(result.message);
				}
			}
		});
	}

	public final void showGenderDialog() {
		new AlertDialog.Builder(context)
				.setItems(
						R.array.user_gender,
						new DialogInterface.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(DialogInterface dialog, int which) {
								// The dialog lists female, male, unknown in that order, which
								// differs from the sex codes (1 male, 2 female), so index 0 maps
								// to FEMALE.
								switch (which) {
									case 0:
										gender = Gender.FEMALE;
										genderText.setText(R.string.gender_female);
										saveProfile();
										break;
									case 1:
										gender = Gender.MALE;
										genderText.setText(R.string.gender_male);
										saveProfile();
										break;
									case 2:
										gender = Gender.UNKNOW;
										genderText.setText(R.string.gender_default_option);
										saveProfile();
										break;
								}
								SensorsDataAutoTrackHelper.trackDialog(dialog, which);
							}
						}).create().show();
	}
}

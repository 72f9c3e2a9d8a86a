/*
 * Builds the registration form and its third-party login buttons, and drives both ways of getting
 * an account. In the form path, submitRegistration validates the fields and calls
 * FriendsService.register, and RegisterResultHandler takes the result. In the third-party path, a
 * click listener sets loginPlatform and calls authorize. ShareSDK then reports through onComplete,
 * onCancel or onError, which post codes to AuthHandler. Its success branch leads on to
 * handleAuthMessage, loadPlatformUser and submitUserInfo. ThirdPartyLogin reports to
 * RegisterNetworkListener, which signs in through FriendsService. The listener classes share this
 * view's package-private fields.
 */
package com.eldaNia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eldaNia.control.BaseControl;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.eldaNia.mobilecircle.tool.CircleTool;
import com.eldaNia.newmobiletool.DrawableUtils;
import com.eldaNia.newmobiletool.TopBarBuilder;
import com.mobilewindowcenter.MaxLengthFilter;
import com.mobilewindowcenter.onekeyshare.ShareSdkState;
import com.mobilewindowcenter.user.login.ThirdPartyLogin;
import com.mobilewindowlib.data.UserInfo;
import com.mobilewindowlib.mobiletool.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Also the PlatformActionListener for every authorization started by authorize. Its callbacks only
 * reset buttons and post message codes, leaving the UI work to authHandler.
 */
@SuppressLint({"SimpleDateFormat", "HandlerLeak"})
public class RegisterView extends BaseControl implements PlatformActionListener {
	// Created lazily by AuthHandler on code 4 and dismissed by RegisterNetworkListener; it is null
	// until the first completed authorization.
	ProgressDialog progressDialog;
	Context context;
	
	private String username = "";
	private String nickname = "";
	private String email = "";
	private String sex = "";
	private String password = "";
	private boolean compactLayout = false;
	private TopBarBuilder topBarBuilder;
	private LinearLayout topBar;
	private ViewGroup registerLayout;
	private EditText accountNameEdit;
	EditText passwordEdit;
	private EditText nicknameEdit;
	private EditText emailEdit;
	private LinearLayout thirdLoginContainer;
	private CheckBox eyeCheckBox;
	// These and the platform views below are package-private so the listener classes in this
	// package can read and toggle them.
	CheckBox manCheckBox;
	CheckBox womanCheckBox;
	private Button registerButton;
	private TextView goLoginText;
    private View thirdLoginView;
    private TextView thirdLoginTip;

	private FrameLayout chineseLoginLayout;
	private FrameLayout abroadLoginLayout;
	TextView facebookView;
	TextView twitterView;
	TextView googlePlusView;
	TextView wechatView;
	TextView qqView;
	TextView weiboView;
	// Filled from the authorized platform's database and resubmitted as is by
	// RegisterNetworkListener on a retry.
	UserInfo userInfo;
	// Set by each click listener before authorize. authorize reads it to decide on SSOSetting, and
	// it is passed to ThirdPartyLogin.login.
	String loginPlatform;
	// Share target chosen in loadPlatformUser from the authorized platform's name.
	private String selectedPlatform = WechatMoments.NAME;
	// When non-empty, RegisterResultHandler opens this target instead of the top menu after
	// success.
	String pendingTarget;
	// One instance for the life of the view, so its retry flag spans both the first request and
	// the single resubmission.
	private NetworkUtils.RequestCallback<String> networkCallback = new RegisterNetworkListener(this);

	@SuppressWarnings("deprecation")
	public RegisterView(Context context, AbsoluteLayout.LayoutParams prams) {
		super(context);

		this.context = context;
		// The flag lives on ShareSdkState and is not per view, so ShareSDK is initialized once
		// with the application context, however many register views are built.
		if (!ShareSdkState.initialized) {
			ShareSDK.initSDK(context.getApplicationContext());
			ShareSdkState.initialized = true;
		}
		MobclickAgent.onEvent(context, "Register");

		CircleTool.prepare(context);

		userInfo = new UserInfo(context);
		this.setLayoutParams(prams);
		selectedPlatform = WechatMoments.NAME;
		loginPlatform = "";
		controlRect = Setting.toRect(prams);

		compactLayout = Setting.isLargeScreen() && !Setting.isTablet;

		topBarBuilder = new TopBarBuilder(context);
		topBar = topBarBuilder.build();
		// Integer math truncates: with dpi 160, 22 * 160 = 3520, and 3520 / 72 = 48. The height is
		// 0 when the title bar is hidden.
		int topHeight = 22 * Setting.dpi / 72;
		topBar.setLayoutParams(Setting.createLayoutParams(0, 0, -1, !Setting.isTitleBarVisible() ? 0 : topHeight));
		addView(topBar);

		// The form starts at the top bar's bottom edge and gets the rest of the height,
		// prams.height - rect.height.
		com.mobilewindowlib.mobiletool.Setting.ViewBounds rect = Setting.getViewBounds(topBar);

		registerLayout = (ViewGroup) View.inflate(context, R.layout.mine_reg, null);
		registerLayout.setLayoutParams(Setting.createLayoutParams(0, rect.bottom, prams.width, prams.height - rect.height));
		addView(registerLayout);
		
		accountNameEdit = (EditText) registerLayout.findViewById(R.id.edit_accountname);
		passwordEdit = (EditText) registerLayout.findViewById(R.id.edit_password);
		nicknameEdit = (EditText) registerLayout.findViewById(R.id.edit_nickname);
		emailEdit = (EditText) registerLayout.findViewById(R.id.edit_email);
		
		TextView tvAccountName = (TextView) registerLayout.findViewById(R.id.tv_accountname);
		TextView tvPassword = (TextView) registerLayout.findViewById(R.id.tv_password);
		TextView tvNickName = (TextView) registerLayout.findViewById(R.id.tv_nickname);
		TextView tvEmail = (TextView) registerLayout.findViewById(R.id.tv_email);
		TextView tvSex = (TextView) registerLayout.findViewById(R.id.tv_sex);
		
		tvAccountName.setTextSize(Setting.getFontSize(14));
		tvPassword.setTextSize(Setting.getFontSize(14));
		tvNickName.setTextSize(Setting.getFontSize(14));
		tvEmail.setTextSize(Setting.getFontSize(14));
		tvSex.setTextSize(Setting.getFontSize(14));

		accountNameEdit.setTextSize(Setting.getFontSize(14));
		accountNameEdit.setPadding(Setting.editPadding, Setting.editPadding, Setting.editPadding, Setting.editPadding);
		passwordEdit.setTextSize(Setting.getFontSize(14));
		passwordEdit.setPadding(Setting.editPadding, Setting.editPadding, Setting.editPadding, Setting.editPadding);
		nicknameEdit.setTextSize(Setting.getFontSize(14));
		nicknameEdit.setPadding(Setting.editPadding, Setting.editPadding, Setting.editPadding, Setting.editPadding);
		emailEdit.setTextSize(Setting.getFontSize(14));
		emailEdit.setPadding(Setting.editPadding, Setting.editPadding, Setting.editPadding, Setting.editPadding);
		
		thirdLoginContainer = (LinearLayout) registerLayout.findViewById(R.id.root_layout);
		
		// 长度限制
		accountNameEdit.setFilters(new InputFilter[] { new MaxLengthFilter(20) });
		nicknameEdit.setFilters(new InputFilter[] { new MaxLengthFilter(20) });
		eyeCheckBox = (CheckBox) registerLayout.findViewById(R.id.cb_eye);
		eyeCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		eyeCheckBox.setChecked(false);
		
		// Needed because setChecked(false) on a box that starts unchecked does not call
		// PasswordVisibilityListener.
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		manCheckBox = (CheckBox) registerLayout.findViewById(R.id.cb_man);
		womanCheckBox = (CheckBox) registerLayout.findViewById(R.id.cb_women);
		manCheckBox.setTextSize(Setting.getFontSize(12));
		womanCheckBox.setTextSize(Setting.getFontSize(12));
		// Initial states are set before the listeners are attached, so these calls trigger neither
		// listener.
		manCheckBox.setChecked(true);
		womanCheckBox.setChecked(false);
		manCheckBox.setOnCheckedChangeListener(new ManCheckedListener(this));
		womanCheckBox.setOnCheckedChangeListener(new WomanCheckedListener(this));

		registerButton = (Button) registerLayout.findViewById(R.id.btn_reg);
		registerButton.setOnClickListener(new RegisterClickListener(this));

		goLoginText = (TextView) registerLayout.findViewById(R.id.tv_gologin);

		ViewGroup.LayoutParams btnlyparm = registerButton.getLayoutParams();
		btnlyparm.height = Setting.buttonHeight;
		registerButton.setLayoutParams(btnlyparm);

		goLoginText.setOnClickListener(new GoLoginClickListener(this, context));
		registerButton.setTextSize(Setting.getFontSize(14));
		registerButton.setPadding(0, Setting.buttonPadding, 0, Setting.buttonPadding);
		goLoginText.setPadding(0, Setting.buttonPadding, 0, Setting.buttonPadding);
		
		goLoginText.setTextSize(Setting.getFontSize(14));
		
		//加载第三方登录布局
		if (thirdLoginView == null) {
			// With a non-null root, View.inflate attaches the layout to thirdLoginContainer and
			// returns that container, so the lookups below search the whole container.
			thirdLoginView = View.inflate(context, R.layout.login_third, thirdLoginContainer);
		}
		thirdLoginTip = (TextView)thirdLoginView.findViewById(R.id.thrid_login_tip);
		thirdLoginTip.setTextSize(Setting.getFontSize(14));
		
		chineseLoginLayout =(FrameLayout)thirdLoginView.findViewById(R.id.fl_chinese_login);
		abroadLoginLayout =(FrameLayout)thirdLoginView.findViewById(R.id.fl_abroad_login);

		facebookView =(TextView)thirdLoginView.findViewById(R.id.imgfacebook);
		twitterView =(TextView)thirdLoginView.findViewById(R.id.imgtwitter);
		googlePlusView =(TextView)thirdLoginView.findViewById(R.id.imggoogle);
		wechatView =(TextView)thirdLoginView.findViewById(R.id.imgWechat);

		// Without a Launcher instance, both layouts keep the visibility set in the layout file.
		// "package_eng" shows only the abroad set, "package_normal" only the Chinese set, and any
		// other type hides both.
		if (Launcher.getInstance(context) != null) {
			String engPackage = Launcher.getInstance(context).getPackageType();
			if (engPackage.equals("package_eng")) {
				chineseLoginLayout.setVisibility(View.GONE);
				abroadLoginLayout.setVisibility(View.VISIBLE);
			} else if (engPackage.equals("package_normal")) {
				chineseLoginLayout.setVisibility(View.VISIBLE);
				abroadLoginLayout.setVisibility(View.GONE);
			} else {
				chineseLoginLayout.setVisibility(View.GONE);
				abroadLoginLayout.setVisibility(View.GONE);
			}
		}

		qqView =(TextView)thirdLoginView.findViewById(R.id.imgQQ);
		weiboView =(TextView)thirdLoginView.findViewById(R.id.imgWeibo);

		Drawable[] dwss = { null, null, null, null };

		// Each icon is scaled to Setting.iconSize on both sides and set as the top compound
		// drawable, above its label.
		dwss[0] = DrawableUtils.getScaledDrawable(context, R.drawable.logo_wechat, Setting.iconSize, Setting.iconSize);
		wechatView.setCompoundDrawables(null, dwss[0], null,null);

		dwss[0] = DrawableUtils.getScaledDrawable(context, R.drawable.logo_qq, Setting.iconSize, Setting.iconSize);
		qqView.setCompoundDrawables(null, dwss[0], null, null);

		dwss[0] = DrawableUtils.getScaledDrawable(context, R.drawable.logo_sinaweibo, Setting.iconSize, Setting.iconSize);
		weiboView.setCompoundDrawables(null, dwss[0], null, null);

		dwss[0] = DrawableUtils.getScaledDrawable(context, R.drawable.ssdk_oks_classic_facebook, Setting.iconSize, Setting.iconSize);
		facebookView.setCompoundDrawables(null, dwss[0], null, null);

		dwss[0] = DrawableUtils.getScaledDrawable(context, R.drawable.ssdk_oks_classic_twitter, Setting.iconSize, Setting.iconSize);
		twitterView.setCompoundDrawables(null, dwss[0], null, null);

		dwss[0] = DrawableUtils.getScaledDrawable(context, R.drawable.ssdk_oks_classic_googleplus, Setting.iconSize, Setting.iconSize);

		googlePlusView.setCompoundDrawables(null, dwss[0], null, null);

		wechatView.setTextSize(Setting.getFontSize(14));
		qqView.setTextSize(Setting.getFontSize(14));
		weiboView.setTextSize(Setting.getFontSize(14));
		facebookView.setTextSize(Setting.getFontSize(14));
		twitterView.setTextSize(Setting.getFontSize(14));
		googlePlusView.setTextSize(Setting.getFontSize(14));

		// Each listener disables its own view, sets loginPlatform and calls authorize.
		wechatView.setOnClickListener(new WechatClickListener(this));
		qqView.setOnClickListener(new QqClickListener(this));
		weiboView.setOnClickListener(new SinaWeiboClickListener(this));
		facebookView.setOnClickListener(new FacebookClickListener(this));
		twitterView.setOnClickListener(new TwitterClickListener(this));
		googlePlusView.setOnClickListener(new GooglePlusClickListener(this));
	}

	// Instance field initializers run before the constructor body, so this handler exists before
	// any listener can fire. The default Handler constructor binds it to the looper of the thread
	// that constructs this view.
	private Handler authHandler = new AuthHandler(this);

	// msg.obj is the {platform name, user map} array built in onComplete. Only the name is used;
	// the profile is read again from the platform's database. An array of the wrong shape is
	// caught and only logged.
	void handleAuthMessage(Message msg) {
		try {
			Object[] authorData = (Object[]) msg.obj;

			String platform = (String) authorData[0];
			loadPlatformUser(platform);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	// 取得第三方账户信息
	private void loadPlatformUser(String platName) {
		try {
			// Returns without sending any login request when context or userInfo is missing.
			if ((context == null) || (userInfo == null)) {
				return;
			}
			
			Platform platform = ShareSDK.getPlatform(platName);

			// Both WeChat names map to WechatMoments, QQ and QZone map to QZone, and SinaWeibo
			// stays SinaWeibo. Any other name, such as Facebook, falls back to WechatMoments.
			if (platName.equals(WechatMoments.NAME) || platName.equals(Wechat.NAME))
				selectedPlatform = WechatMoments.NAME;
			else if (platName.equals(QQ.NAME) || platName.equals(QZone.NAME))
				selectedPlatform = QZone.NAME;
			else if (platName.equals(SinaWeibo.NAME))
				selectedPlatform = SinaWeibo.NAME;
			else
				selectedPlatform = WechatMoments.NAME;

			try {
				if ((platform != null) && (platform.getDb() != null)) {
					// A gender of "m" gives the boy string. Any other value, null included, gives
					// the girl string, because the literal is on the left of equals.
					String sex = "m".equals(platform.getDb().getUserGender()) ? context.getString(R.string.tpl_boy) : context.getString(R.string.tpl_girl);
					userInfo.Sex = sex;

					// Overwrites the shared userInfo with the icon, name and platform user id
					// before the login request is sent.
					userInfo.HeadIMG = platform.getDb().getUserIcon();
					userInfo.NickName = platform.getDb().getUserName();
					userInfo.ID = platform.getDb().getUserId();
					if (userInfo != null) {
						submitUserInfo(userInfo);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	// Does nothing for null. context must be an Activity, or the cast throws. Each call builds a
	// new ThirdPartyLogin, and its result goes to the shared networkCallback, whose failure path
	// may call back here once to retry.
	void submitUserInfo(UserInfo accountUser) {
		if (accountUser != null) {
			new ThirdPartyLogin((Activity) context).login(accountUser, networkCallback, loginPlatform);
		}
	}

	// Repeats the constructor's sizing for new params: top bar height first, then the form below
	// it with the remaining height; requestLayout makes both measure again.
	@Override
	public void updateLayout(AbsoluteLayout.LayoutParams prams) {
		this.setLayoutParams(prams);
		controlRect = Setting.toRect(prams);

		int topHeight = 22 * Setting.dpi / 72;
		topBar.setLayoutParams(Setting.createLayoutParams(0, 0, -1, !Setting.isTitleBarVisible() ? 0 : topHeight));

		com.mobilewindowlib.mobiletool.Setting.ViewBounds rect = Setting.getViewBounds(topBar);
		registerLayout.setLayoutParams(Setting.createLayoutParams(0, rect.bottom, prams.width, (prams.height - rect.height)));
		registerLayout.requestLayout();
		topBar.requestLayout();

	}

	@Override
	public void setLayoutParams(android.view.ViewGroup.LayoutParams prams) {
		super.setLayoutParams(prams);
	}

	// 开始对第三方进行取得信息
	void authorize(Platform plat) {
		// The listener is set before showUser, which reports through onComplete, onCancel or
		// onError with ACTION_USER_INFOR.
		plat.setPlatformActionListener(this);
		// Depends on the loginPlatform label that the click listener set just before; only "QQ"
		// and "SinaWeibo" turn on SSOSetting.
		if (loginPlatform.equals("QQ") || loginPlatform.equals("SinaWeibo")) {
			plat.SSOSetting(true);
		}
		plat.showUser(null);
	}

	void submitRegistration(String payType) {
		username = accountNameEdit.getText().toString().trim();
		accountNameEdit.setText(username);
		nickname = nicknameEdit.getText().toString().trim();
		nicknameEdit.setText(nickname);
		email = emailEdit.getText().toString().trim().replace(" ", "");
		emailEdit.setText(email);
		// Sex comes from the man box alone; the two exclusive listeners keep exactly one box
		// checked.
		sex = (manCheckBox.isChecked()) ? context.getString(R.string.Sir) : context.getString(R.string.Miss);
		password = passwordEdit.getText().toString().trim();
		passwordEdit.setText(password);
		
		// Checks run in order and stop at the first failure, so a single tip shows: username
		// empty, username format, password empty, password characters, nickname empty, nickname
		// characters, then email.
		if (username.equals("")) {
			Setting.showTip(context, context.getString(R.string.UsernameNeed));
		}else if(!Setting.isValidUsername(username)){
			Setting.showTip(context, context.getString(R.string.Username_error));
		} else if (password.equals("")) {
			//请输入密码。
			Setting.showTip(context, context.getString(R.string.PasswordNeed));
		} else if (Setting.hasSpecialChars(password)) {
			//密码包含非法字符，请重新输入。
			Setting.showTip(context, context.getString(R.string.PassswordHasSpecChar));
		} else if (nickname.equals("")) {
			//昵称不能为空
			Setting.showTip(context, context.getString(R.string.NickIsNeed));
		} else if (Setting.hasSpecialChars(nickname)) {
			//昵称包含特殊字符
			Setting.showTip(context, context.getString(R.string.NickHasSpecChar));
		} else if (!Setting.isValidEmail(email)) {
			Setting.showTip(context, context.getString(R.string.EmailIsWrong));
		} else {
			// The progress shown here is hidden in RegisterResultHandler.onFinish.
			if (Launcher.getInstance(context) != null)
				Launcher.getInstance(context).showProgress(context.getString(R.string.CheckRegInfo));
			
			FriendsService.register(context, username, password, nickname, email, sex, true, new RegisterResultHandler(this));
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Handles only user-info requests. All six buttons become clickable again, then code 2
		// goes to authHandler for the cancel toast.
		if (action == Platform.ACTION_USER_INFOR) {
			wechatView.setClickable(true);
			qqView.setClickable(true);
			weiboView.setClickable(true);
			facebookView.setClickable(true);
			twitterView.setClickable(true);
			googlePlusView.setClickable(true);
			authHandler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> user) {
		if (action == Platform.ACTION_USER_INFOR) {
			// The message carries the platform name and the user map. Code 4 in AuthHandler shows
			// the dialog and starts the login.
			Message msg = new Message();
			msg.what = 4;
			msg.obj = new Object[] { platform.getName(), user };
			authHandler.sendMessage(msg);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		// Same button reset as onCancel, but code 3 goes to authHandler, which launches another
		// app by package name and shows the auth error toast.
		if (action == Platform.ACTION_USER_INFOR) {
			wechatView.setClickable(true);
			qqView.setClickable(true);
			weiboView.setClickable(true);
			facebookView.setClickable(true);
			twitterView.setClickable(true);
			googlePlusView.setClickable(true);
			authHandler.sendEmptyMessage(3);
		}
		error.printStackTrace();
	}
	
}

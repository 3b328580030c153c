/*
 * Runs the login form and, when opened, a register dialog whose buttons share the activity's
 * onClick, which tells views apart by id. A password login calls UserManager behind a progress
 * dialog. On success it saves the credentials, turns on auto-login, opens EditUserInfoActivity and
 * finishes. A third-party login authorizes through the social service and, once a uid arrives,
 * passes the platform and uid to LoginShareListener for the profile request. initValue must run
 * before any click, because it creates the progress dialog that both login paths show.
 */
package com.renvolor.user;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.yidiwpaizhao.remote.R;
import com.renvolor.app.CommandSender;
import com.renvolor.toast.ToastUtil;

import org.normelor.lib.base.BaseActivity;

/**
 * Login with a user name (or e-mail) and password, or through QQ, WeChat or Weibo. The register
 * form and the user agreement open over it as dialogs; a successful login opens the profile.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText usernameInput;
	private EditText passwordInput;
	ProgressDialog progressDialog;
	private Dialog registerDialog;
	private UMSocialService socialService = new UMSocialService();

	private void login() {
		// The name is trimmed but the password is not, so spaces around a password count as part
		// of it.
		String username = usernameInput.getText().toString().trim();
		String password = passwordInput.getText().toString();
		if (username.isEmpty() || password.isEmpty()) {
			ToastUtil.showToast(this, getString(R.string.login_input_required));
			return;
		}
		// Each branch below dismisses the dialog before it leaves.
		progressDialog.show();
		if (UserManager.login(username, password)) {
			// The credentials are saved only after a successful login, so a failed attempt leaves
			// the earlier saved values in place.
			UserManager.saveCredentials(username, password);
			UserManager.setAutoLogin(true);
			progressDialog.dismiss();
			startActivity(new Intent(this, EditUserInfoActivity.class));
			finish();
		} else {
			progressDialog.dismiss();
			ToastUtil.showToast(this, UserManager.getLoginResult());
		}
	}

	private void loginThirdParty(SHARE_MEDIA media) {
		progressDialog.show();
		// When a uid arrives, this callback does not dismiss the dialog; the profile request goes
		// on to LoginShareListener.
		socialService.doOauthVerify(this, media, new UMAuthListener() {
			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				String uid = value.getString("uid");
				// A missing or empty uid counts as a failed login.
				if (uid == null || uid.isEmpty()) {
					progressDialog.dismiss();
					ToastUtil.showToast(LoginActivity.this, getString(R.string.umeng_socialize_text_login_fail));
				} else {
					socialService.getPlatformInfo(LoginActivity.this, platform,
							new LoginShareListener(LoginActivity.this, platform, uid));
				}
			}
		});
	}

	private void showRegisterDialog() {
		// Each call builds a new dialog and replaces the field, so register() reads whichever
		// dialog was shown last.
		registerDialog = new Dialog(this);
		registerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		registerDialog.setContentView(R.layout.user_register);
		// Both dialog buttons report to this activity's onClick, which tells them apart by view
		// id.
		registerDialog.findViewById(R.id.btn_register).setOnClickListener(this);
		registerDialog.findViewById(R.id.user_read_agreement).setOnClickListener(this);
		registerDialog.show();
	}

	private void register() {
		String username = ((EditText) registerDialog.findViewById(R.id.register_username)).getText().toString().trim();
		String email = ((EditText) registerDialog.findViewById(R.id.register_email)).getText().toString().trim();
		String password = ((EditText) registerDialog.findViewById(R.id.register_password)).getText().toString();
		String repeat = ((EditText) registerDialog.findViewById(R.id.register_password_repeat)).getText().toString();
		// The checks run in order and the first one that fails shows its toast: empty name or
		// password, a mismatched repeat, an unticked agreement, then the server's refusal. The
		// email may be empty.
		if (username.isEmpty() || password.isEmpty()) {
			ToastUtil.showToast(this, getString(R.string.login_input_required));
		} else if (!password.equals(repeat)) {
			ToastUtil.showToast(this, getString(R.string.register_password_mismatch));
		} else if (!((CheckBox) registerDialog.findViewById(R.id.register_agreement)).isChecked()) {
			ToastUtil.showToast(this, getString(R.string.user_read_agreement_status));
		} else if (!UserManager.register(username, password, email)) {
			ToastUtil.showToast(this, UserManager.getRegisterResult());
		} else {
			// The new account's name and password are filled in for the login.
			registerDialog.dismiss();
			usernameInput.setText(username);
			passwordInput.setText(password);
			ToastUtil.showToast(this, getString(R.string.register_success));
		}
	}

	private void showAgreement() {
		Dialog dialog = new Dialog(this);
		dialog.setTitle(R.string.user_agreement_title);
		dialog.setContentView(R.layout.user_agreement);
		dialog.show();
	}

	@Override
	public int contentView() {
		return R.layout.user_login;
	}

	@Override
	public void findViewsById() {
		usernameInput = (EditText) findViewById(R.id.login_username);
		passwordInput = (EditText) findViewById(R.id.login_password);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.login_register_layout).setOnClickListener(this);
		findViewById(R.id.btn_forget_password).setOnClickListener(this);
		findViewById(R.id.login_btn_qq).setOnClickListener(this);
		findViewById(R.id.login_btn_wechat).setOnClickListener(this);
		findViewById(R.id.login_btn_sina).setOnClickListener(this);
	}

	@Override
	public void initValue() {
		CommandSender.getInstance().send(this.getClass().getName());
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.umeng_socialize_text_waitting_message));
		// Prefills the last saved user name and leaves the password blank.
		usernameInput.setText(UserManager.getSavedUserName());
	}

	@Override
	public void onClick(View v) {
		// The register dialog's buttons reach here too, because showRegisterDialog registers them
		// with this listener, and ids not listed are ignored.
		if (v.getId() == R.id.back_btn) {
			finish();
		} else if (v.getId() == R.id.btn_login) {
			login();
		} else if (v.getId() == R.id.login_register_layout) {
			showRegisterDialog();
		} else if (v.getId() == R.id.btn_register) {
			register();
		} else if (v.getId() == R.id.user_read_agreement) {
			showAgreement();
		} else if (v.getId() == R.id.btn_forget_password) {
			startActivity(new Intent(this, FindPassWordActivity.class));
		} else if (v.getId() == R.id.login_btn_qq) {
			loginThirdParty(SHARE_MEDIA.QQ);
		} else if (v.getId() == R.id.login_btn_wechat) {
			// WeChat is named SHARE_MEDIA.WEIXIN in the social SDK.
			loginThirdParty(SHARE_MEDIA.WEIXIN);
		} else if (v.getId() == R.id.login_btn_sina) {
			loginThirdParty(SHARE_MEDIA.SINA);
		}
	}
}

package com.renvolor.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.umeng.fb.FeedbackAgent;
import com.yidiwpaizhao.remote.R;
import com.renvolor.app.CommandSender;
import com.renvolor.user.ConversationFeedbackAgent;
import com.renvolor.user.EditUserInfoActivity;
import com.renvolor.user.LoginActivity;
import com.renvolor.user.UserManager;

import org.normelor.lib.base.BaseFragment;

/**
 * Fills the fields with the saved user name and password. The login button opens the feedback
 * screen through FeedbackAgent; the user name line opens the account screens.
 */
public class UserInfoFragment extends BaseFragment implements
		View.OnClickListener {
	private EditText usernameInput;
	private EditText passwordInput;
	private Button loginButton;

	@Override
	public int contentView() {
		return R.layout.user_info;
	}

	@Override
	public void findViewsById() {
		usernameInput = (EditText) findViewById(R.id.login_username);
		passwordInput = (EditText) findViewById(R.id.login_password);
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);

	}

	@Override
	public void initListener() {
		this.findViewById(R.id.btn_login).setOnClickListener(this);
		this.findViewById(R.id.user_name).setOnClickListener(this);
	}

	@Override
	public void initValue() {
		// Sends this class name through CommandSender every time values are loaded.
		CommandSender.getInstance().send(getClass().getName());

		String username = UserManager.getSavedUserName();
		String password = UserManager.getSavedPassword();

		usernameInput.setText(username);
		passwordInput.setText(password);
	}

	@Override
	public void onClick(View v) {
		// btn_login opens the feedback conversation, user_name the account screens.
		switch (v.getId()) {
		case R.id.btn_login:
			FeedbackAgent fa = new ConversationFeedbackAgent(getActivity());
            fa.startFeedbackActivity();
			break;
		case R.id.user_name:
			// The account: the profile once logged in, else the login screen.
			startActivity(new Intent(getActivity(), UserManager.isLoggedIn() ? EditUserInfoActivity.class
					: LoginActivity.class));
			break;
		}
	}

}

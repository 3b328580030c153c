package com.renvolor.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.adapter.ChatAdapter;
import com.renvolor.app.CommandSender;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.Account;
import com.renvolor.data.DeviceManager;
import com.umeng.fb.FeedbackAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.normelor.lib.base.BaseActivity;

/**
 * The feedback conversation (opened by ConversationFeedbackAgent). Messages are handed to the
 * feedback service and kept on the phone under the user id: the user's own on the right, the
 * service's replies on the left.
 */
public class MyConversationActivity extends BaseActivity implements View.OnClickListener {

	private ListView chatList;
	private EditText messageInput;
	private DeviceManager store = ServiceProvider.getInstance().getLocalStore();
	private FeedbackAgent feedback;

	private void saveMessage(String message, boolean reply) {
		Account account = new Account();
		account.setName(UserManager.getUserId());
		// The store keeps the time in the 14-digit form and shows it as a date.
		account.setAddress(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
		account.setCity(message);
		account.setEnabled(reply);
		store.saveAccount(account);
	}

	private void showConversation() {
		for (String reply : feedback.takeDevReplies()) {
			saveMessage(reply, true);
		}
		chatList.setAdapter(new ChatAdapter(this, store.listAccounts(UserManager.getUserId())));
		chatList.setSelection(chatList.getCount() - 1);
	}

	private void sendMessage() {
		String message = messageInput.getText().toString().trim();
		if (message.isEmpty()) {
			return;
		}
		feedback.sendUserReply(message);
		saveMessage(message, false);
		messageInput.setText("");
		showConversation();
	}

	@Override
	public int contentView() {
		return R.layout.user_feedback;
	}

	@Override
	public void findViewsById() {
		chatList = (ListView) findViewById(R.id.chatMsg_list);
		messageInput = (EditText) findViewById(R.id.chat_editText);
	}

	@Override
	public void initListener() {
		findViewById(R.id.feedback_back_btn).setOnClickListener(this);
		findViewById(R.id.chat_send).setOnClickListener(this);
	}

	@Override
	public void initValue() {
		CommandSender.getInstance().send(this.getClass().getName());
		feedback = new FeedbackAgent(this);
		showConversation();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.feedback_back_btn) {
			finish();
		} else if (v.getId() == R.id.chat_send) {
			sendMessage();
		}
	}
}

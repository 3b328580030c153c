/*
 * Edits one profile field, opened by EditUserInfoActivity. The "ItemId" extra (UserId, NickName,
 * Email or Sign) picks the title and the prefill from UserManager. Save validates the input,
 * stores it in UserManager, then sends the whole profile with updateProfile. On success the text
 * goes back as "UserItem" with RESULT_OK. If the username or email is already taken, the stored
 * value is cleared and a toast asks for another.
 */
package com.renvolor.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.app.CommandSender;
import com.renvolor.toast.ToastUtil;

import org.normelor.lib.base.BaseActivity;

public class EditUserInfoItemActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private EditText inputView;
    private String itemId;

    /**
     * Strips every run the pattern matches and reports true if anything is left. The pattern
     * allows CJK ideographs, lowercase and uppercase letters, digits, hyphens, underscores and
     * whitespace. replaceAll applies it repeatedly, so these characters are removed in any order.
     * Example: "ab_1" leaves "" and returns false, while "a@b" leaves "@" and returns true.
     */
    public static boolean containsIllegalChars(String username) {
        String mes = "[\u4e00-\u9fa5]*[a-z]*[A-Z]*\\d*-*_*\\s*";
        String res = username.replaceAll(mes, "");
        if (res.length() != 0) {
            return true;
        }
        return false;
    }

    private boolean validateUsername(String username) {
        // The username must be 4 to 16 characters long, with nothing outside the allowed set. Any
        // failure shows a toast and stops the save.
        if ("".equals(username) || username.length() < 4 || username.length() > 16 || containsIllegalChars(username)) {
            ToastUtil.showToast(this, "请输入有效的用户名(4位-16位)");
            return false;
        } else {
            return true;
        }
    }

    private boolean validateEmail(String email) {
        // The email must be non-empty and contain an "@". For example, "a@b@c" splits into three
        // parts and is rejected.
        if (email.isEmpty() || email.indexOf("@") == -1
                || email.split("@").length > 2) {
            ToastUtil.showToast(this, "请输入有效的邮箱");
            return false;
        }
        return true;
    }

    @Override
    public int contentView() {
        return R.layout.user_info_item_edit;
    }

    @Override
    public void findViewsById() {
        inputView = (EditText) findViewById(R.id.edit_user_item);
        titleView = (TextView) findViewById(R.id.user_info_item_edit_title);
    }

    @Override
    public void initListener() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.edit_user_item).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        CommandSender.getInstance().send(this.getClass().getName());
        Intent intent = getIntent();
        itemId = intent.getStringExtra("ItemId");
        // itemId is dereferenced directly, so the launching Intent must carry the "ItemId" extra.
        if (itemId.equals("UserId")) {
            titleView.setText("我的ID");
            if (UserManager.getCurrentUserName() != null) {
                inputView.setText(UserManager.getCurrentUserName());
            }
        } else if (itemId.equals("NickName")) {
            titleView.setText("我的昵称");
            if (UserManager.getSessionToken() != null) {
                inputView.setText(UserManager.getSessionToken());
            }
        } else if (itemId.equals("Email")) {
            titleView.setText("我的邮箱");
            if (UserManager.getAvatarUrl() != null) {
                inputView.setText(UserManager.getAvatarUrl());
            }
        } else if (itemId.equals("Sign")) {
            // Sign only sets the title and has no prefill.
            titleView.setText("我的签名");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            onBackPressed();
        } else if (v.getId() == R.id.save_btn) {
            String username = inputView.getText().toString();
            // Each branch validates, then stores the input under its UserManager setter. Sign has
            // no branch, so saving it sends the profile as already stored.
            if (itemId.equals("UserId")) {
                if (!validateUsername(username)) {
                    return;
                }
                UserManager.setCurrentUserName(username);
            } else if (itemId.equals("NickName")) {
                if (username.isEmpty()) {
                    ToastUtil.showToast(getActivity(), "请输入昵称");
                    return;
                }
                UserManager.setSessionToken(username);
            } else if (itemId.equals("Email")) {
                if (!validateEmail(username)) {
                    return;
                }
                UserManager.setAvatarUrl(username);
            }
            // The profile is read back from UserManager, so it carries the value just stored, the
            // other saved fields and getPhone's avatar.
            String userName = UserManager.getCurrentUserName();
            String nickName = UserManager.getSessionToken();
            String email = UserManager.getAvatarUrl();
            if (!UserManager.updateProfile(userName, nickName, email, UserManager.getPhone())) {
                String result = UserManager.getProfileResult();
                // On failure, the message from getProfileResult is matched by prefix. Only a taken
                // username or a taken email is handled; any other failure leaves the screen open
                // with no toast.
                if (result.startsWith("username was already registrated")) {
                    UserManager.setCurrentUserName(null);
                    ToastUtil.showToast(getActivity(), "用户" + userName + "已被使用，请重新填写");
                } else if (result.startsWith("email was already registrated")) {
                    UserManager.setAvatarUrl(null);
                    ToastUtil.showToast(getActivity(), "邮箱" + email + "已被使用，请重新填写");
                }
            } else {
                // The result reuses the launching Intent, which already holds "ItemId", with the
                // saved text added.
                Intent intent = getIntent();
                intent.putExtra("UserItem", username);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}

/*
 * Password recovery screen. It takes an email and checks only that it is non-empty and has an "@"
 * after trimming. It then calls UserManager.verify to send a reset mail. On success it shows a
 * toast and opens LoginActivity. On failure it shows the message from getVerifyResult as a toast.
 */
package com.renvolor.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.yidiwpaizhao.remote.R;
import com.renvolor.app.CommandSender;
import com.renvolor.toast.ToastUtil;

import org.normelor.lib.base.BaseActivity;

public class FindPassWordActivity extends BaseActivity implements View.OnClickListener {

    private EditText emailInput;

    private void sendResetEmail() {
        String email = emailInput.getText().toString().trim();
        if ("".equals(email) || email.indexOf("@") == -1) {
            ToastUtil.showToast(this, "请输入有效的邮箱");
        } else {
            // verify's boolean decides the path, and getVerifyResult supplies the failure text.
            boolean success = UserManager.verify(email);
            if (!success) {
                ToastUtil.showToast(this, UserManager.getVerifyResult());
            } else {
                ToastUtil.showToast(this, "邮件已发送，请注意查收");
                Intent intent = new Intent(FindPassWordActivity.this, LoginActivity.class);
                // This screen is not finished, so it stays on the back stack beneath
                // LoginActivity.
                startActivity(intent);
            }
        }
    }

    @Override
    public int contentView() {
        return R.layout.user_find_password;
    }

    @Override
    public void findViewsById() {
        emailInput = (EditText) findViewById(R.id.find_email);
    }

    @Override
    public void initListener() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.btn_find).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        CommandSender.getInstance().send(this.getClass().getName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        } else if (v.getId() == R.id.btn_find) {
            sendResetEmail();
        }
    }
}

/*
 * Cable remote screen with two pages of shared buttons. updateButtons sets the mute and TV
 * buttons' images and labels for the page and records the page in isMutePage. onClick reads that
 * flag to choose which key each button sends. initValue sends the class name through
 * CommandSender, then sets up views and key codes only when the remote is configured.
 */
package com.renvolor.device.cable;

import android.view.View;
import android.widget.PopupMenu;

import com.yidiwpaizhao.remote.R;
import com.renvolor.app.CommandSender;
import com.renvolor.device.DeviceCableActivity;
import com.renvolor.toast.ToastUtil;

public class CableCtActivity extends DeviceCableActivity implements View.OnClickListener, View.OnTouchListener,
        PopupMenu.OnMenuItemClickListener {
    @Override
    protected void updateButtons(int page) {
        // Page 0 shows mute and TV; any other page shows home and back, which onClick turns into
        // HOME and RETURN.
        if (page == 0) {
            muteButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_mute_btn));
            tvButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_btn_tv));
            aq.id(R.id.cable_mute_word).text(R.string.device_button_mute);
            aq.id(R.id.cable_tv_word).text(R.string.device_tv);
            isMutePage = true;
        } else {
            muteButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_btn_home));
            tvButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_back2_btn));
            aq.id(R.id.cable_mute_word).text(R.string.device_button_home);
            aq.id(R.id.cable_tv_word).text(R.string.device_button_return);
            isMutePage = false;
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();

    }

    @Override
    protected void registerKeyCodes() {
        super.registerKeyCodes();

        // Each added key maps to 1, after the parent's registrations.
        keyMap.put("MUTE", 1);
        keyMap.put("POWER", 1);
        keyMap.put("HOME", 1);
        keyMap.put("RETURN", 1);
    }

    @Override
    public void initValue() {
        super.initValue();
        CommandSender.getInstance().send(this.getClass().getName());
        // An unconfigured remote gets an error toast, and views and key codes are left unset.
        if (!remote.isConfigured()) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.brandchoose_toast_internetconnectionerror));
        } else {
            setupViews();
            registerKeyCodes();
        }
    }


    @Override
    public void onClick(View v) {
        // The parent handles the click first; then this switch handles the three cable buttons.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.cable_power:
                // Power sends through sendKeyAlt on every page.
                sendKeyAlt("POWER");
                break;

            case R.id.cable_tv:
                if (isMutePage)
                    sendKey("TV");
                else
                    sendKey("RETURN");
                break;

            case R.id.cable_mute:
                if (isMutePage)
                    sendKey("MUTE");
                else
                    sendKey("HOME");
                break;
        }
    }


}

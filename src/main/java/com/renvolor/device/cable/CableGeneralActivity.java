/*
 * Cable remote screen whose buttons fall back to alternate keys. initValue sends the class name
 * through CommandSender and builds views and key codes only for a configured remote. onClick picks
 * keys by isMutePage and, in several cases, tries a second key when the first send returns false.
 */
package com.renvolor.device.cable;

import android.view.View;
import android.widget.PopupMenu;

import com.yidiwpaizhao.remote.R;
import com.renvolor.app.CommandSender;
import com.renvolor.device.DeviceCableActivity;
import com.renvolor.toast.ToastUtil;

public class CableGeneralActivity extends DeviceCableActivity implements View.OnClickListener, View.OnTouchListener,
        PopupMenu.OnMenuItemClickListener {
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
        keyMap.put("RETURN", 1);
        keyMap.put("HOME", 1);
        keyMap.put("MENU", 1);
    }

    @Override
    public void initValue() {
        super.initValue();
        CommandSender.getInstance().send(this.getClass().getName());
        if (!remote.isConfigured()) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.brandchoose_toast_internetconnectionerror));
        } else {
            setupViews();
            registerKeyCodes();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.cable_power:
                // Off the mute page, power sends HOME if the remote has a HOME button (index 0 or
                // above), else POWER.
                if (isMutePage)
                    this.sendKeyAlt("POWER");
                else if (remote.indexOfButton("HOME") >= 0)
                    this.sendKey("HOME");
                else
                    this.sendKey("POWER");
                break;

            case R.id.cable_tv:
                // On the mute page, TV falls back to "tv/radio" when sending TV returns false;
                // other pages send MENU.
                if (isMutePage) {
                    if (!sendKey("TV"))
                        sendKey("tv/radio");
                } else
                    sendKey("MENU");
                break;

            case R.id.cable_mute:
                // Off the mute page, RETURN is tried first and EXIT is sent only if that send
                // returns false.
                if (isMutePage)
                    sendKey("MUTE");
                else if (!sendKey("RETURN"))
                    this.sendKey("EXIT");
                break;
        }
    }


}
